/*
 * Binds advisory news items to list rows that each have a thumbnail and a title. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. It builds the image URL from a fixed
 * report-image path plus the item's image field, passes it through AppUtils.removeBackslashes, and
 * then either hands it to ImageLoader or shows the bundled default image.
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
import com.d.evtarex.bean.AdvisoryBean;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.ImageLoader;

import java.util.List;

/**
 * 类介绍：咨询列表适配器
 */

public class AdvisoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, and the row count and every row come straight from this list.
     */
    private List<AdvisoryBean.NewsBean> news;

    public AdvisoryAdapter(Context context, List<AdvisoryBean.NewsBean> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.advisory_list_item_layout, null);
            holder.image = convertView.findViewById(R.id.advisory_item_img);
            holder.title = convertView.findViewById(R.id.advisory_item_tv);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (news.size() > 0) {

            // The item's image field is appended to the fixed report-image path before cleanup, so
            // an image value of x.jpg gives that path followed by x.jpg.
            String url = AppUtils.removeBackslashes("http://img.app.example/reportimage/" + news.get(position).image);

            // When AppUtils.isTextNull(url) is true, the default image is shown instead of a
            // network load.
            if (AppUtils.isTextNull(url))
                holder.image.setImageResource(R.drawable.default_img);
            else {
                ImageLoader.loadImage(context, url, holder.image);
            }

            // The title is rebound on each call, so a recycled row shows the current item's text.
            holder.title.setText(news.get(position).title);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
    }
}
