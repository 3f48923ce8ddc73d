/*
 * Connects the ten view fields of PayResultActivity to the views with matching ids under a source
 * view, and clears those fields again on unbind.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

/**
 * Holds the activity it bound. That reference is the only state unbind checks, so an instance can
 * be unbound once.
 */
public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * findRequiredViewAsType looks up each id under source and casts the view to the given class.
   * ButterKnife raises an exception if a required view is missing or of the wrong type, so a
   * layout mismatch fails here instead of leaving a null field.
   */
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    target.pay_result_back_img = Utils.findRequiredViewAsType(source, R.id.pay_result_back_img, "field 'pay_result_back_img'", ImageView.class);
    target.pay_result_title_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_title_tv, "field 'pay_result_title_tv'", TextView.class);
    target.pay_result_carry_out_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_carry_out_tv, "field 'pay_result_carry_out_tv'", TextView.class);
    target.pay_result_img = Utils.findRequiredViewAsType(source, R.id.pay_result_img, "field 'pay_result_img'", ImageView.class);
    target.pay_result_price_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_price_tv, "field 'pay_result_price_tv'", TextView.class);
    target.pay_result_price_hint_tv = Utils.findRequiredViewAsType(source, R.id.pay_result_price_hint_tv, "field 'pay_result_price_hint_tv'", TextView.class);
    target.pay_info_name_tv = Utils.findRequiredViewAsType(source, R.id.pay_info_name_tv, "field 'pay_info_name_tv'", TextView.class);
    target.pay_info_price_tv = Utils.findRequiredViewAsType(source, R.id.pay_info_price_tv, "field 'pay_info_price_tv'", TextView.class);
    target.order_number_value_tv = Utils.findRequiredViewAsType(source, R.id.order_number_value_tv, "field 'order_number_value_tv'", TextView.class);
    target.back_home_tv = Utils.findRequiredViewAsType(source, R.id.back_home_tv, "field 'back_home_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target field is cleared before the views, so a second call finds null and throws
    // IllegalStateException. Nulling each view field afterwards stops the activity from holding
    // its views.
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_result_back_img = null;
    target.pay_result_title_tv = null;
    target.pay_result_carry_out_tv = null;
    target.pay_result_img = null;
    target.pay_result_price_tv = null;
    target.pay_result_price_hint_tv = null;
    target.pay_info_name_tv = null;
    target.pay_info_price_tv = null;
    target.order_number_value_tv = null;
    target.back_home_tv = null;
  }
}
