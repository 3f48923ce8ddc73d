/*
 * Butter Knife binding for MyAccountActivity. The constructor looks up each of the nine annotated
 * views in source by id, casts each one to its field's declared type and stores it on the target.
 * unbind clears the same fields. findRequiredViewAsType throws an exception that names the field
 * if a view is missing or has another type.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    target.my_account_back_img = Utils.findRequiredViewAsType(source, R.id.my_account_back_img, "field 'my_account_back_img'", ImageView.class);
    target.my_account_detail_tv = Utils.findRequiredViewAsType(source, R.id.my_account_detail_tv, "field 'my_account_detail_tv'", TextView.class);
    // The view with this id must be a MyScrollView, because initViews calls setIsCanZoom on it.
    target.my_account_scroll = Utils.findRequiredViewAsType(source, R.id.my_account_scroll, "field 'my_account_scroll'", MyScrollView.class);
    target.invoice_look_up_tv = Utils.findRequiredViewAsType(source, R.id.invoice_look_up_tv, "field 'invoice_look_up_tv'", TextView.class);
    target.can_commission_value_tv = Utils.findRequiredViewAsType(source, R.id.can_commission_value_tv, "field 'can_commission_value_tv'", TextView.class);
    target.to_be_credited_tv = Utils.findRequiredViewAsType(source, R.id.to_be_credited_tv, "field 'to_be_credited_tv'", TextView.class);
    target.total_revenue_tv = Utils.findRequiredViewAsType(source, R.id.total_revenue_tv, "field 'total_revenue_tv'", TextView.class);
    target.common_question_tv = Utils.findRequiredViewAsType(source, R.id.common_question_tv, "field 'common_question_tv'", TextView.class);
    target.commit_commission_tv = Utils.findRequiredViewAsType(source, R.id.commit_commission_tv, "field 'commit_commission_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // unbind works only once. target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set. A view bound in one place must be cleared in the
    // other.
    target.my_account_back_img = null;
    target.my_account_detail_tv = null;
    target.my_account_scroll = null;
    target.invoice_look_up_tv = null;
    target.can_commission_value_tv = null;
    target.to_be_credited_tv = null;
    target.total_revenue_tv = null;
    target.common_question_tv = null;
    target.commit_commission_tv = null;
  }
}
