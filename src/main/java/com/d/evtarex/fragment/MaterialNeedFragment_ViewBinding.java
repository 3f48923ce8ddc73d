/*
 * Looks up the four views of MaterialNeedFragment's layout by id, casts each one to its field's
 * type and stores it on the fragment. findRequiredViewAsType throws if a view is missing or has
 * the wrong type. unbind nulls those fields so the fragment no longer holds the views.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

public class MaterialNeedFragment_ViewBinding implements Unbinder {
  private MaterialNeedFragment target;

  public MaterialNeedFragment_ViewBinding(MaterialNeedFragment target, View source) {
    this.target = target;

    target.need_scroll = Utils.findRequiredViewAsType(source, R.id.need_scroll, "field 'need_scroll'", MyScrollView.class);
    target.material_need_time_tv = Utils.findRequiredViewAsType(source, R.id.material_need_time_tv, "field 'material_need_time_tv'", TextView.class);
    target.material_need_money_tv = Utils.findRequiredViewAsType(source, R.id.material_need_money_tv, "field 'material_need_money_tv'", TextView.class);
    target.material_need_content_list = Utils.findRequiredViewAsType(source, R.id.material_need_content_list, "field 'material_need_content_list'", MyListView.class);
  }

  @Override
  public void unbind() {
    MaterialNeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.need_scroll = null;
    target.material_need_time_tv = null;
    target.material_need_money_tv = null;
    target.material_need_content_list = null;
  }
}
