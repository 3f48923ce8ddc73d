/*
 * Connects FreeReckonActivity to its layout. The constructor finds thirteen views by id under the
 * given root, checks that each has the declared type, and assigns it to the activity's matching
 * field. unbind sets those thirteen fields back to null. The binding holds the activity only
 * between construction and unbind.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class FreeReckonActivity_ViewBinding implements Unbinder {
  private FreeReckonActivity activity;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing or the view has another class, and
   * the quoted field name goes into the message. All thirteen ids, including the six advantage
   * title and content views, must exist in the view passed in.
   */
  public FreeReckonActivity_ViewBinding(FreeReckonActivity activity, View view) {
    this.activity = activity;
    activity.free_reckon_back_img = Utils.findRequiredViewAsType(view, R.id.free_reckon_back_img, "field 'free_reckon_back_img'", ImageView.class);
    activity.car_model_tv = Utils.findRequiredViewAsType(view, R.id.car_model_tv, "field 'car_model_tv'", TextView.class);
    activity.car_price_tv = Utils.findRequiredViewAsType(view, R.id.car_price_tv, "field 'car_price_tv'", TextView.class);
    activity.car_model_level_tv = Utils.findRequiredViewAsType(view, R.id.car_model_level_tv, "field 'car_model_level_tv'", TextView.class);
    activity.pay_price_table_tv = Utils.findRequiredViewAsType(view, R.id.pay_price_table_tv, "field 'pay_price_table_tv'", TextView.class);
    activity.package_price_tv = Utils.findRequiredViewAsType(view, R.id.package_price_tv, "field 'package_price_tv'", TextView.class);
    activity.extend_advantage_tv = Utils.findRequiredViewAsType(view, R.id.extend_advantage_tv, "field 'extend_advantage_tv'", TextView.class);
    activity.extend_advantage_one_title_tv = Utils.findRequiredViewAsType(view, R.id.extend_advantage_one_title_tv, "field 'extend_advantage_one_title_tv'", TextView.class);
    activity.extend_advantage_one_content_tv = Utils.findRequiredViewAsType(view, R.id.extend_advantage_one_content_tv, "field 'extend_advantage_one_content_tv'", TextView.class);
    activity.extend_advantage_two_title_tv = Utils.findRequiredViewAsType(view, R.id.extend_advantage_two_title_tv, "field 'extend_advantage_two_title_tv'", TextView.class);
    activity.extend_advantage_two_content_tv = Utils.findRequiredViewAsType(view, R.id.extend_advantage_two_content_tv, "field 'extend_advantage_two_content_tv'", TextView.class);
    activity.extend_advantage_three_title_tv = Utils.findRequiredViewAsType(view, R.id.extend_advantage_three_title_tv, "field 'extend_advantage_three_title_tv'", TextView.class);
    activity.extend_advantage_three_content_tv = Utils.findRequiredViewAsType(view, R.id.extend_advantage_three_content_tv, "field 'extend_advantage_three_content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the held reference be cleared first. A second call then sees null and
    // throws IllegalStateException rather than clearing twice.
    FreeReckonActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.free_reckon_back_img = null;
    activity.car_model_tv = null;
    activity.car_price_tv = null;
    activity.car_model_level_tv = null;
    activity.pay_price_table_tv = null;
    activity.package_price_tv = null;
    activity.extend_advantage_tv = null;
    activity.extend_advantage_one_title_tv = null;
    activity.extend_advantage_one_content_tv = null;
    activity.extend_advantage_two_title_tv = null;
    activity.extend_advantage_two_content_tv = null;
    activity.extend_advantage_three_title_tv = null;
    activity.extend_advantage_three_content_tv = null;
  }
}
