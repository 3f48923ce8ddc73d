/*
 * Lists each group's first text as a single-text row and highlights one row, the selected
 * position, with a shape background and white text. All other rows get a white background and the
 * title text color.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.ModelOneGradeBean;

import java.util.ArrayList;

public class ModelOneGradeAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ModelOneGradeBean> mGroups;

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called. A value
     * outside 0..count-1 highlights no row.
     */
    private int selectedPosition = 0;

    public ModelOneGradeAdapter(Context context, ArrayList<ModelOneGradeBean> groups) {
        this.mContext = context;
        this.mGroups = groups;
    }

    /**
     * Only stores the index. A row's look changes the next time getView runs for it, for example
     * when the list redraws.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ModelNameViewHolder {
        TextView nameTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelNameViewHolder holder;
        if(convertView == null) {
            holder = new ModelNameViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_one_name_item_layout, null);
            holder.nameTv = convertView.findViewById(R.id.model_one_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ModelNameViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, so a recycled row never keeps the
        // other state from its earlier position.
        if(selectedPosition == position) {
            holder.nameTv.setBackgroundResource(R.drawable.model_one_name_shape);
            holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.nameTv.setBackgroundResource(R.color.white);
            holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.title_tv_color));
        }
        // The text comes from the same first field that ModelGradeExpandableAdapter shows in its
        // group rows.
        holder.nameTv.setText(mGroups.get(position).first);
        return convertView;
    }
}
