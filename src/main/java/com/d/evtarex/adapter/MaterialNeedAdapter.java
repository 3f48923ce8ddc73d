/*
 * Fills a list with one row per entry of the bean's datafile list, and each row shows that entry's
 * datatitle and datainfo. The list is read again on every call, so the rows follow the bean as it
 * stands when the list redraws. Each row's views are looked up once and kept in a holder stored as
 * the view's tag.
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

public class MaterialNeedAdapter extends BaseAdapter {

    private Context mContext;

    private CarAgentDetailBean mBean;

    public MaterialNeedAdapter(Context context, CarAgentDetailBean bean) {
        this.mContext = context;
        this.mBean = bean;
    }

    @Override
    public int getCount() {
        // An empty datafile list gives no rows.
        return mBean.datafile.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.datafile.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever entries are inserted or removed.
        return position;
    }


    class DealWithViewHolder {
        TextView dealTv;

        TextView projectTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealWithViewHolder holder;
        if(convertView == null) {
            holder = new DealWithViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.deal_with_process_item_layout, null);
            holder.dealTv = convertView.findViewById(R.id.deal_with_item_tv);
            holder.projectTv = convertView.findViewById(R.id.deal_with_item_project_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set below when it was first inflated.
            holder = (DealWithViewHolder) convertView.getTag();
        }
        holder.dealTv.setText(mBean.datafile.get(position).datatitle);
        holder.projectTv.setText(mBean.datafile.get(position).datainfo);
        return convertView;
    }
}
