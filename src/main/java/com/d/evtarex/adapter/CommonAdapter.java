/*
 * Turns MultiItemTypeAdapter into a single-layout adapter by registering one ItemViewDelegate that
 * uses the given layout id and passes each bind to the subclass's convert.
 */
package com.d.evtarex.adapter;

import android.content.Context;

import java.util.List;

/**
 * 类介绍：封装通用adapter，适用于所有条目使用同一布局的简单列表
 */

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claims every item at every position, so all rows share layoutId.
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(CommonViewHolder holder, T t, int position);
}
