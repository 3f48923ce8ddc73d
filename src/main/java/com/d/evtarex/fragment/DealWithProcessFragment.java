/*
 * Shows one tab of a detail bean: its time, its price after a localized money label, and a step
 * list built by ProcessAdapter. getInstance hands out one shared instance, created under a class
 * lock on the first call. Zoom on the scroll view is turned off when the views are set up.
 */
package com.d.evtarex.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.ProcessAdapter;
import com.d.evtarex.bean.CarAgentDetailBean;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

/**
 * @Title 代办流程
 */
public class DealWithProcessFragment extends LazyLoadFragment {

    public static DealWithProcessFragment instance;

    @BindView(R.id.transact_time_tv)
    TextView transact_time_tv;
    @BindView(R.id.transact_money_tv)
    TextView transact_money_tv;
    @BindView(R.id.deal_with_content_list)
    MyListView deal_with_content_list;
    @BindView(R.id.process_scroll)
    MyScrollView process_scroll;

    private CarAgentDetailBean detail;

    public static DealWithProcessFragment getInstance() {
        if (instance == null) {
            synchronized (DealWithProcessFragment.class) {
                if (instance == null) {
                    instance = new DealWithProcessFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Always keeps the bean. Views are filled once its root view exists; a detail that arrives
     * before that is filled by loadData when the fragment first loads.
     */
    public void setDetail(CarAgentDetailBean bean) {
        detail = bean;
        if (detail != null && rootView != null) {
            transact_time_tv.setText(detail.time);
            // The price is appended straight after the money label, so a price of 200 shows as
            // that label followed by 200.
            transact_money_tv.setText(getContext().getResources().getString(R.string.car_agent_money_str) + detail.price);
            ProcessAdapter adapter = new ProcessAdapter(getActivity(), detail);
            deal_with_content_list.setAdapter(adapter);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Reuses setDetail, so a bean stored before the views existed is applied now. A null bean
        // leaves the views untouched.
        setDetail(detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.deal_with_process_fragment;
    }

    @Override
    protected void initView() {
        process_scroll.setIsCanZoom(false);
    }
}
