/*
 * Shows a list screen whose content depends on the int extra "type". Type 1 loads offline reports
 * under the health report title, type 3 loads service orders under the car order title, and any
 * other value sets no title and loads nothing. onCreate reads the type, then initViews wires the
 * back button, builds an OrderListPresenter from that type, the stored login user id and the list
 * view, and calls updateTitleAndLoad.
 */
package com.d.evtarex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.OrderListPresenter;
import com.evtarex.utils.SpUtil;

/**
 * Description : 健康报告页面
 */
public class HealthReportActivity extends BaseActivity {

    @BindView(R.id.health_report_back_img)
    ImageView health_report_back_img;
    @BindView(R.id.health_report_title_tv)
    TextView health_report_title_tv;
    @BindView(R.id.health_report_list)
    ListView health_report_list;

    /**
     * Stays 0 when the intent has no "type" extra, and 0 falls to the default case, so nothing is
     * loaded.
     */
    private int reportType = 0;
    private SpUtil prefs;
    private OrderListPresenter orderListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_report_activity);
        reportType = getIntent().getIntExtra("type", 0);
        // Must run after reportType is read, because the presenter is built with that value.
        initViews();
    }

    private void initViews() {
        health_report_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthReportActivity.this.finish();
                AppUtils.exitActivityAnimation(HealthReportActivity.this);
            }
        });
        prefs = SpUtil.getInstance(HealthReportActivity.this, SpUtil.SP_NAME);
        // When no login id is stored, the empty default is passed to the presenter.
        orderListPresenter = new OrderListPresenter(this, reportType, prefs.getString("sp_login_user_id", ""), health_report_list);
        updateTitleAndLoad();
    }

    private void updateTitleAndLoad() {
        switch (reportType) {
            case 1:
                health_report_title_tv.setText(getResources().getString(R.string.health_report_str));
                orderListPresenter.loadOfflineReports();
                break;
            case 3:
                health_report_title_tv.setText(getResources().getString(R.string.car_order_str));
                orderListPresenter.loadServiceOrders();
                break;
            default:
                break;
        }
        // Runs for every type, including the default case where no list was loaded.
        orderListPresenter.setItemClickListener();
    }

}
