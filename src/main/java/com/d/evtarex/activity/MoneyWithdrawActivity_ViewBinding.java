/*
 * Butter Knife binding for MoneyWithdrawActivity. The constructor looks up each of the nine
 * annotated views in source by id, casts each one to its field's declared type and assigns it to
 * the target. unbind sets the same nine fields back to null. findRequiredViewAsType throws an
 * exception that names the field when a view is absent or has another type, so a layout change
 * that drops or renames one of these ids fails here, not later when the field is used.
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

public class MoneyWithdrawActivity_ViewBinding implements Unbinder {
  private MoneyWithdrawActivity target;

  public MoneyWithdrawActivity_ViewBinding(MoneyWithdrawActivity target, View source) {
    this.target = target;

    target.withdraw_back_img = Utils.findRequiredViewAsType(source, R.id.withdraw_back_img, "field 'withdraw_back_img'", ImageView.class);
    // The view with this id must be a MyScrollView, because initViews calls setIsCanZoom on it.
    target.withdraw_scroll = Utils.findRequiredViewAsType(source, R.id.withdraw_scroll, "field 'withdraw_scroll'", MyScrollView.class);
    target.bank_account_value_et = Utils.findRequiredViewAsType(source, R.id.bank_account_value_et, "field 'bank_account_value_et'", EditText.class);
    target.bank_address_value_et = Utils.findRequiredViewAsType(source, R.id.bank_address_value_et, "field 'bank_address_value_et'", EditText.class);
    target.license_value_et = Utils.findRequiredViewAsType(source, R.id.license_value_et, "field 'license_value_et'", EditText.class);
    target.license_account_money_hint_tv = Utils.findRequiredViewAsType(source, R.id.license_account_money_hint_tv, "field 'license_account_money_hint_tv'", TextView.class);
    target.all_license_tv = Utils.findRequiredViewAsType(source, R.id.all_license_tv, "field 'all_license_tv'", TextView.class);
    target.ensure_license_tv = Utils.findRequiredViewAsType(source, R.id.ensure_license_tv, "field 'ensure_license_tv'", TextView.class);
    target.license_money_sign_tv = Utils.findRequiredViewAsType(source, R.id.license_money_sign_tv, "field 'license_money_sign_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyWithdrawActivity target = this.target;
    // unbind works only once. target is cleared before the fields, so a repeated call throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A view added to one list must also
    // be added to the other.
    target.withdraw_back_img = null;
    target.withdraw_scroll = null;
    target.bank_account_value_et = null;
    target.bank_address_value_et = null;
    target.license_value_et = null;
    target.license_account_money_hint_tv = null;
    target.all_license_tv = null;
    target.ensure_license_tv = null;
    target.license_money_sign_tv = null;
  }
}
