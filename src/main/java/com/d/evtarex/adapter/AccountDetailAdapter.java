/*
 * Feeds a list view with billing-detail rows, each showing a product name, price, order number and
 * update time from one AccountDetailBean. getView inflates the row layout only when no recycled
 * view is passed in, and keeps the four text views in a ViewHolder stored as the view's tag. When
 * a view comes back for reuse, the same holder is taken from the tag and only the text is rebound.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.AccountDetailBean;

import java.util.List;

/**
 * 类介绍：账单明细列表适配器
 */

public class AccountDetailAdapter extends BaseAdapter {

    /**
     * Held by reference, and getCount, getItem and getView all index into it, so a null list
     * throws on the first getCount call.
     */
    private List<AccountDetailBean> items;
    private Context context;

    public AccountDetailAdapter(List<AccountDetailBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.account_detail_list_layout, null);
            holder.name = convertView.findViewById(R.id.account_detail_name_tv);
            holder.price = convertView.findViewById(R.id.account_detail_price_tv);
            holder.orderNumber = convertView.findViewById(R.id.account_detail_order_number_tv);
            holder.time = convertView.findViewById(R.id.account_detail_time_tv);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        AccountDetailBean bean = items.get(position);

        holder.name.setText(bean.productname);
        holder.price.setText(bean.price);
        // The order-number label from resources is glued straight onto the raw order id, so the
        // label plus 10086 shows as label10086 with no separator.
        holder.orderNumber.setText(context.getResources().getString(R.string.order_number_str) + bean.orderid);
        holder.time.setText(bean.updatetime);

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView price;
        TextView orderNumber;
        TextView time;
    }
}
