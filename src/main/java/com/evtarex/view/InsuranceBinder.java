/*
 * Fills the insurance section of a report view from the bean's insurance data. bind first picks
 * between a placeholder and the detail layout based on the compensation value. It then writes each
 * insurance field into its text view, whichever of the two is visible. The highest-compensation
 * text gets the money suffix string appended, and the other fields are shown as they are.
 */
package com.evtarex.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;
import com.evtarex.utils.AppUtils;

public class InsuranceBinder {
    public Context context;

    public InsuranceBinder(Context context) {
        this.context = context;
    }

    /**
     * Static factory that gives the same result as the constructor; the stored context supplies
     * the money suffix string.
     */
    public static InsuranceBinder create(Context context) {
        return new InsuranceBinder(context);
    }

    public void bind(View view, final HealthReportDetailBean healthReportDetailBean) {
        TextView safeNullTv = view.findViewById(R.id.history_safe_null_tv);
        LinearLayout safeContentLayout = view.findViewById(R.id.history_safe_content_layout);
        // insurance must be non-null. When isTextNull reports compensation, the placeholder shows
        // and the detail layout is hidden.
        if (AppUtils.isTextNull(healthReportDetailBean.insurance.compensation)) {
            safeNullTv.setVisibility(View.VISIBLE);
            safeContentLayout.setVisibility(View.GONE);
        } else {
            safeNullTv.setVisibility(View.GONE);
            safeContentLayout.setVisibility(View.VISIBLE);
        }

        // Fields are filled even while the placeholder is showing, so the hidden layout already
        // holds the values. For example, compensation "5000" yields the text 5000 followed by the
        // money string.
        TextView safeMoreTv = view.findViewById(R.id.history_safe_more_tv);
        TextView highestMoneyTv = view.findViewById(R.id.highest_money_tv);
        highestMoneyTv.setText(healthReportDetailBean.insurance.compensation + context.getResources().getString(R.string.money_str));

        TextView recordingNumberTv = view.findViewById(R.id.recording_number_tv);
        recordingNumberTv.setText(healthReportDetailBean.insurance.recording);

        TextView commercialTv = view.findViewById(R.id.commercial_tv);
        commercialTv.setText(healthReportDetailBean.insurance.commercial);

        TextView commercialNumberTv = view.findViewById(R.id.commercialnumber_tv);
        commercialNumberTv.setText(healthReportDetailBean.insurance.commercialnumber);

        TextView commercialTimeTv = view.findViewById(R.id.commercialtime_tv);
        commercialTimeTv.setText(healthReportDetailBean.insurance.commercialtime);

        TextView compulsoryTv = view.findViewById(R.id.compulsory_tv);
        compulsoryTv.setText(healthReportDetailBean.insurance.compulsory);

        TextView compulsoryNumberTv = view.findViewById(R.id.compulsorynumber_tv);
        compulsoryNumberTv.setText(healthReportDetailBean.insurance.compulsorynumber);

        TextView compulsoryTimeTv = view.findViewById(R.id.compulsorytime_tv);
        compulsoryTimeTv.setText(healthReportDetailBean.insurance.compulsorytime);

        TextView insuranceTimeTv = view.findViewById(R.id.insurancereporttime_tv);
        insuranceTimeTv.setText(healthReportDetailBean.insurance.insurancereporttime);
    }
}
