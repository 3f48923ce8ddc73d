/*
 * Butter Knife view binding for ApplyCertifiChesActivity: the constructor looks up each view by ID
 * in the source view, casts it to the field's widget type and stores it in the activity's
 * @BindView field. unbind clears the same fields and forgets the target, so each binding can be
 * released only once.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ApplyCertifiChesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private ApplyCertifiChesActivity target;

  public ApplyCertifiChesActivity_ViewBinding(ApplyCertifiChesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType takes the field's description for its error message, so a missing or
    // mistyped view fails here and names the field.
    target.apply_certifi_back_img = Utils.findRequiredViewAsType(source, R.id.apply_certifi_back_img, "field 'apply_certifi_back_img'", ImageView.class);
    target.apply_certifi_title_tv = Utils.findRequiredViewAsType(source, R.id.apply_certifi_title_tv, "field 'apply_certifi_title_tv'", TextView.class);
    target.business_license_img = Utils.findRequiredViewAsType(source, R.id.business_license_img, "field 'business_license_img'", ImageView.class);
    target.business_license_bt = Utils.findRequiredViewAsType(source, R.id.business_license_bt, "field 'business_license_bt'", TextView.class);
    target.business_license_delete_bt = Utils.findRequiredViewAsType(source, R.id.business_license_delete_bt, "field 'business_license_delete_bt'", ImageView.class);
    target.apply_certifi_company_et = Utils.findRequiredViewAsType(source, R.id.apply_certifi_company_et, "field 'apply_certifi_company_et'", EditText.class);
    target.apply_certifi_partner_id_tv = Utils.findRequiredViewAsType(source, R.id.apply_certifi_partner_id_tv, "field 'apply_certifi_partner_id_tv'", TextView.class);
    target.apply_certifi_partner_id_value_tv = Utils.findRequiredViewAsType(source, R.id.apply_certifi_partner_id_value_tv, "field 'apply_certifi_partner_id_value_tv'", TextView.class);
    target.apply_certifi_protocol_cb = Utils.findRequiredViewAsType(source, R.id.apply_certifi_protocol_cb, "field 'apply_certifi_protocol_cb'", CheckBox.class);
    target.apply_certifi_protocol_tv = Utils.findRequiredViewAsType(source, R.id.apply_certifi_protocol_tv, "field 'apply_certifi_protocol_tv'", TextView.class);
    target.apply_certifi_ches_tv = Utils.findRequiredViewAsType(source, R.id.apply_certifi_ches_tv, "field 'apply_certifi_ches_tv'", TextView.class);
    target.voucher_img = Utils.findRequiredViewAsType(source, R.id.voucher_img, "field 'voucher_img'", ImageView.class);
    target.upload_open_license_tv = Utils.findRequiredViewAsType(source, R.id.upload_open_license_tv, "field 'upload_open_license_tv'", TextView.class);
    target.voucher_delete_bt = Utils.findRequiredViewAsType(source, R.id.voucher_delete_bt, "field 'voucher_delete_bt'", ImageView.class);
    target.bank_account_value_et = Utils.findRequiredViewAsType(source, R.id.bank_account_value_et, "field 'bank_account_value_et'", EditText.class);
    target.bank_address_value_et = Utils.findRequiredViewAsType(source, R.id.bank_address_value_et, "field 'bank_address_value_et'", EditText.class);
  }

  @Override
  public void unbind() {
    ApplyCertifiChesActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the object keeps no reference to the activity once unbind
    // returns.
    this.target = null;

    target.apply_certifi_back_img = null;
    target.apply_certifi_title_tv = null;
    target.business_license_img = null;
    target.business_license_bt = null;
    target.business_license_delete_bt = null;
    target.apply_certifi_company_et = null;
    target.apply_certifi_partner_id_tv = null;
    target.apply_certifi_partner_id_value_tv = null;
    target.apply_certifi_protocol_cb = null;
    target.apply_certifi_protocol_tv = null;
    target.apply_certifi_ches_tv = null;
    target.voucher_img = null;
    target.upload_open_license_tv = null;
    target.voucher_delete_bt = null;
    target.bank_account_value_et = null;
    target.bank_address_value_et = null;
  }
}
