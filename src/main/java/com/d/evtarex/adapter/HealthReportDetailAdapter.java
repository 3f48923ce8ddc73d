/*
 * Shows the summary items of one health report as list rows, each with a title, a project text and
 * a colored level marker. getCount, getItem and getView all read mBean.carhistory.summaryitems on
 * each call, so the bean, its carhistory and that list must be non-null, and rows follow the
 * list's order.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.HealthReportDetailBean;

public class HealthReportDetailAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference and never replaced; every callback reads the summary list through it.
     */
    private HealthReportDetailBean mBean;

    public HealthReportDetailAdapter(Context context, HealthReportDetailBean bean) {
        this.mContext = context;
        this.mBean = bean;
    }

    @Override
    public int getCount() {
        return mBean.carhistory.summaryitems.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.carhistory.summaryitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, not a value taken from the item.
        return position;
    }

    class HealthReportViewHolder {
        ImageView levelImg;

        TextView titleTv;

        TextView projectTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HealthReportViewHolder holder;
        // With no recycled row, the layout is inflated once and its views are cached in a holder
        // stored as the view's tag. A recycled row gets that holder back from getTag, so
        // findViewById is not repeated.
        if(convertView == null) {
            holder = new HealthReportViewHolder();
            // The layout is inflated with a null parent, so layout params on the row's root in the
            // XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.history_service_item_layout, null);
            holder.levelImg = convertView.findViewById(R.id.history_service_level_color);
            holder.titleTv = convertView.findViewById(R.id.history_service_item_title);
            holder.projectTv = convertView.findViewById(R.id.history_service_item_project);
            convertView.setTag(holder);
        } else {
            holder = (HealthReportViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(mBean.carhistory.summaryitems.get(position).item);
        holder.projectTv.setText(mBean.carhistory.summaryitems.get(position).project);
        setLevelColor(mBean.carhistory.summaryitems.get(position).level, holder.levelImg);
        return convertView;
    }

    /**
     * 设置故障的级别颜色
     * @param level
     */
    private void setLevelColor(String level, ImageView img) {
        // Switching on a String calls level.hashCode(), so a null level throws
        // NullPointerException. For example, level "2" picks yellow_shape. Any value other than
        // "1", "2" or "3" sets no image.
        switch (level) {
            case "1":
                img.setImageResource(R.drawable.green_shape);
                break;
            case "2":
                img.setImageResource(R.drawable.yellow_shape);
                break;
            case "3":
                img.setImageResource(R.drawable.red_shape);
                break;
            default:
                break;
        }
    }
}
