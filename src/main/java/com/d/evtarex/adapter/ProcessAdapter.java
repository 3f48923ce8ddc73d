/*
 * Lists the process steps of a car agency detail, one row per entry in detail.process. Each row
 * shows the step's title and info text in a recycled two-TextView layout.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.CarAgentDetailBean;

/**
 * Class Note:车代办详情界面流程Adapter
 *
 */
public class ProcessAdapter extends BaseAdapter{
    /**
     * Its process list gives both the row count and the row content. The list is read on every
     * call rather than copied, so changes to it show the next time the list view asks for rows.
     */
    private CarAgentDetailBean detail;
    private Context context;

    public ProcessAdapter(Context context,CarAgentDetailBean detail){
        this.context = context;
        this.detail = detail;
    }

    @Override
    public int getCount() {
        return detail.process.size();
    }

    @Override
    public Object getItem(int position) {
        return detail.process.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessViewHolder holder;
        // This is the same layout RequirementAdapter uses; only the source list differs.
        if(convertView==null){
            holder = new ProcessViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.deal_with_process_item_layout,null);
            holder.titleView = convertView.findViewById(R.id.deal_with_item_tv);
            holder.projectView = convertView.findViewById(R.id.deal_with_item_project_tv);
            convertView.setTag(holder);
        }else{
            holder = (ProcessViewHolder) convertView.getTag();
        }
        holder.titleView.setText(detail.process.get(position).processtitle);
        holder.projectView.setText(detail.process.get(position).processinfo);
        return convertView;
    }

    class ProcessViewHolder{
        TextView titleView;
        TextView projectView;
    }
}
