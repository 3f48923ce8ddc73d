/*
 * Binds the CompleteRepaymentFragment's empty-order image and repayment list from a source view
 * with ButterKnife's Utils lookup, which fails when an id is absent or its view has another type.
 * unbind clears both fields and drops the target.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class CompleteRepaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings are already released, so
   * a second unbind throws IllegalStateException.
   */
  private CompleteRepaymentFragment target;

  public CompleteRepaymentFragment_ViewBinding(CompleteRepaymentFragment target, View source) {
    this.target = target;

    target.order_null_img = Utils.findRequiredViewAsType(source, R.id.order_null_img, "field 'order_null_img'", ImageView.class);
    target.complete_repay_list = Utils.findRequiredViewAsType(source, R.id.complete_repay_list, "field 'complete_repay_list'", ListView.class);
  }

  @Override
  public void unbind() {
    CompleteRepaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_null_img = null;
    target.complete_repay_list = null;
  }
}
