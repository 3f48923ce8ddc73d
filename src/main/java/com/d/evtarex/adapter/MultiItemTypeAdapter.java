/*
 * Builds list rows for items of several kinds. It hands each item to an ItemViewDelegateManager,
 * which picks the delegate whose layout is inflated and whose convert binds the item. Delegates
 * must be added through addItemViewDelegate before rows are requested. With none added,
 * getItemViewType returns 0 and getItemCount returns 1, while getItemView throws from the manager.
 * A click listener is bound once per inflated view and reports the position stored in that view's
 * CommonViewHolder, which getItemView updates on each reuse.
 */
package com.d.evtarex.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MultiItemTypeAdapter<T> {

    protected final List<T> mDatas;

    private final Context mContext;

    private static final String TAG = "w";

    private final ItemViewDelegateManager mItemViewDelegateManager;

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    /**
     * Read at click time, so a listener set after rows are bound still gets clicks. While it is
     * null, clicks do nothing.
     */
    public OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    private int keyAt(SparseArrayCompat<ItemViewDelegate<T>> delegates, int index) {
        return delegates.keyAt(index);
    }

    private void convert(CommonViewHolder holder, T item, int position) {
        mItemViewDelegateManager.convert(holder, item, position);
    }


    private boolean hasItemDelegates(){
        return mItemViewDelegateManager.getDelegateCount() > 0;
    }

    public SparseArrayCompat<ItemViewDelegate<T>> getItemViewDelegates(){
        return mItemViewDelegateManager.getDelegates();
    }

    /**
     * 返回每种条目类型对应的 View
     * @return 以类型为键的 View 集合
     */
    public SparseArrayCompat<View> getAllItemViews(ViewGroup parent){
        // Inflates one fresh view per delegate, in key order. Each view gets its own holder at
        // position -1 and a click listener, and is stored under its delegate's view type.
        SparseArrayCompat<ItemViewDelegate<T>> delegates = getItemViewDelegates();
        int delegateCount = delegates.size();
        SparseArrayCompat<View> viewTypes = new SparseArrayCompat<>();
        for(int i = 0; i < delegateCount ; i++){
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            View view = getItemViewFromDelegate(delegate, parent);
            int viewType = keyAt(delegates, i);
            Log.i(TAG, "getAllTyeView: itemViewType = " + viewType);
            viewTypes.put(viewType, view);
        }
        return viewTypes;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The item at this position decides the delegate, and the delegate fixes which layout is
        // inflated.
        ItemViewDelegate delegate = mItemViewDelegateManager.getDelegateForItem(mDatas.get(position), position);
        int layoutId = delegate.getItemViewLayoutId();
        CommonViewHolder holder;
        // A new view gets its holder and click listener only once. A recycled view must already
        // carry a CommonViewHolder as its tag; only its position is updated.
        if (convertView == null) {
            // Inflated against parent without attaching it, so the row keeps the layout params
            // from its XML.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new CommonViewHolder(mContext, convertView, parent, position);
            // itemType stores the layout id, not the view type key from the manager.
            holder.itemType = layoutId;
            bindClickListener(holder, holder.getItemView());
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            // The click listener reads holder.position when clicked, so updating it here makes a
            // reused view report its new row.
            holder.position = position;
        }
        // Binding runs on every call, for new and recycled views alike.
        convert(holder, getItem(position), position);
        return convertView;
    }

    public View getItemViewFromDelegate(ItemViewDelegate<T> delegate, ViewGroup parent){
        int layoutId = delegate.getItemViewLayoutId();
        View convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // Position -1 marks a view not bound to any item, and a click on it reports -1 until the
        // holder's position is set.
        CommonViewHolder holder = new CommonViewHolder(mContext, convertView, parent, -1);
        holder.itemType = layoutId;
        bindClickListener(holder, holder.getItemView());
        return convertView;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * The listener captures the holder, not a position value, so each click reports whatever
     * position the holder has at that moment.
     */
    protected void bindClickListener(final CommonViewHolder holder, View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.position, v);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public int getItemCount() {
        // Reports the number of delegates, or 1 when none are registered; the number of data items
        // comes from getDataCount.
        return hasItemDelegates() ? mItemViewDelegateManager.getDelegateCount() : 1;
    }

    public int getItemViewType(int position) {
        // Falls back to type 0 with no delegates. Otherwise the manager's backward scan picks the
        // type and throws if nothing matches.
        return hasItemDelegates() ? mItemViewDelegateManager.getItemViewType(mDatas.get(position), position) : 0;
    }

    public int getDataCount() {
        // Null data counts as 0 items.
        return mDatas == null ? 0 : mDatas.size();
    }
}
