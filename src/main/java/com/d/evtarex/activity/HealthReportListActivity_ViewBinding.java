/*
 * Binds the five views of the health report list screen to its fields from a given root view, and
 * clears them again on unbind. Each lookup goes through Butter Knife's findRequiredViewAsType,
 * which fails with an error naming the field if a view is missing or has another type. unbind can
 * be called once only: it drops the target, and a second call throws IllegalStateException.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class HealthReportListActivity_ViewBinding implements Unbinder {
  private HealthReportListActivity target;

  public HealthReportListActivity_ViewBinding(HealthReportListActivity target, View source) {
    this.target = target;

    target.health_report_back_img = Utils.findRequiredViewAsType(source, R.id.health_report_back_img, "field 'health_report_back_img'", ImageView.class);
    target.health_all_order_tv = Utils.findRequiredViewAsType(source, R.id.health_all_order_tv, "field 'health_all_order_tv'", TextView.class);
    target.pend_detect_order_tv = Utils.findRequiredViewAsType(source, R.id.pend_detect_order_tv, "field 'pend_detect_order_tv'", TextView.class);
    target.complete_order_tv = Utils.findRequiredViewAsType(source, R.id.complete_order_tv, "field 'complete_order_tv'", TextView.class);
    target.health_report_list = Utils.findRequiredViewAsType(source, R.id.health_report_listview, "field 'health_report_list'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before it is cleared. Its fields can then be set to null
    // after this binding has let go of it.
    HealthReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.health_report_back_img = null;
    target.health_all_order_tv = null;
    target.pend_detect_order_tv = null;
    target.complete_order_tv = null;
    target.health_report_list = null;
  }
}
