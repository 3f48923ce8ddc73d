/*
 * Wires CenterFragment's annotated view fields to views found in the inflated layout, and clears
 * them again later. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * fails with the given field description when a view is missing or has another type. unbind nulls
 * every field and then the target, so a second unbind throws IllegalStateException.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.CircleImageView;
import com.evtarex.view.MyScrollView;

public class CenterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private CenterFragment target;

  /**
   * source must be the root of the inflated center_fragment layout, so that every id below can be
   * found in it before the fragment touches the fields.
   */
  public CenterFragment_ViewBinding(CenterFragment target, View source) {
    this.target = target;

    target.center_scroll = Utils.findRequiredViewAsType(source, R.id.center_scroll, "field 'center_scroll'", MyScrollView.class);
    target.center_setting_img = Utils.findRequiredViewAsType(source, R.id.center_setting_img, "field 'center_setting_img'", ImageView.class);
    target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", CircleImageView.class);
    target.immidiate_log_tv = Utils.findRequiredViewAsType(source, R.id.immidiate_log_tv, "field 'immidiate_log_tv'", TextView.class);
    target.greet_ddj_tv = Utils.findRequiredViewAsType(source, R.id.greet_ddj_tv, "field 'greet_ddj_tv'", TextView.class);
    target.health_report_tv = Utils.findRequiredViewAsType(source, R.id.health_report_tv, "field 'health_report_tv'", TextView.class);
    target.myorder_tv = Utils.findRequiredViewAsType(source, R.id.myorder_tv, "field 'myorder_tv'", TextView.class);
    target.account_detail_tv = Utils.findRequiredViewAsType(source, R.id.account_detail_tv, "field 'account_detail_tv'", TextView.class);
    target.car_order_tv = Utils.findRequiredViewAsType(source, R.id.car_order_tv, "field 'car_order_tv'", TextView.class);
    target.help_center_tv = Utils.findRequiredViewAsType(source, R.id.help_center_tv, "field 'help_center_tv'", TextView.class);
    target.about_our_tv = Utils.findRequiredViewAsType(source, R.id.about_our_tv, "field 'about_our_tv'", TextView.class);
    target.ches_hint_layout = Utils.findRequiredViewAsType(source, R.id.ches_hint_layout, "field 'ches_hint_layout'", RelativeLayout.class);
    target.ignore_tv = Utils.findRequiredViewAsType(source, R.id.ignore_tv, "field 'ignore_tv'", TextView.class);
    target.ches_hint_tv = Utils.findRequiredViewAsType(source, R.id.ches_hint_tv, "field 'ches_hint_tv'", TextView.class);
    target.certifi_layout = Utils.findRequiredViewAsType(source, R.id.certifi_layout, "field 'certifi_layout'", LinearLayout.class);
    target.certifi_ches_tv = Utils.findRequiredViewAsType(source, R.id.certifi_ches_tv, "field 'certifi_ches_tv'", TextView.class);
    target.my_account_tv = Utils.findRequiredViewAsType(source, R.id.my_account_tv, "field 'my_account_tv'", TextView.class);
    target.my_card_pack_tv = Utils.findRequiredViewAsType(source, R.id.my_card_pack_tv, "field 'my_card_pack_tv'", TextView.class);
    target.center_version_tv = Utils.findRequiredViewAsType(source, R.id.center_version_tv, "field 'center_version_tv'", TextView.class);
    target.about_our_replace_tv = Utils.findRequiredViewAsType(source, R.id.about_our_replace_tv, "field 'about_our_replace_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call even
    // while the fields are still being nulled.
    this.target = null;

    // Dropping each view reference lets the fragment object outlive its old view hierarchy without
    // keeping those views referenced.
    target.center_scroll = null;
    target.center_setting_img = null;
    target.avatar_img = null;
    target.immidiate_log_tv = null;
    target.greet_ddj_tv = null;
    target.health_report_tv = null;
    target.myorder_tv = null;
    target.account_detail_tv = null;
    target.car_order_tv = null;
    target.help_center_tv = null;
    target.about_our_tv = null;
    target.ches_hint_layout = null;
    target.ignore_tv = null;
    target.ches_hint_tv = null;
    target.certifi_layout = null;
    target.certifi_ches_tv = null;
    target.my_account_tv = null;
    target.my_card_pack_tv = null;
    target.center_version_tv = null;
    target.about_our_replace_tv = null;
  }
}
