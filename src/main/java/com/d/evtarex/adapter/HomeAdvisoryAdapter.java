/*
 * Binds each news item to a carousel row that shows its title and an icon chosen by its type.
 * CommonAdapter is given the row layout and the list, and convert fills one row's views from one
 * item.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarex.R;
import com.d.evtarex.bean.HotnewsBean;

import java.util.List;

public class HomeAdvisoryAdapter extends CommonAdapter<HotnewsBean>{

    public HomeAdvisoryAdapter(Context context, List<HotnewsBean> list) {
        super(context, R.layout.home_advisory_carousel_layout, list);
    }

    @Override
    protected void convert(CommonViewHolder holder, HotnewsBean item, int position) {
        TextView titleTv = holder.findView(R.id.home_advisory_title);
        ImageView logoImg = holder.findView(R.id.home_advisory_img);
        // item.type must be non-null. Only the two listed type values choose an icon; any other
        // type shows none.
        if (item.type.equals("热门")) {
            logoImg.setImageResource(R.drawable.popular_img);
        } else if (item.type.equals("资讯")) {
            logoImg.setImageResource(R.drawable.information_img);
        } else {
            // Clearing the drawable means a reused row does not keep an icon that was set for an
            // earlier item.
            logoImg.setImageDrawable(null);
        }
        titleTv.setText(item.title);
    }
}
