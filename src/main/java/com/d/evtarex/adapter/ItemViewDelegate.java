package com.d.evtarex.adapter;

/**
 * 列表中每种条目的抽象代理
 */
public interface ItemViewDelegate<T> {
    /**
     * 返回条目的布局 Id
     * @return layout Id
     */
    int getItemViewLayoutId();

    /**
     * 判断该条目是否由当前代理处理
     * @param item item
     * @param position position
     * @return boolean
     */
    boolean isForViewType(T item, int position);

    /**
     * convert
     * @param holder holder
     * @param t item
     * @param position position
     */
    void convert(CommonViewHolder holder, T t, int position);
}
