/*
 * Binds each annotated view field of BuyReportActivity to its layout view and clears the fields
 * again. The constructor looks up every field by id in the given source view and casts it to the
 * declared type. unbind nulls the same fields and drops the target, so a second unbind throws.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;
import com.evtarex.view.MyScrollView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class BuyReportActivity_ViewBinding implements Unbinder {
  private BuyReportActivity target;

  public BuyReportActivity_ViewBinding(BuyReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when an id is absent or has
    // another type. The layout must therefore contain all ten ids with these view classes.
    target.buy_report_title_layout = Utils.findRequiredViewAsType(source, R.id.buy_report_title_layout, "field 'buy_report_title_layout'", RelativeLayout.class);
    target.buy_report_scroll = Utils.findRequiredViewAsType(source, R.id.buy_report_scroll, "field 'buy_report_scroll'", MyScrollView.class);
    target.buy_report_back_img = Utils.findRequiredViewAsType(source, R.id.buy_report_back_img, "field 'buy_report_back_img'", ImageView.class);
    target.buy_report_content_img = Utils.findRequiredViewAsType(source, R.id.buy_report_content_img, "field 'buy_report_content_img'", SubsamplingScaleImageView.class);
    target.buy_report_detail_tv = Utils.findRequiredViewAsType(source, R.id.buy_report_detail_tv, "field 'buy_report_detail_tv'", TextView.class);
    target.buy_report_cb = Utils.findRequiredViewAsType(source, R.id.buy_report_cb, "field 'buy_report_cb'", CheckBox.class);
    target.buy_report_time_tv = Utils.findRequiredViewAsType(source, R.id.buy_report_time_tv, "field 'buy_report_time_tv'", TextView.class);
    target.buy_report_address_et = Utils.findRequiredViewAsType(source, R.id.buy_report_address_et, "field 'buy_report_address_et'", EditText.class);
    target.reserve_detection_tv = Utils.findRequiredViewAsType(source, R.id.reserve_detection_tv, "field 'reserve_detection_tv'", TextView.class);
    target.reffer_et = Utils.findRequiredViewAsType(source, R.id.reffer_et, "field 'reffer_et'", EditText.class);
  }

  @Override
  public void unbind() {
    BuyReportActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the activity no longer holds them after
    // unbinding.
    target.buy_report_title_layout = null;
    target.buy_report_scroll = null;
    target.buy_report_back_img = null;
    target.buy_report_content_img = null;
    target.buy_report_detail_tv = null;
    target.buy_report_cb = null;
    target.buy_report_time_tv = null;
    target.buy_report_address_et = null;
    target.reserve_detection_tv = null;
    target.reffer_et = null;
  }
}
