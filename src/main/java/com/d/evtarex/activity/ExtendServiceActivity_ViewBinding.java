/*
 * Connects ExtendServiceActivity to its layout. The constructor finds eight views by id under the
 * given root, checks that each has its declared type, and stores each in the activity's matching
 * field. unbind later sets all eight fields back to null. The binding holds the activity only
 * between those two calls, so unbind works once.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ExtendServiceActivity_ViewBinding implements Unbinder {
  private ExtendServiceActivity activity;

  /**
   * Utils.findRequiredViewAsType throws an exception naming the field when an id is missing from
   * view or its view has another class. A layout change that drops or retypes any of these eight
   * ids therefore fails here rather than leaving a null field.
   */
  public ExtendServiceActivity_ViewBinding(ExtendServiceActivity activity, View view) {
    this.activity = activity;
    activity.extend_service_back_img = Utils.findRequiredViewAsType(view, R.id.extend_service_back_img, "field 'extend_service_back_img'", ImageView.class);
    activity.customer_img = Utils.findRequiredViewAsType(view, R.id.customer_img, "field 'customer_img'", ImageView.class);
    activity.extend_scroll = Utils.findRequiredViewAsType(view, R.id.extend_scroll, "field 'extend_scroll'", MyScrollView.class);
    activity.extend_content_img = Utils.findRequiredViewAsType(view, R.id.extend_content_img, "field 'extend_content_img'", SubsamplingScaleImageView.class);
    activity.extend_cb = Utils.findRequiredViewAsType(view, R.id.extend_cb, "field 'extend_cb'", CheckBox.class);
    activity.extend_contract_tv = Utils.findRequiredViewAsType(view, R.id.extend_contract_tv, "field 'extend_contract_tv'", TextView.class);
    activity.extend_note_img = Utils.findRequiredViewAsType(view, R.id.extend_note_img, "field 'extend_note_img'", ImageView.class);
    activity.immidite_sign_tv = Utils.findRequiredViewAsType(view, R.id.immidite_sign_tv, "field 'immidite_sign_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The held reference is cleared before the fields, so a second unbind call finds null and
    // throws instead of clearing again.
    ExtendServiceActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.extend_service_back_img = null;
    activity.customer_img = null;
    activity.extend_scroll = null;
    activity.extend_content_img = null;
    activity.extend_cb = null;
    activity.extend_contract_tv = null;
    activity.extend_note_img = null;
    activity.immidite_sign_tv = null;
  }
}
