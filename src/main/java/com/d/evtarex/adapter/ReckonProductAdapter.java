/*
 * Binds each string as is to the case TextView of a row inflated from the carousel item layout,
 * with no formatting or null handling.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evtarex.R;

import java.util.List;

/**
 * 延保估价界面滚动广播，每行一条成交案例
 */
public class ReckonProductAdapter extends CommonAdapter<String> {

    public ReckonProductAdapter(Context context, List<String> cases) {
        super(context, R.layout.reckon_product_carousel_item, cases);
    }

    @Override
    protected void convert(CommonViewHolder holder, String item, int position) {
        TextView caseTv = holder.findView(R.id.reckon_product_case_tv);
        caseTv.setText(item);
    }
}
