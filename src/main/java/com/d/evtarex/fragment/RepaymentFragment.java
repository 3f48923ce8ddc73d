/*
 * Lazily loaded fragment that lists the orders handed in through setOrders, or shows an
 * empty-state image when there are none. Orders and the view can arrive in either order. loadData
 * draws only when both are present, and it is called both by setOrders and by LazyLoadFragment the
 * first time the fragment is visible.
 */
package com.d.evtarex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.OrderListAdapter;
import com.d.evtarex.bean.OrderListBean;

import java.util.List;

public class RepaymentFragment extends LazyLoadFragment {
    @BindView(R.id.order_null_img)
    ImageView order_null_img;
    @BindView(R.id.all_order_list)
    ListView all_order_list;

    /**
     * Null until setOrders is called.
     */
    private List<OrderListBean.ResultBean> orders;

    public static RepaymentFragment instance;

    /**
     * Returns the shared instance, creating it on first call.
     */
    public static RepaymentFragment getInstance(){
        if(instance==null){
            synchronized (RepaymentFragment.class){
                if(instance == null){
                    instance=new RepaymentFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the orders and shows them at once if the view exists; otherwise loadData shows them
     * when the fragment is first shown.
     */
    public void setOrders(List<OrderListBean.ResultBean> orders) {
        this.orders = orders;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.repayment_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        // rootView is null before onCreateView, and so are the bound fields.
        if (orders == null || rootView == null)
            return;
        // For example, an empty list shows the image and hides the list, while an adapter with no
        // rows is still set below.
        if(orders.size() > 0) {
            order_null_img.setVisibility(View.GONE);
            all_order_list.setVisibility(View.VISIBLE);
        }
        else {
            order_null_img.setVisibility(View.VISIBLE);
            all_order_list.setVisibility(View.GONE);
        }
        OrderListAdapter adapter = new OrderListAdapter(getContext(), orders);
        all_order_list.setAdapter(adapter);
    }
}
