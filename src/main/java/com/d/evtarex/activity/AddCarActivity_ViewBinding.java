/*
 * Binds the ten view fields of AddCarActivity to the matching widgets in a layout, and clears them
 * again. The constructor looks each one up in source by id and casts it to the declared type,
 * including the Button used as the submit control. unbind nulls the same fields. unbind must
 * follow construction and works only once, because it clears its own target reference first.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  /**
   * A missing id, or a view of another type, makes the required lookup fail and name the quoted
   * field. A layout change must therefore keep these ids and types.
   */
  public AddCarActivity_ViewBinding(AddCarActivity target, View source) {
    this.target = target;

    target.addcar_back_img = Utils.findRequiredViewAsType(source, R.id.addcar_back_img, "field 'addcar_back_img'", ImageView.class);
    target.addcar_address_tv = Utils.findRequiredViewAsType(source, R.id.addcar_address_tv, "field 'addcar_address_tv'", TextView.class);
    target.addcar_license_plate_et = Utils.findRequiredViewAsType(source, R.id.addcar_license_plate_et, "field 'addcar_license_plate_et'", EditText.class);
    target.addcar_rg = Utils.findRequiredViewAsType(source, R.id.addcar_rg, "field 'addcar_rg'", RadioGroup.class);
    target.small_car_rb = Utils.findRequiredViewAsType(source, R.id.small_car_rb, "field 'small_car_rb'", RadioButton.class);
    target.big_car_rb = Utils.findRequiredViewAsType(source, R.id.big_car_rb, "field 'big_car_rb'", RadioButton.class);
    target.addcar_engine_number_et = Utils.findRequiredViewAsType(source, R.id.addcar_engine_number_et, "field 'addcar_engine_number_et'", EditText.class);
    target.addcar_frame_number_et = Utils.findRequiredViewAsType(source, R.id.addcar_frame_number_et, "field 'addcar_frame_number_et'", EditText.class);
    target.addcar_protocol_cb = Utils.findRequiredViewAsType(source, R.id.addcar_protocol_cb, "field 'addcar_protocol_cb'", CheckBox.class);
    target.addcar_tv = Utils.findRequiredViewAsType(source, R.id.addcar_tv, "field 'addcar_tv'", Button.class);
  }

  @Override
  public void unbind() {
    AddCarActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addcar_back_img = null;
    target.addcar_address_tv = null;
    target.addcar_license_plate_et = null;
    target.addcar_rg = null;
    target.small_car_rb = null;
    target.big_car_rb = null;
    target.addcar_engine_number_et = null;
    target.addcar_frame_number_et = null;
    target.addcar_protocol_cb = null;
    target.addcar_tv = null;
  }
}
