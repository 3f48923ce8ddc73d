/*
 * Shows income records grouped by month in an expandable list. Each group row shows its month, and
 * each child row shows one record from that group's list. order_type splits the records into
 * withdrawals and orders, which get different texts and a minus or plus sign before the price. A
 * group whose list is null has no children: getChildrenCount returns 0 and getChild returns null
 * for it.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.IncomeDetailBean;

import java.util.ArrayList;

public class IncomeDetailAdapter extends BaseExpandableListAdapter{

    private Context mContext;

    /**
     * Held by reference. getGroup, getGroupCount and getGroupView use it without a null check, so
     * it must be non-null and positions must be in range.
     */
    private ArrayList<IncomeDetailBean> mGroups;

    public IncomeDetailAdapter(Context context, ArrayList<IncomeDetailBean> groups) {
        this.mContext = context;
        this.mGroups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null list means the group has no records, so null is returned instead of indexing.
        if(mGroups.get(groupPosition).list != null)
            return mGroups.get(groupPosition).list.get(childPosition);
        else
            return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the index within the group, so they restart at 0 in every group.
        return childPosition;
    }

    class IncomeChildViewHolder {
        TextView nameTv;

        TextView priceTv;

        TextView dateTv;

        TextView typeTv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IncomeChildViewHolder holder;
        // Same holder pattern as the group rows: views are looked up once at inflation and reused
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.income_detail_content_layout, null);
            holder = new IncomeChildViewHolder();
            holder.nameTv = convertView.findViewById(R.id.income_detail_name_tv);
            holder.priceTv = convertView.findViewById(R.id.income_detail_price_tv);
            holder.dateTv = convertView.findViewById(R.id.income_detail_data_tv);
            holder.typeTv = convertView.findViewById(R.id.income_detail_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (IncomeChildViewHolder) convertView.getTag();
        }
        // If a group has no list, the view is returned without new text.
        if (mGroups.get(groupPosition).list == null)
            return convertView;
        IncomeDetailBean.ListBean bean = mGroups.get(groupPosition).list.get(childPosition);
        holder.dateTv.setText(bean.create_dt);
        // order_type 0 marks a withdrawal: the name and status come from fixed string resources
        // and the price gets a minus sign, so a price of 50 shows "-50". Any other type is an
        // order: it shows order_name, "+50" and the vin in the type field.
        if (bean.order_type == 0) {
            holder.nameTv.setText(mContext.getResources().getString(R.string.money_withdraw_str));
            holder.priceTv.setText("-" + bean.price);
            holder.typeTv.setText(mContext.getResources().getString(R.string.already_money_withdraw_str));
        } else {
            holder.nameTv.setText(bean.order_name);
            holder.priceTv.setText("+" + bean.price);
            holder.typeTv.setText(bean.vin);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when mGroups or the group's list is null, so no child rows are requested for
        // that group.
        if(mGroups != null && mGroups.get(groupPosition).list != null)
            return mGroups.get(groupPosition).list.size();
        else
            return 0;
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
        // Every child is selectable, so clicks on child rows reach the list's child click
        // handling.
        return true;
    }

    class IncomeGroupViewHolder {
        TextView monthTv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        IncomeGroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.income_detail_month_layout, null);
            groupHolder = new IncomeGroupViewHolder();
            groupHolder.monthTv = convertView.findViewById(R.id.detail_one_item_tv);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (IncomeGroupViewHolder) convertView.getTag();
        }
        // A group row shows only the month text.
        groupHolder.monthTv.setText(mGroups.get(groupPosition).month);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
