/*
 * Fills the car service-history section of a report view from the bean's carhistory data. bind
 * looks up the section's views by id and chooses between a placeholder text and the service list
 * with its frequency row. It then maps the history level code to a coloured label and attaches a
 * list adapter when summary items exist. The context given at creation supplies the strings,
 * colours and adapter context, so one binder can bind any number of views.
 */
package com.evtarex.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.adapter.HealthReportDetailAdapter;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.AppUtils;

public class CarHistoryBinder {
    /**
     * Set once by the constructor and used for resource lookups and for the adapter built in bind.
     */
    public Context context;

    public CarHistoryBinder(Context context) {
        this.context = context;
    }

    /**
     * Static factory that gives the same result as calling the constructor.
     */
    public static CarHistoryBinder create(Context context) {
        return new CarHistoryBinder(context);
    }

    public void bind(View view, HealthReportDetailBean healthReportDetailBean) {
        TextView serviceMoreTv = view.findViewById(R.id.history_service_more_tv);
        TextView frequencyTv = view.findViewById(R.id.history_service_frequency_tv);
        TextView frequencyValueTv = view.findViewById(R.id.history_service_frequency_value_tv);
        TextView defendTv = view.findViewById(R.id.history_service_defend_tv);
        MyListView serviceListView = view.findViewById(R.id.history_service_list);

        // carhistory must be non-null. When isTextNull reports the history id, the placeholder
        // replaces the list and the frequency label and value are hidden.
        if (AppUtils.isTextNull(healthReportDetailBean.carhistory.carhistoryid)) {
            defendTv.setVisibility(View.VISIBLE);
            serviceListView.setVisibility(View.GONE);
            frequencyTv.setVisibility(View.GONE);
            frequencyValueTv.setVisibility(View.GONE);
        } else {
            defendTv.setVisibility(View.GONE);
            serviceListView.setVisibility(View.VISIBLE);
            frequencyTv.setVisibility(View.VISIBLE);
            frequencyValueTv.setVisibility(View.VISIBLE);
        }

        // Level codes map to a label and background: "1" gives the high string on green, "2" the
        // middle string on yellow and "3" the low string on red. Any other code, or an empty one,
        // leaves the value view's existing text and background untouched.
        if (!AppUtils.isTextNull(healthReportDetailBean.carhistory.carhistorylevel)) {
            switch (healthReportDetailBean.carhistory.carhistorylevel) {
                case "1":
                    frequencyValueTv.setText(context.getResources().getString(R.string.high_str));
                    frequencyValueTv.setBackgroundColor(ContextCompat.getColor(context, R.color.green_color));
                    break;
                case "2":
                    frequencyValueTv.setText(context.getResources().getString(R.string.amid_str));
                    frequencyValueTv.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_color));
                    break;
                case "3":
                    frequencyValueTv.setText(context.getResources().getString(R.string.low_str));
                    frequencyValueTv.setBackgroundColor(ContextCompat.getColor(context, R.color.red_color));
                    break;
            }

        }

        // summaryitems must be non-null. With no items no adapter is set, so a reused view keeps
        // whatever adapter it already had.
        if (healthReportDetailBean.carhistory.summaryitems.size() > 0) {
            HealthReportDetailAdapter detailAdapter = new HealthReportDetailAdapter(context, healthReportDetailBean);
            serviceListView.setAdapter(detailAdapter);
        }
    }
}
