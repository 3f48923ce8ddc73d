/*
 * Builds each row of the health report order list from a HealthReportBean, showing car model,
 * status tag, time, order number, address and amount. The rest of the row depends on a user mark
 * read from shared preferences under "sp_login_user_mark". Only a mark of "1" shows the order type
 * tags. Only for such users does tapping the status tag of a type 1 order with paystate "1" open
 * DetailReserveDetectActivity. The row is inflated anew on each getView call rather than recycled.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.d.evtarex.activity.DetailReserveDetectActivity;
import com.d.evtarex.bean.HealthDetailTransferBean;
import com.d.evtarex.bean.HealthReportBean;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Class Note:健康报告List界面适配器
 *
 */
public class HealthReportListAdapter extends BaseAdapter{
    private List<HealthReportBean> reports;
    private Context context;

    public HealthReportListAdapter(Context context,List<HealthReportBean> reports){
        this.context = context;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view and holder on every call mean that no colour, padding, visibility or
        // listener from an earlier row can carry over into this one.
        ReportListViewHolder holder = new ReportListViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.health_report_list_item_layout,null);
        holder.carNameView = convertView.findViewById(R.id.order_car_name_tv);//车辆型号
        holder.signOneView = convertView.findViewById(R.id.order_sign_one_tv);//检测类型标识
        holder.signTwoView = convertView.findViewById(R.id.order_sign_two_tv);//付款/检测标识
        holder.typeView = convertView.findViewById(R.id.order_type_tv);//右上角标识
        holder.timeView = convertView.findViewById(R.id.order_time_tv);//检测时间
        holder.numberView = convertView.findViewById(R.id.order_number_tv);//订单编号
        holder.addressView = convertView.findViewById(R.id.order_address_tv);//检测地址
        holder.moneyView = convertView.findViewById(R.id.order_money_tv);//金额
        // Declared final so the click listener below can capture this row's bean.
        final HealthReportBean report = reports.get(position);
        // If AppUtils.isTextNull flags the model, a literal placeholder text is shown instead.
        if(AppUtils.isTextNull(report.carmodel)){
            holder.carNameView.setText("未知");
        }else{
            holder.carNameView.setText(report.carmodel);
        }
        //根据是否有报告判断是否已检测
        if(AppUtils.isTextNull(report.reportid)){
            holder.typeView.setText(context.getResources().getString(R.string.pending_detection_str));//待检测
            holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.see_voice_color));
        }else{
            holder.typeView.setText(context.getResources().getString(R.string.complated_str));//已完成
            holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.et_hint_color));
        }
        holder.timeView.setText(context.getResources().getString(R.string.detect_time_str)+report.time);
        holder.numberView.setText(context.getResources().getString(R.string.order_number_colon_str)+report.orderid);
        holder.addressView.setText(context.getResources().getString(R.string.detect_address_str)+report.address);
        // The amount defaults to the currency symbol for Locale.CHINA followed by 0.00. Only a
        // type 1 order with paystate "2" replaces it with report.price below.
        holder.moneyView.setText(Currency.getInstance(Locale.CHINA).getSymbol()+"0.00");

        //用户标识不为"1"时隐藏订单标识
        if(!SpUtil.getInstance(context,SpUtil.SP_NAME).getString("sp_login_user_mark","").equals("1")){
            holder.signOneView.setVisibility(View.GONE);
            holder.signTwoView.setVisibility(View.GONE);
        }else{
            //判断订单类型
            if(report.type==0){//预约检测
                holder.signTwoView.setVisibility(View.GONE);
                holder.signOneView.setTextColor(ContextCompat.getColor(context,R.color.title_tv_color));
                holder.signOneView.setBackgroundColor(ContextCompat.getColor(context, R.color.health_order_reserve_color));
                holder.signOneView.setText(context.getResources().getString(R.string.reserve_detect_str));//预约检测
            }else if(report.type==1){
                holder.signOneView.setTextColor(ContextCompat.getColor(context,R.color.white));
                holder.signOneView.setBackgroundColor(ContextCompat.getColor(context, R.color.common_question_color));
                holder.signOneView.setText(context.getResources().getString(R.string.closer_car_str));
                if(AppUtils.isTextNull(report.paystate)){//空值，不处理

                }else if(report.paystate.equals("1")){
                    holder.typeView.setBackgroundResource(R.drawable.call_detect_bg_shape);
                    holder.typeView.setText(context.getResources().getString(R.string.call_detect_str));
                    holder.typeView.setPadding(AppUtils.dpToPx(context,9),AppUtils.dpToPx(context,5),AppUtils.dpToPx(context,9),AppUtils.dpToPx(context,5));
                    holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.see_voice_color));
                    holder.timeView.setText(context.getResources().getString(R.string.order_time_str)+report.time);
                }else if(report.paystate.equals("2")){
                    holder.signTwoView.setTextColor(ContextCompat.getColor(context,R.color.white));
                    holder.signTwoView.setBackgroundColor(ContextCompat.getColor(context,R.color.detect_bg_color));
                    holder.signTwoView.setText(context.getResources().getString(R.string.detect_str));
                    holder.signTwoView.setPadding(AppUtils.dpToPx(context,4),AppUtils.dpToPx(context,1),AppUtils.dpToPx(context,4),AppUtils.dpToPx(context,1));//int left, int top, int right, int bottom
                    holder.moneyView.setText(Currency.getInstance(Locale.CHINA).getSymbol()+report.price);
                    holder.moneyView.setTextColor(ContextCompat.getColor(context, R.color.title_tv_color));
                }
            }
            // Applied to the first tag for every order type once the mark is "1": 4dp left and
            // right and 1dp top and bottom, converted through AppUtils.dpToPx.
            holder.signOneView.setPadding(AppUtils.dpToPx(context,4),AppUtils.dpToPx(context,1),AppUtils.dpToPx(context,4),AppUtils.dpToPx(context,1));
        }

        // The handler re-reads the user mark at tap time and acts only for type 1 with paystate
        // "1", the rows styled as buttons above. On any other row the tap does nothing.
        holder.typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SpUtil.getInstance(context,SpUtil.SP_NAME).getString("sp_login_user_mark","").equals("1")) {
                    if (report.type == 1) {
                        if (!AppUtils.isTextNull(report.paystate)&&report.paystate.equals("1")) {
                            // Copies price, product name, order id and report id into a transfer
                            // bean of type 5. The bean is passed under the
                            // "HealthDetailTransferBean" key to DetailReserveDetectActivity, and
                            // the right-slide transition runs afterwards.
                            HealthDetailTransferBean bean = new HealthDetailTransferBean();
                            bean.type = 5;
                            bean.price = report.price;
                            bean.productname = report.productname;
                            bean.orderid = report.orderid;
                            bean.reportid = report.reportid;
                            Intent intent = new Intent(context,DetailReserveDetectActivity.class);
                            intent.putExtra("HealthDetailTransferBean",bean);
                            context.startActivity(intent);
                            AppUtils.applyRightSlideAnimation(context);
                        }
                    }
                }
            }
        });

        return convertView;
    }

    class ReportListViewHolder{
        TextView carNameView;
        TextView signOneView;
        TextView signTwoView;
        TextView typeView;
        TextView timeView;
        TextView numberView;
        TextView addressView;
        TextView moneyView;
    }
}
