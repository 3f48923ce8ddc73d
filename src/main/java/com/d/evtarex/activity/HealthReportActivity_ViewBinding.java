/*
 * Fills the three view fields of HealthReportActivity from the source view by id, and unbind
 * clears them again. findRequiredViewAsType fails when an id is missing or the view has another
 * class.
 */
package com.d.evtarex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtarex.R;

public class HealthReportActivity_ViewBinding implements Unbinder {
    private HealthReportActivity target;

    public HealthReportActivity_ViewBinding(HealthReportActivity target, View source) {
        this.target = target;

        target.health_report_back_img = Utils.findRequiredViewAsType(source, R.id.health_report_back_img, "field 'health_report_back_img'", ImageView.class);
        target.health_report_title_tv = Utils.findRequiredViewAsType(source, R.id.health_report_title_tv, "field 'health_report_title_tv'", TextView.class);
        target.health_report_list = Utils.findRequiredViewAsType(source, R.id.health_report_list, "field 'health_report_list'", ListView.class);
    }

    @Override
    public void unbind() {
        HealthReportActivity target = this.target;
        // A second unbind throws instead of doing nothing, since the first call has already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.health_report_back_img = null;
        target.health_report_title_tv = null;
        target.health_report_list = null;
    }
}
