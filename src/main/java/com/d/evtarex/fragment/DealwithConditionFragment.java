/*
 * Shows a second tab of the same detail bean: time, price after a localized money label, and a
 * requirement list built by RequirementAdapter. getInstance lazily creates and returns one shared
 * instance. The view filling lives in loadData, and setDetail only stores the bean and calls it.
 * Both the lazy first load and later bean updates therefore run the same code.
 */
package com.d.evtarex.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.RequirementAdapter;
import com.d.evtarex.bean.CarAgentDetailBean;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

/**
 * @Title 办理条件
 */
public class DealwithConditionFragment extends LazyLoadFragment {

    public static DealwithConditionFragment instance;

    @BindView(R.id.transact_time_tv)
    TextView transact_time_tv;
    @BindView(R.id.transact_money_tv)
    TextView transact_money_tv;
    @BindView(R.id.deal_with_content_list)
    MyListView deal_with_content_list;
    @BindView(R.id.condition_scroll)
    MyScrollView condition_scroll;

    private CarAgentDetailBean detail;

    public static DealwithConditionFragment getInstance() {
        if (instance == null) {
            synchronized (DealwithConditionFragment.class) {
                if (instance == null) {
                    instance = new DealwithConditionFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the bean and fills the views through loadData once the root view exists; a detail
     * that arrives before that is filled when the fragment first loads.
     */
    public void setDetail(CarAgentDetailBean bean) {
        detail = bean;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.deal_with_condition_fragment;
    }

    @Override
    protected void initView() {
        condition_scroll.setIsCanZoom(false);
    }

    @Override
    protected void loadData() {
        // Runs the base loading first. The view work below is skipped until a bean is set and the
        // root view exists, so a call that comes too early or carries a null bean changes nothing.
        super.loadData();
        if (detail != null && rootView != null) {
            transact_time_tv.setText(detail.time);
            transact_money_tv.setText(getContext().getResources().getString(R.string.car_agent_money_str) + detail.price);
            RequirementAdapter adapter = new RequirementAdapter(getActivity(), detail);
            deal_with_content_list.setAdapter(adapter);
        }
    }
}
