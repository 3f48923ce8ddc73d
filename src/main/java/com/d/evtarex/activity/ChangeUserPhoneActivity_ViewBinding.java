/*
 * Binds the back image, phone text and change button of ChangeUserPhoneActivity, failing with the
 * quoted field name if an id is missing or has another type. unbind clears all three.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ChangeUserPhoneActivity_ViewBinding implements Unbinder {
  private ChangeUserPhoneActivity target;

  public ChangeUserPhoneActivity_ViewBinding(ChangeUserPhoneActivity target, View source) {
    this.target = target;

    target.setting_back_img = Utils.findRequiredViewAsType(source, R.id.setting_back_img, "field 'setting_back_img'", ImageView.class);
    target.current_phone_tv = Utils.findRequiredViewAsType(source, R.id.current_phone_tv, "field 'current_phone_tv'", TextView.class);
    target.change_phone_number_tv = Utils.findRequiredViewAsType(source, R.id.change_phone_number_tv, "field 'change_phone_number_tv'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeUserPhoneActivity target = this.target;
    // Guards against a second unbind, since the target has already been released by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_back_img = null;
    target.current_phone_tv = null;
    target.change_phone_number_tv = null;
  }
}
