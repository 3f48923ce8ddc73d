/*
 * Binds the add-car screen's views to its fields and releases them again. The constructor looks up
 * six views by ID inside source and assigns each one, cast to the listed class, to the activity's
 * field. unbind later nulls those same fields and forgets the activity.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ChesAddCarActivity_ViewBinding implements Unbinder {
  private ChesAddCarActivity target;

  /**
   * Each lookup throws if the ID is absent from source or if the view is not of the given class.
   * The quoted text names the field in that error.
   */
  public ChesAddCarActivity_ViewBinding(ChesAddCarActivity target, View source) {
    this.target = target;

    target.ches_addcar_back_img = Utils.findRequiredViewAsType(source, R.id.ches_addcar_back_img, "field 'ches_addcar_back_img'", ImageView.class);
    target.addcar_address_tv = Utils.findRequiredViewAsType(source, R.id.addcar_address_tv, "field 'addcar_address_tv'", TextView.class);
    target.addcar_license_plate_et = Utils.findRequiredViewAsType(source, R.id.addcar_license_plate_et, "field 'addcar_license_plate_et'", EditText.class);
    target.addcar_engine_number_et = Utils.findRequiredViewAsType(source, R.id.addcar_engine_number_et, "field 'addcar_engine_number_et'", EditText.class);
    target.addcar_frame_number_et = Utils.findRequiredViewAsType(source, R.id.addcar_frame_number_et, "field 'addcar_frame_number_et'", TextView.class);
    target.ches_addcar_tv = Utils.findRequiredViewAsType(source, R.id.ches_addcar_tv, "field 'ches_addcar_tv'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call fail with the exception below, so the
    // fields are cleared only once.
    ChesAddCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ches_addcar_back_img = null;
    target.addcar_address_tv = null;
    target.addcar_license_plate_et = null;
    target.addcar_engine_number_et = null;
    target.addcar_frame_number_et = null;
    target.ches_addcar_tv = null;
  }
}
