/*
 * Lists vehicle agency services, each row with an image, a service name, a short description and a
 * price. The adapter wraps a whole CarAgentListBean and reads its list field on every call, so
 * that list must be non-null before the adapter is attached. getView reuses a cached ViewHolder
 * for recycled rows and rebinds all four views for the given position each time.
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
import com.d.evtarex.bean.CarAgentListBean;
import com.evtarex.utils.ImageLoader;

/**
 * 类介绍：车辆代办列表适配器
 */

public class CarAgentAdapter extends BaseAdapter {

    private Context context;
    /**
     * The bean is kept rather than its list, so assigning a new data.list later is seen by the
     * next getCount.
     */
    private CarAgentListBean data;

    public CarAgentAdapter(Context context, CarAgentListBean data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.list.size();
    }

    @Override
    public Object getItem(int position) {
        return data.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null){

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.car_agent_list_item_layout, null);
            holder.image = convertView.findViewById(R.id.car_agent_item_img);
            holder.project = convertView.findViewById(R.id.car_agent_item_project_tv);
            holder.content = convertView.findViewById(R.id.car_agent_item_content_tv);
            holder.price = convertView.findViewById(R.id.car_agent_item_price_tv);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The image field is a path relative to the image host, and it is loaded again on every
        // bind.
        ImageLoader.loadImage(context, "http://img.app.example/" + data.list.get(position).image, holder.image);
        holder.project.setText(data.list.get(position).servername);
        holder.content.setText(data.list.get(position).subinfo);
        // The money label from resources is prefixed to the raw price, so the label plus 199 shows
        // as label199.
        holder.price.setText(context.getResources().getString(R.string.car_agent_money_str) + data.list.get(position).price);

        return convertView;
    }

    class ViewHolder{
        ImageView image;
        TextView project;
        TextView content;
        TextView price;
    }
}
