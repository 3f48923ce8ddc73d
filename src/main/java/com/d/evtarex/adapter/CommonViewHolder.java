/*
 * Wraps one inflated row view and tags that view with itself, so an adapter can get the holder
 * back from a recycled view. Child views found by id are cached, so repeated lookups of a found id
 * skip the view-tree search.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类介绍：封装ViewHolder，用于集成到adapter复用
 */

public class CommonViewHolder {
    private Context context;
    private View itemView;
    private SparseArray<View> views;
    public int position;
    public int itemType;

    public CommonViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<>();
        itemView.setTag(this);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {

        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A lookup that finds nothing stores null, so a missing id is searched for again on
            // each call.
            views.put(viewId, view);
        }
        return (T) view;
    }
}
