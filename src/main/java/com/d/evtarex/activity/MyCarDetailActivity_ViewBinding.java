/*
 * Connects MyCarDetailActivity's back button, title, tab layout and view pager fields to their
 * views by id within the given root view, and clears them again on unbind.
 */
package com.d.evtarex.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class MyCarDetailActivity_ViewBinding implements Unbinder {
  private MyCarDetailActivity target;

  public MyCarDetailActivity_ViewBinding(MyCarDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a mismatched layout
    // fails at binding instead of on first use.
    target.mycar_detail_back_img = Utils.findRequiredViewAsType(source, R.id.mycar_detail_back_img, "field 'mycar_detail_back_img'", ImageView.class);
    target.mycar_detail_title = Utils.findRequiredViewAsType(source, R.id.mycar_detail_title, "field 'mycar_detail_title'", TextView.class);
    target.mycar_detail_tablelayout = Utils.findRequiredViewAsType(source, R.id.mycar_detail_tablelayout, "field 'mycar_detail_tablelayout'", TabLayout.class);
    target.mycar_detail_viewpage = Utils.findRequiredViewAsType(source, R.id.mycar_detail_viewpage, "field 'mycar_detail_viewpage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCarDetailActivity target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycar_detail_back_img = null;
    target.mycar_detail_title = null;
    target.mycar_detail_tablelayout = null;
    target.mycar_detail_viewpage = null;
  }
}
