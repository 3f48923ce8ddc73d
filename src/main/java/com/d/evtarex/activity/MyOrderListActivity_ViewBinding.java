/*
 * Connects MyOrderListActivity's back button, tab layout and view pager fields to their views by
 * id within the given root view, and clears them on unbind.
 */
package com.d.evtarex.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so a mismatched
    // layout fails here.
    target.myorder_list_back_img = Utils.findRequiredViewAsType(source, R.id.myorder_list_back_img, "field 'myorder_list_back_img'", ImageView.class);
    target.myorder_list_tablelayout = Utils.findRequiredViewAsType(source, R.id.myorder_list_tablelayout, "field 'myorder_list_tablelayout'", TabLayout.class);
    target.myorder_list_viewpage = Utils.findRequiredViewAsType(source, R.id.myorder_list_viewpage, "field 'myorder_list_viewpage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myorder_list_back_img = null;
    target.myorder_list_tablelayout = null;
    target.myorder_list_viewpage = null;
  }
}
