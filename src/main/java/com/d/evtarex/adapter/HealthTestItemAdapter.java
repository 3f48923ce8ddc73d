/*
 * Lists the test items of one health report detail. Each row shows an item's title and project
 * text, plus a coloured marker for its level set through setLevelColor. Rows are recycled through
 * a tag-held holder.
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

/**
 * Class Note:体检项目ListView的适配器
 *
 */
public class HealthTestItemAdapter extends BaseAdapter{
    /**
     * Rows come from report.testing.testingitems, so both testing and its item list must be set
     * before the list is shown.
     */
    private HealthReportDetailBean report;
    private Context context;

    public HealthTestItemAdapter(Context context,HealthReportDetailBean report){
        this.context = context;
        this.report = report;
    }

    @Override
    public int getCount() {
        return report.testing.testingitems.size();
    }

    @Override
    public Object getItem(int position) {
        return report.testing.testingitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TestItemViewHolder holder;
        if(convertView==null){
            holder = new TestItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_service_item_layout,null);
            holder.levelColorView = convertView.findViewById(R.id.history_service_level_color);
            holder.titleView = convertView.findViewById(R.id.history_service_item_title);
            holder.projectView = convertView.findViewById(R.id.history_service_item_project);
            convertView.setTag(holder);
        }else{
            holder = (TestItemViewHolder) convertView.getTag();
        }
        // Title and project text are rewritten from the item at this position on every bind.
        holder.titleView.setText(report.testing.testingitems.get(position).item);
        holder.projectView.setText(report.testing.testingitems.get(position).project);
        setLevelColor(report.testing.testingitems.get(position).level,holder.levelColorView);
        return convertView;
    }

    class TestItemViewHolder{
        ImageView levelColorView;
        TextView titleView;
        TextView projectView;
    }

    /**
     * Method Note:设置体检级别颜色
     */
    private void setLevelColor(String result,ImageView imageView){
        switch (result){
            case "1":
                imageView.setImageResource(R.drawable.green_shape);
                break;
            case "2":
                imageView.setImageResource(R.drawable.yellow_shape);
                break;
            case "3":
                imageView.setImageResource(R.drawable.red_shape);
                break;
        }
    }
}
