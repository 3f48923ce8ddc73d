/*
 * Attaches a summary adapter, built from the whole report bean, to the summary grid when the
 * bean's summary list has entries.
 */
package com.evtarex.view;

import android.content.Context;
import android.view.View;

import com.evtarex.R;
import com.d.evtarex.adapter.HealthReportSummaryAdapter;
import com.d.evtarex.bean.HealthReportDetailBean;

public class SummaryGridBinder {
    public Context context;

    public SummaryGridBinder(Context context) {
        this.context = context;
    }

    public static SummaryGridBinder create(Context context) {
        return new SummaryGridBinder(context);
    }

    public void bind(View view, HealthReportDetailBean healthReportDetailBean) {
        MyGridView summaryGrid = view.findViewById(R.id.summary_gridlayout);
        // summary must be non-null. An empty list sets no adapter, so the grid keeps whatever
        // adapter it had before.
        if (healthReportDetailBean.summary.size() > 0) {
            HealthReportSummaryAdapter summaryAdapter = new HealthReportSummaryAdapter(context, healthReportDetailBean);
            summaryGrid.setAdapter(summaryAdapter);
        }
    }
}
