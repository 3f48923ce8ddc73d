/*
 * Fills the testing summary section. Depending on the testing id, either a placeholder text or the
 * test item list is shown. A HealthTestItemAdapter built from the whole report bean is attached
 * when testingitems has entries. The visibility choice and the adapter step are independent, so
 * items can be attached to a hidden list.
 */
package com.evtarex.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.adapter.HealthTestItemAdapter;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.AppUtils;

public class TestingSummaryBinder {
    public Context context;

    public TestingSummaryBinder(Context context) {
        this.context = context;
    }

    public static TestingSummaryBinder create(Context context) {
        return new TestingSummaryBinder(context);
    }

    public void bind(View view, HealthReportDetailBean healthReportDetailBean) {
        TextView findSummaryMoreTv = view.findViewById(R.id.find_summary_more_tv);
        TextView findSummaryDefendTv = view.findViewById(R.id.find_summary_defend_tv);
        MyListView findSummaryList = view.findViewById(R.id.find_summary_list);
        // testing is dereferenced here before the null check below, so it must be non-null on
        // entry. When isTextNull reports the testing id, the placeholder text replaces the list.
        if (AppUtils.isTextNull(healthReportDetailBean.testing.testingid)) {
            findSummaryDefendTv.setVisibility(View.VISIBLE);
            findSummaryList.setVisibility(View.GONE);
        } else {
            findSummaryDefendTv.setVisibility(View.GONE);
            findSummaryList.setVisibility(View.VISIBLE);
        }

        // With testingitems null or empty no adapter is set, so a reused list keeps its previous
        // adapter. The adapter receives the full bean, not only the items.
        if (null != healthReportDetailBean.testing && null != healthReportDetailBean.testing.testingitems && healthReportDetailBean.testing.testingitems.size() > 0) {
            HealthTestItemAdapter testItemAdapter = new HealthTestItemAdapter(context, healthReportDetailBean);
            findSummaryList.setAdapter(testItemAdapter);
        }
    }
}
