/*
 * Shows completed-repayment orders passed in from outside, with an empty-state image when the list
 * is empty. setOrderList stores the list and calls loadData. loadData changes nothing until both
 * the list and rootView exist.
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

/**
 * 已完成还款
 */

public class CompleteRepaymentFragment extends LazyLoadFragment{

    /**
     * Set by getInstance and never reset in this class, so every caller shares one fragment
     * object.
     */
    public static CompleteRepaymentFragment instance;

    @BindView(R.id.complete_repay_list)
    ListView complete_repay_list;
    @BindView(R.id.order_null_img)
    ImageView order_null_img;
    
    private List<OrderListBean.ResultBean> orderList;
    
    public static CompleteRepaymentFragment getInstance(){
        if (instance == null){
            synchronized (CompleteRepaymentFragment.class){
                if (instance == null){
                    instance = new CompleteRepaymentFragment();
                }
            }
        }
        return instance;
    }


    /**
     * Keeps the caller's list reference and shows it at once if the view exists; otherwise
     * loadData shows it when the fragment is first shown.
     */
    public void setOrderList(List<OrderListBean.ResultBean> orderList){
        this.orderList = orderList;
        loadData();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.complete_repayment_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        // When either the list or the view is missing, nothing changes; a later loadData call
        // fills the screen once both exist.
        if (orderList != null && rootView != null){
            if (orderList.size() > 0){
                order_null_img.setVisibility(View.GONE);
                complete_repay_list.setVisibility(View.VISIBLE);
            }else{
                order_null_img.setVisibility(View.VISIBLE);
                complete_repay_list.setVisibility(View.GONE);
            }
            
            // A new adapter is built on each call, so the ListView shows whatever list was passed
            // in last.
            OrderListAdapter orderListAdapter = new OrderListAdapter(getContext(),orderList);
            complete_repay_list.setAdapter(orderListAdapter);
        }
    }

}
