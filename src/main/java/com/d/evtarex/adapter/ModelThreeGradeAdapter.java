/*
 * Lists model entries as rows with a name line and a guide price. The name line joins a prefix
 * shared by every row with each entry's year and name.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.ModelThreeGradeBean;

import java.util.ArrayList;

public class ModelThreeGradeAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ModelThreeGradeBean> mList;

    /**
     * Shared by every row and set only in the constructor.
     */
    private String prefix;

    public ModelThreeGradeAdapter(Context context, ArrayList<ModelThreeGradeBean> list, String prefix) {
        this.mContext = context;
        this.mList = list;
        this.prefix = prefix;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ModelThreeGradeViewHolder {
        TextView nameTv;

        TextView priceTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModelThreeGradeViewHolder holder;
        if(convertView == null) {
            holder = new ModelThreeGradeViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_three_grade_item_layout, null);
            holder.nameTv = convertView.findViewById(R.id.model_three_item_name);
            holder.priceTv = convertView.findViewById(R.id.model_three_item_price);
            convertView.setTag(holder);
        } else {
            holder  = (ModelThreeGradeViewHolder) convertView.getTag();
        }
        // Example: prefix "X", year 2018 and name "S" give "X 2018款 S". A null prefix prints as
        // "null" because of string concatenation.
        holder.nameTv.setText(prefix + " " + mList.get(position).year + "款 " + mList.get(position).name);
        // The price follows the guide-price string resource directly, with no separator added
        // here.
        holder.priceTv.setText(mContext.getResources().getString(R.string.guide_price_str) + mList.get(position).price);
        return convertView;
    }
}
