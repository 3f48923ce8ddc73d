/*
 * Feeds a ListView with a three-column table of module, item and payment built from a list of
 * ExtendLevelBean. Row 0 is a header drawn from string resources instead of list data. Rows are
 * recycled through a view holder kept as the view's tag, so getView rewrites the text and colour
 * of all three cells on each bind.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.ExtendLevelBean;

import java.util.List;

/**
 * Class Note: 详情延保界面全车延保介绍列表Adapter
 *
 */
public class ExtendLevelAdapter extends BaseAdapter{
    /**
     * Backing list. getCount returns its full size, but getView never reads index 0, because the
     * header takes that slot.
     */
    private List<ExtendLevelBean> levels;
    private Context context;

    public ExtendLevelAdapter(Context context,List<ExtendLevelBean> levels){
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExtendLevelViewHolder holder;
        // The layout is inflated and its three TextViews looked up only when there is no recycled
        // row; the holder stored as the tag saves those lookups for later binds.
        if(convertView==null){
            holder = new ExtendLevelViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.extend_detail_item,null);
            holder.moduleView = convertView.findViewById(R.id.car_module_tv);
            holder.itemView = convertView.findViewById(R.id.car_item_tv);
            holder.priceView = convertView.findViewById(R.id.car_item_price_tv);
            convertView.setTag(holder);
        }else{
            holder = (ExtendLevelViewHolder) convertView.getTag();
        }
        // Both branches set colour as well as text, because a recycled view may last have been the
        // header, in hint colour, or a data row, in title colour.
        if(position==0){//第一行显示表头
            holder.moduleView.setText(context.getResources().getString(R.string.car_module_str));
            holder.moduleView.setTextColor(ContextCompat.getColor(context,R.color.et_hint_color));

            holder.itemView.setText(context.getResources().getString(R.string.car_item_str));
            holder.itemView.setTextColor(ContextCompat.getColor(context,R.color.et_hint_color));

            holder.priceView.setText(context.getResources().getString(R.string.car_pay_money_str));
            holder.priceView.setTextColor(ContextCompat.getColor(context,R.color.et_hint_color));
        }else{
            // From position 1 on, each row reads the bean at the same index, so a list of 4 beans
            // shows beans 1 to 3 under the header.
            holder.moduleView.setText(levels.get(position).module);
            holder.moduleView.setTextColor(ContextCompat.getColor(context,R.color.title_tv_color));

            holder.itemView.setText(levels.get(position).item);
            holder.itemView.setTextColor(ContextCompat.getColor(context,R.color.title_tv_color));

            holder.priceView.setText(levels.get(position).pay);
            holder.priceView.setTextColor(ContextCompat.getColor(context,R.color.title_tv_color));
        }

        return convertView;
    }

    class ExtendLevelViewHolder{
        TextView moduleView;
        TextView itemView;
        TextView priceView;
    }
}
