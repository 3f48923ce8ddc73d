/*
 * Connects the appointment screen's nine @BindView fields to their views in a given layout root,
 * and clears them again on unbind.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

public class RelievedCarActivity_ViewBinding implements Unbinder {
  private RelievedCarActivity target;

  /**
   * Every field is looked up by its id under source. A missing view, or one of a different type
   * than declared, raises an error that names the quoted field instead of leaving the field null.
   */
  public RelievedCarActivity_ViewBinding(RelievedCarActivity target, View source) {
    this.target = target;

    // The lookup order has no effect; each field depends only on its own id.
    target.relieved_car_back_img = Utils.findRequiredViewAsType(source, R.id.relieved_car_back_img, "field 'relieved_car_back_img'", ImageView.class);
    target.relieved_car_scroll = Utils.findRequiredViewAsType(source, R.id.relieved_car_scroll, "field 'relieved_car_scroll'", MyScrollView.class);
    target.reserve_time_tv = Utils.findRequiredViewAsType(source, R.id.reserve_time_tv, "field 'reserve_time_tv'", TextView.class);
    target.car_vin_code_et = Utils.findRequiredViewAsType(source, R.id.car_vin_code_et, "field 'car_vin_code_et'", EditText.class);
    target.car_address_et = Utils.findRequiredViewAsType(source, R.id.car_address_et, "field 'car_address_et'", EditText.class);
    target.relieved_car_img = Utils.findRequiredViewAsType(source, R.id.relieved_car_img, "field 'relieved_car_img'", ImageView.class);
    target.relieved_car_tv = Utils.findRequiredViewAsType(source, R.id.relieved_car_tv, "field 'relieved_car_tv'", TextView.class);
    target.relieved_car_delete_bt = Utils.findRequiredViewAsType(source, R.id.relieved_car_delete_bt, "field 'relieved_car_delete_bt'", ImageView.class);
    target.reserve_car_tv = Utils.findRequiredViewAsType(source, R.id.reserve_car_tv, "field 'reserve_car_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RelievedCarActivity target = this.target;
    // Unbinding twice fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a later unbind is refused instead
    // of clearing the fields again.
    this.target = null;

    target.relieved_car_back_img = null;
    target.relieved_car_scroll = null;
    target.reserve_time_tv = null;
    target.car_vin_code_et = null;
    target.car_address_et = null;
    target.relieved_car_img = null;
    target.relieved_car_tv = null;
    target.relieved_car_delete_bt = null;
    target.reserve_car_tv = null;
  }
}
