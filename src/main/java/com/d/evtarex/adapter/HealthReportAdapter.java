/*
 * Adapts one row layout to two kinds of list, chosen by an integer mode: mode 1 shows health
 * report orders and mode 3 shows car service orders. Each constructor fills only one of the two
 * lists, so the mode passed must match the list given. getCount, getItem and getView all branch on
 * that same mode value. Rows are recycled through a tag-held holder, and getView fills the shared
 * TextViews with different data per mode; for example, the order number field carries the service
 * name in mode 3.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;
import com.d.evtarex.bean.CarServerBaseBean;
import com.d.evtarex.bean.HealthReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note:健康报告界面ListView的适配器
 *
 */
public class HealthReportAdapter extends BaseAdapter{
    private List<HealthReportBean> reports;
    private Context context;
    /**
     * Selects the data source: 1 reads reports and 3 reads servers. Any other value gives zero
     * rows and a null item.
     */
    private int mode;
    private ArrayList<CarServerBaseBean> servers;

    /**
     * Use with mode 1. servers stays null here, so this instance must not be used with mode 3.
     */
    public HealthReportAdapter(Context context,int mode,List<HealthReportBean> reports){
        this.context = context;
        this.mode = mode;
        this.reports = reports;
    }

    /**
     * Use with mode 3. reports stays null here, so this instance must not be used with mode 1.
     */
    public HealthReportAdapter(Context context,int mode,ArrayList<CarServerBaseBean> servers){
        this.context = context;
        this.mode = mode;
        this.servers = servers;
    }

    @Override
    public int getCount() {
        // Starts at zero, so a mode other than 1 or 3 yields an empty list without touching either
        // field.
        int count = 0;
        if(mode==1){
            count = reports.size();
        }else if(mode==3){
            count = servers.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if(mode==1){
            item = reports.get(position);
        }else if(mode==3){
            item = servers.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        if(convertView==null){
            holder = new ReportViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.health_report_item_layout,null);
            holder.orderNumberView = convertView.findViewById(R.id.order_number_tv);
            holder.orderTimeView = convertView.findViewById(R.id.order_time_tv);
            holder.nameView = convertView.findViewById(R.id.health_report_item_name_tv);
            holder.vinView = convertView.findViewById(R.id.health_report_item_vin_tv);
            holder.addressView = convertView.findViewById(R.id.health_report_item_address_tv);
            holder.timeView = convertView.findViewById(R.id.health_report_item_time_tv);
            holder.typeView = convertView.findViewById(R.id.health_report_type_tv);
            convertView.setTag(holder);
        }else{
            holder = (ReportViewHolder) convertView.getTag();
        }
        // Mode 1 puts a label string before the order number, address and time; for example, the
        // order number label is followed by report.orderid.
        if(mode==1) {
            HealthReportBean report = reports.get(position);
            holder.orderNumberView.setText(context.getResources().getString(R.string.order_number_str)+report.orderid);
            holder.orderTimeView.setText(report.updatedt);
            holder.nameView.setText(report.carmodel);
            holder.vinView.setText(report.vin);
            holder.addressView.setText(context.getResources().getString(R.string.detect_address_str) + report.address);
            holder.timeView.setText(context.getResources().getString(R.string.detect_time_str) + report.time);

            // A reportid that AppUtils.isTextNull flags shows the row as pending detection.
            // Otherwise the row shows as completed. Each state has its own background drawable.
            if (AppUtils.isTextNull(report.reportid)) {
                holder.typeView.setText(context.getResources().getString(R.string.pending_detection_str));
                holder.typeView.setBackgroundResource(R.drawable.pending_detection_shape);
            } else {
                holder.typeView.setText(context.getResources().getString(R.string.complated_str));
                holder.typeView.setBackgroundResource(R.drawable.complete_shape);
            }
        }else if(mode==3){
            // Mode 3 reuses the report layout: the order number field shows the service name, the
            // name field the contact, and the time field the price, each after its label string.
            CarServerBaseBean server = servers.get(position);
            holder.orderNumberView.setText(context.getResources().getString(R.string.car_project_str)+server.servername);
            holder.orderTimeView.setText(server.updatetime);
            holder.nameView.setText(context.getResources().getString(R.string.contact_style_str)+server.contact);
            // A service order has no VIN, so this row is hidden.
            holder.vinView.setVisibility(View.GONE);
            holder.timeView.setText(context.getResources().getString(R.string.pay_money_str)+server.price);
            // Payment type codes "0" to "4" each map to a label that is appended to the pay status
            // prefix in the address field. For example, "1" appends the zhihubao_str resource.
            switch (server.paytype){
                case "0"://免费
                    holder.addressView.setText(context.getResources().getString(R.string.pay_status_str) + context.getResources().getString(R.string.free_pay_str));
                    break;
                case "1":
                    holder.addressView.setText(context.getResources().getString(R.string.pay_status_str) + context.getResources().getString(R.string.zhihubao_str));
                    break;
                case "2"://微信app支付
                    holder.addressView.setText(context.getResources().getString(R.string.pay_status_str)+ context.getResources().getString(R.string.weixin_app_str));
                    break;
                case "3"://微信网页版
                    holder.addressView.setText(context.getResources().getString(R.string.pay_status_str) + context.getResources().getString(R.string.weixin_web_str));
                    break;
                case "4"://分期购
                    holder.addressView.setText(context.getResources().getString(R.string.pay_status_str) + context.getResources().getString(R.string.staging_pay_str));
                    break;
            }

            // Status codes are "1" to "5". Only "3" sets a background colour; a recycled row
            // starts from none.
            holder.typeView.setBackgroundResource(0);
            switch (server.status){
                case "1"://已下单
                    holder.typeView.setText(context.getResources().getString(R.string.order_placed_str));
                    break;
                case "2"://已支付
                    holder.typeView.setText(context.getResources().getString(R.string.paid_str));
                    break;
                case "3":
                    holder.typeView.setText(context.getResources().getString(R.string.compl_str));
                    holder.typeView.setBackgroundColor(ContextCompat.getColor(context,R.color.login_tv_bg_color));
                    break;
                case "4"://已完成
                    holder.typeView.setText(context.getResources().getString(R.string.complated_str));
                    break;
                case "5"://已取消
                    holder.typeView.setText(context.getResources().getString(R.string.cancelled_str));
                    break;
            }
        }


        return convertView;
    }

    /**
     * Caches the seven TextViews of one row. In mode 3 these fields hold service data, whatever
     * their names suggest.
     */
    class ReportViewHolder{
        TextView orderNumberView;//订单号
        TextView orderTimeView;//订单时间
        TextView nameView;//车型
        TextView vinView;//车架号
        TextView addressView;//检测地址
        TextView timeView;//检测时间
        TextView typeView;//检测类型
    }
}
