/*
 * Loads a user's order data into a ListView and handles taps on its rows. listType, set by the
 * constructor, decides the behaviour. loadOfflineReports fills the list with health reports and
 * keeps them in reportList for the click handler. loadServiceOrders flattens the grouped service
 * orders into serviceList through convertServices. Both loaders build a HealthReportAdapter with
 * the same listType, and setItemClickListener opens a report's detail screen only when listType is
 * 1.
 */
package com.evtarex.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtarex.R;
import com.d.evtarex.activity.HealthReportDetailActivity;
import com.d.evtarex.adapter.HealthReportAdapter;
import com.d.evtarex.bean.CarServerBaseBean;
import com.d.evtarex.bean.CarServicesBean;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.HealthReportBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPresenter {
    private Context context;
    private ListView listView;
    private HealthReportAdapter adapter;
    /**
     * The click handler distinguishes only 0 and 1; with any other value, tapping a row does
     * nothing.
     */
    private int listType = 0;
    private String userId;
    /**
     * Set only by loadOfflineReports; the click handler reads rows from it by position.
     */
    private List<HealthReportBean> reportList;
    /**
     * Rebuilt by each convertServices call that receives a non-null response.
     */
    private ArrayList<CarServerBaseBean> serviceList;

    public OrderListPresenter(Context context, int type, String userId, ListView listView) {
        this.context = context;
        this.userId = userId;
        this.listType = type;
        this.listView = listView;
    }

    /**
     * Flattens the four order groups WPY, WPN, NS and WTS, in that order, into one list of
     * CarServerBaseBean. Each row is tagged with its group name in type, and the same ten fields
     * are copied across. For example, a response with two WPY orders and one NS order yields three
     * rows tagged "WPY", "WPY", "NS". Null or empty groups are skipped, and a null response leaves
     * serviceList as it was.
     */
    private void convertServices(CarServicesBean serverBean) {
        if (serverBean == null) return;
        // A fresh list per response keeps a reload from duplicating earlier rows.
        serviceList = new ArrayList<>();
        if (serverBean.WPY != null && serverBean.WPY.size() > 0) {
            for (CarServicesBean.WPYBean bean : serverBean.WPY) {
                CarServerBaseBean carServerBaseBean = new CarServerBaseBean();
                carServerBaseBean.type = "WPY";
                carServerBaseBean.payid = bean.payid;
                carServerBaseBean.orderid = bean.orderid;
                carServerBaseBean.paytype = bean.paytype;
                carServerBaseBean.status = bean.status;
                carServerBaseBean.price = bean.price;
                carServerBaseBean.userid = bean.userid;
                carServerBaseBean.contact = bean.contact;
                carServerBaseBean.updatetime = bean.updatetime;
                carServerBaseBean.createtime = bean.createtime;
                carServerBaseBean.servername = bean.servername;
                serviceList.add(carServerBaseBean);
            }
        }
        if (serverBean.WPN != null && serverBean.WPN.size() > 0) {
            for (CarServicesBean.WPNBean bean : serverBean.WPN) {
                CarServerBaseBean carServerBaseBean = new CarServerBaseBean();
                carServerBaseBean.type = "WPN";
                carServerBaseBean.payid = bean.payid;
                carServerBaseBean.orderid = bean.orderid;
                carServerBaseBean.paytype = bean.paytype;
                carServerBaseBean.status = bean.status;
                carServerBaseBean.price = bean.price;
                carServerBaseBean.userid = bean.userid;
                carServerBaseBean.contact = bean.contact;
                carServerBaseBean.updatetime = bean.updatetime;
                carServerBaseBean.createtime = bean.createtime;
                carServerBaseBean.servername = bean.servername;
                serviceList.add(carServerBaseBean);
            }
        }
        if (serverBean.NS != null && serverBean.NS.size() > 0) {
            for (CarServicesBean.NSBean bean : serverBean.NS) {
                CarServerBaseBean carServerBaseBean = new CarServerBaseBean();
                carServerBaseBean.type = "NS";
                carServerBaseBean.payid = bean.payid;
                carServerBaseBean.orderid = bean.orderid;
                carServerBaseBean.paytype = bean.paytype;
                carServerBaseBean.status = bean.status;
                carServerBaseBean.price = bean.price;
                carServerBaseBean.userid = bean.userid;
                carServerBaseBean.contact = bean.contact;
                carServerBaseBean.updatetime = bean.updatetime;
                carServerBaseBean.createtime = bean.createtime;
                carServerBaseBean.servername = bean.servername;
                serviceList.add(carServerBaseBean);
            }
        }
        if (serverBean.WTS != null && serverBean.WTS.size() > 0) {
            for (CarServicesBean.WTSBean bean : serverBean.WTS) {
                CarServerBaseBean carServerBaseBean = new CarServerBaseBean();
                carServerBaseBean.type = "WTS";
                carServerBaseBean.payid = bean.payid;
                carServerBaseBean.orderid = bean.orderid;
                carServerBaseBean.paytype = bean.paytype;
                carServerBaseBean.status = bean.status;
                carServerBaseBean.price = bean.price;
                carServerBaseBean.userid = bean.userid;
                carServerBaseBean.contact = bean.contact;
                carServerBaseBean.updatetime = bean.updatetime;
                carServerBaseBean.createtime = bean.createtime;
                carServerBaseBean.servername = bean.servername;
                serviceList.add(carServerBaseBean);
            }
        }
    }

    /**
     * 条目点击事件
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of listType 0 ignore taps; only type 1 opens a detail screen.
                switch (listType) {
                    case 0:
                        break;
                    case 1:
                        // Taps are ignored until loadOfflineReports has delivered its data.
                        if (reportList == null) return;
                        // A report with no reportid shows the not-yet-submitted toast instead of
                        // opening.
                        if (AppUtils.isTextNull(reportList.get(position).reportid)) {
                            //体检师尚未提交报告
                            ToastUtils.showToast(context, context.getResources().getString(R.string.detector_no_discover_str));
                            return;
                        }
                        // The order and report ids travel to HealthReportDetailActivity inside one
                        // extra under the key "HealthDetailTransferBean".
                        HealthDetailTransferBean healthDetailTransferBean = new HealthDetailTransferBean();
                        healthDetailTransferBean.type = 3;
                        healthDetailTransferBean.orderid = reportList.get(position).orderid;
                        healthDetailTransferBean.reportid = reportList.get(position).reportid;
                        Intent intent = new Intent(context, HealthReportDetailActivity.class);
                        intent.putExtra("HealthDetailTransferBean", healthDetailTransferBean);
                        context.startActivity(intent);
                        // The slide animation is applied right after startActivity.
                        AppUtils.applyRightSlideAnimation(context);
                        break;
                }
            }
        });
    }

    /**
     * 线下体检师出具的报告
     */
    public void loadOfflineReports() {
        // The action name and userId are passed to getHealthReportList as the request arguments.
        ApiClient.getInstance().getService().getHealthReportList("get_offlineapplication", userId)
                .compose(SchedulersTransformer.<HttpResult<List<HealthReportBean>>>create())
                .subscribe(new HttpObserver<List<HealthReportBean>>() {
                    @Override
                    public void onSuccess(List<HealthReportBean> reports) {
                        // Kept so the click handler can map a tapped position back to its report.
                        reportList = reports;
                        // On every successful load, a new adapter replaces any previous one, even
                        // when the list is empty.
                        adapter = new HealthReportAdapter(context, listType, reports);
                        listView.setAdapter(adapter);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 服务订单列表
     */
    public void loadServiceOrders() {
        // This endpoint takes a parameter map in which action selects the server operation and
        // userid the owner.
        Map<String, String> param = new HashMap<>();
        param.put("action", "get_serverorderlist");
        param.put("userid", userId);
        ApiClient.getInstance().getService().getCarServices(param)
                .compose(SchedulersTransformer.<HttpResult<CarServicesBean>>create())
                .subscribe(new HttpObserver<CarServicesBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(CarServicesBean bean) {
                        convertServices(bean);
                        // With no orders the adapter is left unchanged, so rows from an earlier
                        // load stay on screen.
                        if (serviceList != null && serviceList.size() > 0) {
                            // The same adapter class receives CarServerBaseBean rows here, along
                            // with listType.
                            adapter = new HealthReportAdapter(context, listType, serviceList);
                            listView.setAdapter(adapter);
                        }
                    }
                });
    }
}
