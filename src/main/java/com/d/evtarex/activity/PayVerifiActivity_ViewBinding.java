/*
 * Connects seven views of a payment-verification screen to PayVerifiActivity's fields and clears
 * them again. The constructor looks each one up by id inside source, and unbind nulls them all;
 * unbind is valid only once, after construction.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class PayVerifiActivity_ViewBinding implements Unbinder {
  private PayVerifiActivity target;

  public PayVerifiActivity_ViewBinding(PayVerifiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view has another type, so a layout change shows up at bind time rather than later.
    target.pay_verifi_back_img = Utils.findRequiredViewAsType(source, R.id.pay_verifi_back_img, "field 'pay_verifi_back_img'", ImageView.class);
    target.pay_verifi_title_tv = Utils.findRequiredViewAsType(source, R.id.pay_verifi_title_tv, "field 'pay_verifi_title_tv'", TextView.class);
    target.verifi_phone_tv = Utils.findRequiredViewAsType(source, R.id.verifi_phone_tv, "field 'verifi_phone_tv'", TextView.class);
    target.verifi_et = Utils.findRequiredViewAsType(source, R.id.verifi_et, "field 'verifi_et'", EditText.class);
    target.verifi_code_tv = Utils.findRequiredViewAsType(source, R.id.verifi_code_tv, "field 'verifi_code_tv'", TextView.class);
    target.verifi_pay_tv = Utils.findRequiredViewAsType(source, R.id.verifi_pay_tv, "field 'verifi_pay_tv'", TextView.class);
    target.verifi_price_tv = Utils.findRequiredViewAsType(source, R.id.verifi_price_tv, "field 'verifi_price_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayVerifiActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_verifi_back_img = null;
    target.pay_verifi_title_tv = null;
    target.verifi_phone_tv = null;
    target.verifi_et = null;
    target.verifi_code_tv = null;
    target.verifi_pay_tv = null;
    target.verifi_price_tv = null;
  }
}
