/*
 * Connects the nine view fields of the driving-licence upload screen to a layout through the
 * ButterKnife Unbinder contract. The constructor looks up each view in the given root and stores
 * it on the activity, and unbind() empties them all. unbind() can run only once, because it clears
 * its own target first.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

public class UploadDrivingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. A null value tells unbind() the bindings were already cleared.
   */
  private UploadDrivingActivity target;

  /**
   * Each id is searched in source and cast to the stated class, including the custom MyScrollView.
   * ButterKnife's required lookup fails when a view is missing or has another type, and names the
   * quoted field in the error.
   */
  public UploadDrivingActivity_ViewBinding(UploadDrivingActivity target, View source) {
    this.target = target;

    target.driving_back_img = Utils.findRequiredViewAsType(source, R.id.driving_back_img, "field 'driving_back_img'", ImageView.class);
    target.driving_scroll = Utils.findRequiredViewAsType(source, R.id.driving_scroll, "field 'driving_scroll'", MyScrollView.class);
    target.driving_positive_img = Utils.findRequiredViewAsType(source, R.id.driving_positive_img, "field 'driving_positive_img'", ImageView.class);
    target.driving_positive_bt = Utils.findRequiredViewAsType(source, R.id.driving_positive_bt, "field 'driving_positive_bt'", ImageView.class);
    target.driving_positive_delete_bt = Utils.findRequiredViewAsType(source, R.id.driving_positive_delete_bt, "field 'driving_positive_delete_bt'", ImageView.class);
    target.driving_negative_img = Utils.findRequiredViewAsType(source, R.id.driving_negative_img, "field 'driving_negative_img'", ImageView.class);
    target.driving_negative_bt = Utils.findRequiredViewAsType(source, R.id.driving_negative_bt, "field 'driving_negative_bt'", ImageView.class);
    target.driving_negative_delete_bt = Utils.findRequiredViewAsType(source, R.id.driving_negative_delete_bt, "field 'driving_negative_delete_bt'", ImageView.class);
    target.ensure_upload_tv = Utils.findRequiredViewAsType(source, R.id.ensure_upload_tv, "field 'ensure_upload_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the member is nulled.
    UploadDrivingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind() throws at the check above.
    this.target = null;

    // Releases each view reference so the layout is not kept alive by the activity.
    target.driving_back_img = null;
    target.driving_scroll = null;
    target.driving_positive_img = null;
    target.driving_positive_bt = null;
    target.driving_positive_delete_bt = null;
    target.driving_negative_img = null;
    target.driving_negative_bt = null;
    target.driving_negative_delete_bt = null;
    target.ensure_upload_tv = null;
  }
}
