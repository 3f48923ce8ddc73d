package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.AlignTextView;

/**
 * Connects WithDrawResultActivity's view fields, including the two AlignTextViews, to its layout,
 * and clears them again in unbind().
 */
public class WithDrawResultActivity_ViewBinding implements Unbinder {
  private WithDrawResultActivity target;

  public WithDrawResultActivity_ViewBinding(WithDrawResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the bound layout
    // must hold all six views.
    target.withdraw_back_img = Utils.findRequiredViewAsType(source, R.id.withdraw_back_img, "field 'withdraw_back_img'", ImageView.class);
    target.customer_service_tv = Utils.findRequiredViewAsType(source, R.id.customer_service_tv, "field 'customer_service_tv'", TextView.class);
    target.myaccount_back_tv = Utils.findRequiredViewAsType(source, R.id.myaccount_back_tv, "field 'myaccount_back_tv'", TextView.class);
    target.tax_number_tv = Utils.findRequiredViewAsType(source, R.id.tax_number_tv, "field 'tax_number_tv'", AlignTextView.class);
    target.result_recipient_tv = Utils.findRequiredViewAsType(source, R.id.result_recipient_tv, "field 'result_recipient_tv'", AlignTextView.class);
    target.invoice_head_tv = Utils.findRequiredViewAsType(source, R.id.invoice_head_tv, "field 'invoice_head_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    WithDrawResultActivity target = this.target;
    // target is cleared first, so calling unbind() twice throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity keeps no reference to its views, and reading them later gives null.
    target.withdraw_back_img = null;
    target.customer_service_tv = null;
    target.myaccount_back_tv = null;
    target.tax_number_tv = null;
    target.result_recipient_tv = null;
    target.invoice_head_tv = null;
  }
}
