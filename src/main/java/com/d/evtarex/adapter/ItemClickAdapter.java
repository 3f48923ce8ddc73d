package com.d.evtarex.adapter;

/**
 * 滚动广播等列表条目的点击回调
 */
public class ItemClickAdapter {

    public interface OnItemClickListener extends MultiItemTypeAdapter.OnItemClickListener {
    }
}
