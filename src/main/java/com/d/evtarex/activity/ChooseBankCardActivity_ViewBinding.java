/*
 * Attaches the bank-card screen's five views to its fields and detaches them. The constructor
 * finds each view by ID in source, casts it to the given class and stores it. unbind nulls the
 * same fields.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class ChooseBankCardActivity_ViewBinding implements Unbinder {
  private ChooseBankCardActivity target;

  /**
   * A missing ID, or a view of another class, makes the lookup throw, with the quoted field name
   * in the message.
   */
  public ChooseBankCardActivity_ViewBinding(ChooseBankCardActivity target, View source) {
    this.target = target;

    target.choose_bank_back_img = Utils.findRequiredViewAsType(source, R.id.choose_bank_back_img, "field 'choose_bank_back_img'", ImageView.class);
    target.add_bank_card_img = Utils.findRequiredViewAsType(source, R.id.add_bank_card_img, "field 'add_bank_card_img'", ImageView.class);
    target.add_bank_card_tv = Utils.findRequiredViewAsType(source, R.id.add_bank_card_tv, "field 'add_bank_card_tv'", TextView.class);
    target.add_bank_layouot = Utils.findRequiredViewAsType(source, R.id.add_bank_layouot, "field 'add_bank_layouot'", RelativeLayout.class);
    target.bank_card_list = Utils.findRequiredViewAsType(source, R.id.bank_card_list, "field 'bank_card_list'", ListView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so unbind can run only once; a second call throws.
    ChooseBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose_bank_back_img = null;
    target.add_bank_card_img = null;
    target.add_bank_card_tv = null;
    target.add_bank_layouot = null;
    target.bank_card_list = null;
  }
}
