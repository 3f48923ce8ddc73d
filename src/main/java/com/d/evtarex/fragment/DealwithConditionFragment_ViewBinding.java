/*
 * Binds the four views DealwithConditionFragment needs by id from the source view: its scroll
 * view, two text views and content list. Utils.findRequiredViewAsType fails when an id is missing
 * or its view has another type. unbind releases the target and nulls the same four fields; a
 * second call throws IllegalStateException.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

public class DealwithConditionFragment_ViewBinding implements Unbinder {
  private DealwithConditionFragment target;

  public DealwithConditionFragment_ViewBinding(DealwithConditionFragment target, View source) {
    this.target = target;

    target.condition_scroll = Utils.findRequiredViewAsType(source, R.id.condition_scroll, "field 'condition_scroll'", MyScrollView.class);
    target.transact_time_tv = Utils.findRequiredViewAsType(source, R.id.transact_time_tv, "field 'transact_time_tv'", TextView.class);
    target.transact_money_tv = Utils.findRequiredViewAsType(source, R.id.transact_money_tv, "field 'transact_money_tv'", TextView.class);
    target.deal_with_content_list = Utils.findRequiredViewAsType(source, R.id.deal_with_content_list, "field 'deal_with_content_list'", MyListView.class);
  }

  @Override
  public void unbind() {
    DealwithConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.condition_scroll = null;
    target.transact_time_tv = null;
    target.transact_money_tv = null;
    target.deal_with_content_list = null;
  }
}
