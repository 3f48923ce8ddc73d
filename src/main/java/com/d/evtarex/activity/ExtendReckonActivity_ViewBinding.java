/*
 * Binds the activity's view fields from a root view and later releases them. The constructor looks
 * up each view by its resource id and casts it to the field's type; a missing or mistyped view
 * raises an exception naming the field. unbind clears the stored target first, so a second call
 * throws, then nulls every field it assigned. Afterwards the activity's null check on the counter
 * view ends its counter loop.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MarqueeView;

public class ExtendReckonActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled, set back to null once unbind has run.
   */
  private ExtendReckonActivity target;

  public ExtendReckonActivity_ViewBinding(ExtendReckonActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when this lookup fails.
    target.extend_reckon_back_img = Utils.findRequiredViewAsType(source, R.id.extend_reckon_back_img, "field 'extend_reckon_back_img'", ImageView.class);
    target.reckon_people_count_tv = Utils.findRequiredViewAsType(source, R.id.reckon_people_count_tv, "field 'reckon_people_count_tv'", TextView.class);
    target.reckon_car_model_et = Utils.findRequiredViewAsType(source, R.id.reckon_car_model_et, "field 'reckon_car_model_et'", TextView.class);
    target.car_model_delete_img = Utils.findRequiredViewAsType(source, R.id.car_model_delete_img, "field 'car_model_delete_img'", ImageView.class);
    target.car_guide_price_delete_img = Utils.findRequiredViewAsType(source, R.id.car_guide_price_delete_img, "field 'car_guide_price_delete_img'", ImageView.class);
    target.reckon_car_guide_price_et = Utils.findRequiredViewAsType(source, R.id.reckon_car_guide_price_et, "field 'reckon_car_guide_price_et'", EditText.class);
    target.immidite_reckon_tv = Utils.findRequiredViewAsType(source, R.id.immidite_reckon_tv, "field 'immidite_reckon_tv'", TextView.class);
    target.reckon_carousel_layout = Utils.findRequiredViewAsType(source, R.id.reckon_carousel_layout, "field 'reckon_carousel_layout'", MarqueeView.class);
    target.online_inqury_tv = Utils.findRequiredViewAsType(source, R.id.online_inqury_tv, "field 'online_inqury_tv'", TextView.class);
    target.real_time_online_tv = Utils.findRequiredViewAsType(source, R.id.real_time_online_tv, "field 'real_time_online_tv'", TextView.class);
    target.free_reckon_tv = Utils.findRequiredViewAsType(source, R.id.free_reckon_tv, "field 'free_reckon_tv'", TextView.class);
    target.complete_free_price_tv = Utils.findRequiredViewAsType(source, R.id.complete_free_price_tv, "field 'complete_free_price_tv'", TextView.class);
    target.one_car_price_tv = Utils.findRequiredViewAsType(source, R.id.one_car_price_tv, "field 'one_car_price_tv'", TextView.class);
    target.one_conrespond_package_tv = Utils.findRequiredViewAsType(source, R.id.one_conrespond_package_tv, "field 'one_conrespond_package_tv'", TextView.class);
    target.easy_to_view_tv = Utils.findRequiredViewAsType(source, R.id.easy_to_view_tv, "field 'easy_to_view_tv'", TextView.class);
    target.convenient_tv = Utils.findRequiredViewAsType(source, R.id.convenient_tv, "field 'convenient_tv'", TextView.class);
    target.extend_reckon_head_bg_img = Utils.findRequiredViewAsType(source, R.id.extend_reckon_head_bg_img, "field 'extend_reckon_head_bg_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExtendReckonActivity target = this.target;
    // Reading and clearing target before nulling the fields means unbind can run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extend_reckon_back_img = null;
    target.reckon_people_count_tv = null;
    target.reckon_car_model_et = null;
    target.car_model_delete_img = null;
    target.car_guide_price_delete_img = null;
    target.reckon_car_guide_price_et = null;
    target.immidite_reckon_tv = null;
    target.reckon_carousel_layout = null;
    target.online_inqury_tv = null;
    target.real_time_online_tv = null;
    target.free_reckon_tv = null;
    target.complete_free_price_tv = null;
    target.one_car_price_tv = null;
    target.one_conrespond_package_tv = null;
    target.easy_to_view_tv = null;
    target.convenient_tv = null;
    target.extend_reckon_head_bg_img = null;
  }
}
