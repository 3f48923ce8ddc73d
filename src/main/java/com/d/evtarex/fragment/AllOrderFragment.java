package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.OrderListAdapter;
import com.d.evtarex.bean.OrderListBean;

import java.util.List;

public class AllOrderFragment extends LazyLoadFragment {
    public static AllOrderFragment instance;

    /**
     * Lazily created shared instance, following the same pattern as AdvisoryFragment.
     */
    public static AllOrderFragment getInstance() {
        if (instance == null) {
            synchronized (AllOrderFragment.class) {
                if (instance == null) {
                    instance = new AllOrderFragment();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_order_fragment;
    }

    @BindView(R.id.order_null_img)
    ImageView order_null_img;
    @BindView(R.id.all_order_list)
    ListView all_order_list;

    @Override
    protected void initView() {

    }

    private List<OrderListBean.ResultBean> results;

    /**
     * results must not be null. An empty list shows the placeholder and hides the list, otherwise
     * the reverse. Each call sets a fresh adapter; before the view exists the list is kept for
     * loadData.
     */
    public void showOrders(List<OrderListBean.ResultBean> results) {
        this.results = results;
        if (rootView == null)
            return;
        if (results.size() > 0) {
            order_null_img.setVisibility(View.GONE);
            all_order_list.setVisibility(View.VISIBLE);
        } else {
            order_null_img.setVisibility(View.VISIBLE);
            all_order_list.setVisibility(View.GONE);
        }
        OrderListAdapter adapter = new OrderListAdapter(getContext(), results);
        all_order_list.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment is not handed out again.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void loadData() {
        if (results != null)
            showOrders(results);
    }
}
