/*
 * Keeps item delegates keyed by view type and picks which one lays out and binds a given item at a
 * given position. View types are handed out in the order delegates are added. Each lookup scans
 * from the most recently added delegate back, so a later delegate wins when several match. Every
 * lookup throws IllegalArgumentException when no delegate matches.
 */
package com.d.evtarex.adapter;

import android.support.v4.util.SparseArrayCompat;

/**
 * 用一个 ItemViewDelegateManager 管理多个 ItemViewDelegate
 */
public class ItemViewDelegateManager<T> {

    /**
     * Keys are the view types assigned by addDelegate. The array stays sorted by key, so while
     * only addDelegate adds to it, a higher index means a delegate added later.
     */
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    /**
     * 返回条目对应的类型
     * @return 条目类型
     */
    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Example: if delegates were added as types 0 and 1 and both accept the item, type 1 is
        // returned.
        for(int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if(delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public SparseArrayCompat<ItemViewDelegate<T>> getDelegates() {
        return delegates;
    }

    /**
     * 添加代理（有序）
     * @param delegate delegate
     * @return ItemViewDelegateManager
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The new type is the current count, so the first delegate gets 0 and the second gets 1. A
        // null delegate is skipped and uses up no type.
        int viewType = delegates.size();
        if(delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        int itemDelegateCount = delegates.size();
        // Scans from the last index down, as getItemViewType does, so the delegate that chose the
        // view type binds the item.
        for(int i = itemDelegateCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if(delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public int getDelegateCount() {
        return delegates.size();
    }

    /**
     * Same backward scan as getItemViewType, but it returns the delegate itself so a caller can
     * read its layout id.
     */
    public ItemViewDelegate getDelegateForItem(T item, int position) {
        int delegateCounts = delegates.size();
        for(int i = delegateCounts - 1;i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if(delegate.isForViewType(item, position))
                return delegate;
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}
