/*
 * Lists the user's orders in three swipeable tabs: all orders, those still being repaid, and those
 * fully repaid. initOrderTabs builds the tabs and fetches all of the user's orders in one request,
 * and dispatchOrders splits the response by comparing each order's current and total staging. The
 * pager adapter keeps the three fragment fields pointing at the instances the pager shows, and
 * those fields receive the lists. When the screen started with request code 0x109 returns
 * RESULT_OK, onActivityResult runs initOrderTabs again to rebuild the tabs and reload.
 */
package com.d.evtarex.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.OrderListBean;
import com.d.evtarex.fragment.AllOrderFragment;
import com.d.evtarex.fragment.CompleteRepaymentFragment;
import com.d.evtarex.fragment.LazyLoadFragment;
import com.d.evtarex.fragment.RepaymentFragment;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderListActivity extends BaseActivity {

    //我的订单列表的三个Fragment
    @BindView(R.id.myorder_list_tablelayout)
    TabLayout myorder_list_tablelayout;
    @BindView(R.id.myorder_list_viewpage)
    ViewPager myorder_list_viewpage;
    @BindView(R.id.myorder_list_back_img)
    ImageView myorder_list_back_img;
    private MyOrderListPagerAdapter pagerAdapter;
    //三个Fragment类型，分别对应所有订单的列表，待还款，和还款完成
    ArrayList<LazyLoadFragment> fragments;
    /**
     * Parallel to fragments: position 0 is all orders, 1 pending repayment, 2 completed repayment.
     */
    ArrayList<String> titles;
    /**
     * Created with the activity and reused; the pager's instantiateItem points them at the pages
     * it shows, and a reload after onActivityResult fills these same instances again.
     */
    private AllOrderFragment allOrderFragment = AllOrderFragment.getInstance();
    private RepaymentFragment repaymentFragment = RepaymentFragment.getInstance();
    private CompleteRepaymentFragment completeRepaymentFragment = CompleteRepaymentFragment.getInstance();

    /**
     * Finishes the activity first, then plays the exit animation.
     */
    private void initBackClick() {
        myorder_list_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.exitActivityAnimation(MyOrderListActivity.this);
            }
        });
    }

    /**
     * Every order goes to the all-orders tab unchanged, and each order goes to exactly one of the
     * two other lists.
     */
    private void dispatchOrders(OrderListBean listBean) {

        List<OrderListBean.ResultBean> notFinishList = new ArrayList<>();
        List<OrderListBean.ResultBean> finishList = new ArrayList<>();
        for (OrderListBean.ResultBean resultBean : listBean.result) {
            // An order whose current staging equals its total is finished: 3 of 3 goes to
            // finishList, while 2 of 3 goes to notFinishList.
            if (resultBean.current_staging.equals(resultBean.total_staging)) {
                //订单已完成
                finishList.add(resultBean);
            } else {
                //订单未完成
                notFinishList.add(resultBean);
            }
        }
        // The fields are read at this point, so the lists reach whichever fragments
        // instantiateItem last assigned.
        allOrderFragment.showOrders(listBean.result);
        repaymentFragment.setOrders(notFinishList);
        completeRepaymentFragment.setOrderList(finishList);
    }

    /**
     * Also runs again from onActivityResult: it rebuilds the titles and fragment lists, sets a new
     * adapter and sends the request again, reusing the same fragment instances.
     */
    private void initOrderTabs() {
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.all_order_str));
        titles.add(getResources().getString(R.string.repayment_str));
        titles.add(getResources().getString(R.string.complete_repayment_str));
        fragments = new ArrayList<>();
        fragments.add(allOrderFragment);
        fragments.add(repaymentFragment);
        fragments.add(completeRepaymentFragment);
        // A limit of 3 with three pages keeps every fragment alive while swiping, so no tab loses
        // the lists from the single request.
        myorder_list_viewpage.setOffscreenPageLimit(3);
        pagerAdapter = new MyOrderListPagerAdapter(getSupportFragmentManager());
        myorder_list_viewpage.setAdapter(pagerAdapter);
        myorder_list_tablelayout.setupWithViewPager(myorder_list_viewpage);
        // Must follow setupWithViewPager, which creates the tabs that getTabAt returns; the custom
        // view shows the same title.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = myorder_list_tablelayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }
        //加载对应的三个Fragment列表数据

        Map<String, String> data = new HashMap<>();
        // Sends only the user id, taken from shared preferences, or an empty string when none is
        // stored.
        data.put("user_id", SpUtil.getInstance(this, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        RetrofitClient.getInstance().getApi().getHealCarOrders(data).compose(SchedulersTransformer.<OrderListBean>create()).subscribe(new Observer<OrderListBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(OrderListBean listBean) {
                // A null response or a null result list is ignored, and the tabs keep whatever
                // they showed before.
                if (listBean != null && listBean.result != null) {
                    dispatchOrders(listBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the error is shown as a toast and no fragment receives new data.
                ToastUtils.showError(MyOrderListActivity.this, throwable);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returning screen reports RESULT_OK for this request code; a cancel
        // or any other request leaves the lists as they are.
        if (requestCode == 0x109 && resultCode == RESULT_OK) {
            initOrderTabs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_list_activity);
        initBackClick();
        initOrderTabs();
    }


    class MyOrderListPagerAdapter extends FragmentPagerAdapter {

        public MyOrderListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * After a recreation the pager shows the fragments that the fragment manager restored,
         * not new ones from getItem; the orders go to the ones shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment the fragment manager already holds for this
            // position and calls getItem only when none exists.
            Object fragment = super.instantiateItem(container, position);
            // The casts follow the order of fragments: 0 all orders, 1 pending repayment, and any
            // other position completed repayment.
            if (position == 0) {
                allOrderFragment = (AllOrderFragment) fragment;
            } else if (position == 1) {
                repaymentFragment = (RepaymentFragment) fragment;
            } else {
                completeRepaymentFragment = (CompleteRepaymentFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @SuppressLint("NewApi")
        public View getTabView(int position) {
            // Inflated without a parent so it can be set as the tab's custom view.
            View v = LayoutInflater.from(MyOrderListActivity.this).inflate(R.layout.proxy_field_license_tablayout_tv, null);
            TextView tv = v.findViewById(R.id.proxy_license_tab_tv);
            tv.setText(titles.get(position));
            return v;
        }
    }
}
