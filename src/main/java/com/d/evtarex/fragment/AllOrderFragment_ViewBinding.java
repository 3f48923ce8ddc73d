/*
 * Binds the placeholder image and order list of AllOrderFragment by id, each through
 * Utils.findRequiredViewAsType, which throws on an absent or mistyped view. unbind clears both
 * fields and the target reference; a second call throws IllegalStateException because that
 * reference is already null.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class AllOrderFragment_ViewBinding implements Unbinder {
  private AllOrderFragment target;

  public AllOrderFragment_ViewBinding(AllOrderFragment target, View source) {
    this.target = target;
    target.order_null_img = Utils.findRequiredViewAsType(source, R.id.order_null_img, "field 'order_null_img'", ImageView.class);
    target.all_order_list = Utils.findRequiredViewAsType(source, R.id.all_order_list, "field 'all_order_list'", ListView.class);
  }

  @Override
  public void unbind() {
    AllOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.order_null_img = null;
    target.all_order_list = null;
  }
}
