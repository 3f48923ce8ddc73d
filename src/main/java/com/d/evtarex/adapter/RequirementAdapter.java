/*
 * Lists the requirements of a car agency detail, one row per entry in detail.requirement. Each row
 * shows the requirement's title and info text in a recycled layout.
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
 * Class Note:车代办详情界面要求Adapter
 *
 */
public class RequirementAdapter extends BaseAdapter{
    /**
     * The source of both row count and row content; it is read on every call rather than copied.
     */
    private CarAgentDetailBean detail;
    private Context context;

    public RequirementAdapter(Context context,CarAgentDetailBean detail){
        this.context = context;
        this.detail = detail;
    }

    @Override
    public int getCount() {
        return detail.requirement.size();
    }

    @Override
    public Object getItem(int position) {
        return detail.requirement.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequirementViewHolder holder;
        if(convertView==null){
            holder = new RequirementViewHolder();
            // Shares the process item layout and its view ids with ProcessAdapter. Only the bound
            // fields differ: requirementtitle and requirementinfo.
            convertView = LayoutInflater.from(context).inflate(R.layout.deal_with_process_item_layout,null);
            holder.titleView = convertView.findViewById(R.id.deal_with_item_tv);
            holder.projectView = convertView.findViewById(R.id.deal_with_item_project_tv);
            convertView.setTag(holder);
        }else{
            holder = (RequirementViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row shows only the current requirement.
        holder.titleView.setText(detail.requirement.get(position).requirementtitle);
        holder.projectView.setText(detail.requirement.get(position).requirementinfo);
        return convertView;
    }

    class RequirementViewHolder{
        TextView titleView;
        TextView projectView;
    }
}
