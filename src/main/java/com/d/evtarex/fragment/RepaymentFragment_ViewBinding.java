/*
 * Looks up RepaymentFragment's empty-state image and order list by id and type, and stores them on
 * the fragment. unbind nulls both fields, and a second call throws.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class RepaymentFragment_ViewBinding implements Unbinder {
  private RepaymentFragment target;

  public RepaymentFragment_ViewBinding(RepaymentFragment target, View source) {
    this.target = target;

    target.order_null_img = Utils.findRequiredViewAsType(source, R.id.order_null_img, "field 'order_null_img'", ImageView.class);
    target.all_order_list = Utils.findRequiredViewAsType(source, R.id.all_order_list, "field 'all_order_list'", ListView.class);
  }

  @Override
  public void unbind() {
    RepaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which makes a repeated unbind fail at the check above.
    this.target = null;

    target.order_null_img = null;
    target.all_order_list = null;
  }
}
