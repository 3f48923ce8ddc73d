/*
 * Shows traffic violation records from a car's detail data as list rows with address, reason,
 * fine, points, city and time. On the first pass getView inflates the row and caches its six text
 * views in a ViewHolder. For each position it then copies the six fields of the WeizhangBean
 * straight into those views without formatting.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.MyCardetailBean;

import java.util.List;

/**
 * 类介绍：违章记录列表适配器
 */

public class ViolationRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so a null list throws on the first getCount.
     */
    private List<MyCardetailBean.WeizhangBean> violations;

    public ViolationRecordAdapter(Context context, List<MyCardetailBean.WeizhangBean> violations) {
        this.context = context;
        this.violations = violations;
    }

    @Override
    public int getCount() {
        return violations.size();
    }

    @Override
    public Object getItem(int position) {
        return violations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not record keys, so they shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.violation_record_item_layout, null);
            holder.address = convertView.findViewById(R.id.violation_adress_tv);
            holder.reason = convertView.findViewById(R.id.violation_reason_tv);
            holder.fine = convertView.findViewById(R.id.violation_fine_tv);
            holder.point = convertView.findViewById(R.id.violation_point_tv);
            holder.city = convertView.findViewById(R.id.violation_city_tv);
            holder.time = convertView.findViewById(R.id.violation_time_tv);

            // Tagging the row with its holder lets the else branch skip all six lookups when the
            // list passes the view back for reuse.
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        MyCardetailBean.WeizhangBean bean = violations.get(position);

        holder.address.setText(bean.address);
        holder.reason.setText(bean.reason);
        holder.fine.setText(bean.fine);
        holder.point.setText(bean.point);
        holder.city.setText(bean.city);
        holder.time.setText(bean.time);

        return convertView;
    }

    class ViewHolder {
        TextView address;
        TextView reason;
        TextView fine;
        TextView point;
        TextView city;
        TextView time;
    }
}
