/*
 * Connects the views of an AddBankCardActivity layout to the activity's fields, and later releases
 * them. The constructor keeps the activity and fills each field from the root view it is given,
 * matching by resource id and expected widget type. unbind then nulls those same fields. The two
 * calls must come in that order, and unbind may run only once per instance.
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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Each lookup requires the id to exist in source with the named widget type. The quoted field
   * name is what the lookup reports when it does not.
   */
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    target.add_bank_card_back_img = Utils.findRequiredViewAsType(source, R.id.add_bank_card_back_img, "field 'add_bank_card_back_img'", ImageView.class);
    target.cardholder_et = Utils.findRequiredViewAsType(source, R.id.cardholder_et, "field 'cardholder_et'", EditText.class);
    target.identity_number_et = Utils.findRequiredViewAsType(source, R.id.identity_number_et, "field 'identity_number_et'", EditText.class);
    target.bank_card_number_et = Utils.findRequiredViewAsType(source, R.id.bank_card_number_et, "field 'bank_card_number_et'", EditText.class);
    target.phone_number_et = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phone_number_et'", EditText.class);
    target.verifi_number_tv = Utils.findRequiredViewAsType(source, R.id.verifi_number_tv, "field 'verifi_number_tv'", TextView.class);
    target.verifi_number_et = Utils.findRequiredViewAsType(source, R.id.verifi_number_et, "field 'verifi_number_et'", EditText.class);
    target.binding_card_cb = Utils.findRequiredViewAsType(source, R.id.binding_card_cb, "field 'binding_card_cb'", CheckBox.class);
    target.add_bank_tv = Utils.findRequiredViewAsType(source, R.id.add_bank_tv, "field 'add_bank_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail fast, instead of nulling fields
    // of an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_bank_card_back_img = null;
    target.cardholder_et = null;
    target.identity_number_et = null;
    target.bank_card_number_et = null;
    target.phone_number_et = null;
    target.verifi_number_tv = null;
    target.verifi_number_et = null;
    target.binding_card_cb = null;
    target.add_bank_tv = null;
  }
}
