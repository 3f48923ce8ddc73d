/*
 * Shows one row per order with the car brand and plate, order number, repayment progress and
 * price, and opens that order's detail screen on tap. Rows are recycled through a ViewHolder kept
 * in the view's tag, so the four TextViews are looked up only when a row is first inflated. The
 * detail screen is started for a result from the hosting Activity.
 */
package com.d.evtarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.activity.ExtendServerDetailActivity;
import com.d.evtarex.bean.OrderListBean;
import com.evtarex.utils.AppUtils;

import java.util.List;

/**
 * 类介绍：我的订单列表，点击条目进入延保订单详情，返回后由MyOrderListActivity刷新(0x109)
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListBean.ResultBean> orders;

    public OrderListAdapter(Context context, List<OrderListBean.ResultBean> orders) {
        this.context = context;
        // The list is kept as given, not copied; getCount and getView read it directly, so it must
        // not be null.
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item_layout, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.order_item_name_tv);
            holder.orderNumber = convertView.findViewById(R.id.order_item_number_tv);
            holder.staging = convertView.findViewById(R.id.order_item_staging_tv);
            holder.price = convertView.findViewById(R.id.order_item_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderListBean.ResultBean bean = orders.get(position);
        holder.name.setText(bean.carbrand + " " + bean.carno);
        holder.orderNumber.setText(context.getResources().getString(R.string.order_number_str) + bean.order_id);
        // Shows progress as current over total after the repayment label, for example "3/12" for
        // current 3 and total 12.
        holder.staging.setText(context.getResources().getString(R.string.repayment_number_str) + bean.current_staging + "/" + bean.total_staging);
        holder.price.setText(context.getResources().getString(R.string.car_agent_money_str) + bean.price);
        // The listener is set on every bind because a recycled row would otherwise open the order
        // it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExtendServerDetailActivity.class);
                intent.putExtra("ResultBean", bean);
                ((Activity) context).startActivityForResult(intent, 0x109);
                AppUtils.applyRightSlideAnimation(context);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView orderNumber;
        TextView staging;
        TextView price;
    }
}
