/*
 * Attaches the reservation screen's five views to its fields, including the MyScrollView, and
 * releases them. The constructor looks up each view by ID in source, casts it to the listed class
 * and stores it on target. unbind nulls those fields.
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

public class DetailReserveDetectActivity_ViewBinding implements Unbinder {
  private DetailReserveDetectActivity target;

  /**
   * The lookup throws when an ID is missing or its view is of another class, and the quoted field
   * name appears in the message.
   */
  public DetailReserveDetectActivity_ViewBinding(DetailReserveDetectActivity target, View source) {
    this.target = target;

    target.reserve_detect_back_img = Utils.findRequiredViewAsType(source, R.id.reserve_detect_back_img, "field 'reserve_detect_back_img'", ImageView.class);
    target.reserve_detect_scroll = Utils.findRequiredViewAsType(source, R.id.reserve_detect_scroll, "field 'reserve_detect_scroll'", MyScrollView.class);
    target.reserve_time_tv = Utils.findRequiredViewAsType(source, R.id.reserve_time_tv, "field 'reserve_time_tv'", TextView.class);
    target.car_address_et = Utils.findRequiredViewAsType(source, R.id.car_address_et, "field 'car_address_et'", EditText.class);
    target.reserve_detect_next_tv = Utils.findRequiredViewAsType(source, R.id.reserve_detect_next_tv, "field 'reserve_detect_next_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind call throw.
    DetailReserveDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reserve_detect_back_img = null;
    target.reserve_detect_scroll = null;
    target.reserve_time_tv = null;
    target.car_address_et = null;
    target.reserve_detect_next_tv = null;
  }
}
