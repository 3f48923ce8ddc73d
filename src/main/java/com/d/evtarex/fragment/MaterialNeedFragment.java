/*
 * Shows a third tab of a detail bean: its time, its price after a localized money label, and a
 * list of needed materials built by MaterialNeedAdapter. getInstance lazily creates and returns
 * one shared instance. setDetail stores the bean and calls loadData, which holds all view filling,
 * so the lazy first load and later updates share one path. Zoom on the scroll view is turned off
 * during view setup.
 */
package com.d.evtarex.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.MaterialNeedAdapter;
import com.d.evtarex.bean.CarAgentDetailBean;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

/**
 * @Title 所需材料
 */
public class MaterialNeedFragment extends LazyLoadFragment {
    public static MaterialNeedFragment instance;
    @BindView(R.id.material_need_time_tv)
    TextView material_need_time_tv;
    @BindView(R.id.material_need_money_tv)
    TextView material_need_money_tv;
    @BindView(R.id.material_need_content_list)
    MyListView material_need_content_list;
    @BindView(R.id.need_scroll)
    MyScrollView need_scroll;

    private CarAgentDetailBean detail;

    public static MaterialNeedFragment getInstance() {
        if (instance == null) {
            synchronized (MaterialNeedFragment.class) {
                if (instance == null) {
                    instance = new MaterialNeedFragment();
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
        return R.layout.material_need_fragment;
    }

    @Override
    protected void initView() {
        need_scroll.setIsCanZoom(false);
    }

    @Override
    protected void loadData() {
        // Runs the base loading first. The views are filled only once a bean is set and the root
        // view exists, so a call that comes too early or carries a null bean does nothing. A price
        // of 200 shows as the money label followed by 200.
        super.loadData();
        if (detail != null && rootView != null) {
            material_need_time_tv.setText(detail.time);
            material_need_money_tv.setText(getContext().getResources().getString(R.string.car_agent_money_str) + detail.price);
            MaterialNeedAdapter adapter = new MaterialNeedAdapter(getActivity(), detail);
            material_need_content_list.setAdapter(adapter);
        }
    }
}
