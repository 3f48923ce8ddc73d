/*
 * Shows a two-level expandable list in which each group row shows the group's first text. Each
 * child row shows a brand name and a logo that ImageLoader loads from a fixed base address with
 * the child's logo value appended. Every callback reads mGroups and each group's list directly.
 * Each group's list must therefore be non-null, because getChild, getChildrenCount and
 * getChildView index it without a check.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.ModelOneGradeBean;
import com.evtarex.utils.ImageLoader;

import java.util.ArrayList;

public class ModelGradeExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private ArrayList<ModelOneGradeBean> mGroups;

    public ModelGradeExpandableAdapter(Context context, ArrayList<ModelOneGradeBean> groups) {
        this.mContext = context;
        this.mGroups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the index within the group, so they restart at 0 in each group.
        return childPosition;
    }

    class ModelBrandViewHolder {
        ImageView logoImg;

        TextView nameTv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ModelBrandViewHolder holder;
        // Views are looked up once when the row is inflated and then reused through the tag on
        // recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_two_grade_item_layout, null);
            holder = new ModelBrandViewHolder();
            holder.logoImg = convertView.findViewById(R.id.model_two_icon_img);
            holder.nameTv = convertView.findViewById(R.id.model_two_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ModelBrandViewHolder) convertView.getTag();
        }
        // The logo is requested on every bind, recycled rows included, so the image follows the
        // child now shown. For example, a logo value of "a.png" is appended directly after the
        // base address.
        ImageLoader.loadImage(mContext, "http://www.carbrand.example/img/" + mGroups.get(groupPosition).list.get(childPosition).logo, holder.logoImg);
        holder.nameTv.setText(mGroups.get(groupPosition).list.get(childPosition).name);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null throws NullPointerException here when it is counted or
        // expanded.
        return mGroups.get(groupPosition).list.size();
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

    class ModelGroupViewHolder {
        TextView firstTv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ModelGroupViewHolder groupHolder;
        if (convertView == null) {
            // Group rows use the same layout and TextView id as the group rows of
            // ModelTwoGradeExpandableAdapter.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_one_grade_item_layout, null);
            groupHolder = new ModelGroupViewHolder();
            groupHolder.firstTv = convertView.findViewById(R.id.model_one_item_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ModelGroupViewHolder) convertView.getTag();
        }
        groupHolder.firstTv.setText(mGroups.get(groupPosition).first);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
