/*
 * Butter Knife binding for ExtendServerDetailActivity: the constructor looks up each of the nine
 * annotated views in source by its id and stores it in the matching field, and unbind clears those
 * fields again.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

public class ExtendServerDetailActivity_ViewBinding implements Unbinder {
  private ExtendServerDetailActivity target;

  public ExtendServerDetailActivity_ViewBinding(ExtendServerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, if the id is not in source
    // or the view is not of the given class, so layout ids and field types must match the
    // @BindView declarations.
    target.extend_detail_back_img = Utils.findRequiredViewAsType(source, R.id.extend_detail_back_img, "field 'extend_detail_back_img'", ImageView.class);
    target.extend_server_scroll = Utils.findRequiredViewAsType(source, R.id.extend_server_scroll, "field 'extend_server_scroll'", MyScrollView.class);
    target.extend_server_money_layout = Utils.findRequiredViewAsType(source, R.id.extend_server_money_layout, "field 'extend_server_money_layout'", LinearLayout.class);
    target.repayment_number_peorid_tv = Utils.findRequiredViewAsType(source, R.id.repayment_number_peorid_tv, "field 'repayment_number_peorid_tv'", TextView.class);
    target.repayment_date_tv = Utils.findRequiredViewAsType(source, R.id.repayment_date_tv, "field 'repayment_date_tv'", TextView.class);
    target.healcode_package_tv = Utils.findRequiredViewAsType(source, R.id.healcode_package_tv, "field 'healcode_package_tv'", TextView.class);
    target.extend_server_listview = Utils.findRequiredViewAsType(source, R.id.extend_server_listview, "field 'extend_server_listview'", MyListView.class);
    target.immiedit_repayment_tv = Utils.findRequiredViewAsType(source, R.id.immiedit_repayment_tv, "field 'immiedit_repayment_tv'", TextView.class);
    target.extend_server_call_our_tv = Utils.findRequiredViewAsType(source, R.id.extend_server_call_our_tv, "field 'extend_server_call_our_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtendServerDetailActivity target = this.target;
    // A second unbind throws because the first one sets target to null, which also drops this
    // binding's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With every field nulled, the activity's views must not be touched after unbind.
    target.extend_detail_back_img = null;
    target.extend_server_scroll = null;
    target.extend_server_money_layout = null;
    target.repayment_number_peorid_tv = null;
    target.repayment_date_tv = null;
    target.healcode_package_tv = null;
    target.extend_server_listview = null;
    target.immiedit_repayment_tv = null;
    target.extend_server_call_our_tv = null;
  }
}
