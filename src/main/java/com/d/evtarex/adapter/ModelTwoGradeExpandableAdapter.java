/*
 * Shows groups by name in an expandable list, with the entries of each group's data list as child
 * rows. Group rows reuse the single-text group layout. Each child row is one TextView whose
 * padding depends on whether it is the first row in its group. Every callback indexes mGroups and
 * the group's data directly, so both must be non-null and positions must be in range.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.ModelTwoGradeBean;
import com.evtarex.utils.AppUtils;

import java.util.ArrayList;

public class ModelTwoGradeExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private ArrayList<ModelTwoGradeBean> mGroups;

    public ModelTwoGradeExpandableAdapter(Context context, ArrayList<ModelTwoGradeBean> groups) {
        this.mContext = context;
        this.mGroups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).data.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the index within the group, so they restart at 0 in each group.
        return childPosition;
    }

    class ModelTwoViewHolder {
        TextView tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ModelTwoViewHolder holder;
        // Views are looked up once when the row is inflated and reused through the tag afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_two_adapter_layout, null);
            holder = new ModelTwoViewHolder();
            holder.tv = convertView.findViewById(R.id.model_two_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ModelTwoViewHolder) convertView.getTag();
        }
        // Only the first child of a group gets this padding: 16dp left, 8dp top, 0 right and 18dp
        // bottom. The others, a recycled first row too, get the layout's 16dp left and 12dp top
        // and bottom.
        if (childPosition == 0) {
            // Padding is set on every bind, not only at inflation, because a reused view may have
            // been at either kind of position before. AppUtils.dpToPx turns each dp value into the
            // pixel count that setPadding expects.
            holder.tv.setPadding(AppUtils.dpToPx(mContext, 16.0F), AppUtils.dpToPx(mContext, 8.0F), 0, AppUtils.dpToPx(mContext, 18.0F));
        } else {
            holder.tv.setPadding(AppUtils.dpToPx(mContext, 16.0F), AppUtils.dpToPx(mContext, 12.0F), 0, AppUtils.dpToPx(mContext, 12.0F));
        }
        // A child row shows only the entry's name.
        holder.tv.setText(mGroups.get(groupPosition).data.get(childPosition).name);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data is null throws NullPointerException here when it is counted or
        // expanded.
        return mGroups.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so clicks on child rows are delivered.
        return true;
    }

    class ModelOneViewHolder {
        TextView tv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ModelOneViewHolder groupHolder;
        if (convertView == null) {
            // Same layout and TextView id as the group rows in ModelGradeExpandableAdapter.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_one_grade_item_layout, null);
            groupHolder = new ModelOneViewHolder();
            groupHolder.tv = convertView.findViewById(R.id.model_one_item_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ModelOneViewHolder) convertView.getTag();
        }
        // Group rows show the group's name field, while child rows show each entry's name.
        groupHolder.tv.setText(mGroups.get(groupPosition).name);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
