/*
 * Shows the tester's opinion from the report bean in the overview text view; testeropinion must be
 * non-null when bind runs.
 */
package com.evtarex.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;

public class OverviewBinder {
    public Context context;

    public OverviewBinder(Context context) {
        this.context = context;
    }

    /**
     * Static factory that gives the same result as the constructor; bind does not read the stored
     * context.
     */
    public static OverviewBinder create(Context context) {
        return new OverviewBinder(context);
    }

    public void bind(View view, HealthReportDetailBean healthReportDetailBean) {
        TextView overviewTv = view.findViewById(R.id.overview_tv);
        overviewTv.setText(healthReportDetailBean.testeropinion.opinion);
    }
}
