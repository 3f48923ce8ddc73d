/*
 * Shows a service detail screen with three tabbed pages and a bottom order button whose label
 * depends on the "type" extra. onCreate reads the title and type extras, initView wires the back
 * and order buttons, and LoadData builds the pager and requests the detail for that type and the
 * stored user id. On success the detail is kept in carAgentDetail, which gates the order button,
 * and is passed to the three page fragments that the pager adapter keeps pointed at the pages it
 * shows. The order button opens the payment dialog for a logged-in user and the phone login screen
 * for anyone else.
 */
package com.d.evtarex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.bean.CarAgentDetailBean;
import com.d.evtarex.fragment.DealWithProcessFragment;
import com.d.evtarex.fragment.DealwithConditionFragment;
import com.d.evtarex.fragment.LazyLoadFragment;
import com.d.evtarex.fragment.MaterialNeedFragment;
import com.d.evtarex.pay.PaymentHelper;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;

import java.util.ArrayList;

/***
 * 代办外地牌照界面
 */
public class ProxyFieldLicenseActivity extends BaseActivity{
    /**
     * Tab titles and page fragments are parallel lists filled in LoadData. Index 0 is process, 1
     * is condition and 2 is material; the adapter reads both lists by position, so they must keep
     * the same length and order.
     */
    ArrayList<LazyLoadFragment> fragments;
    ArrayList<String> titles;
    private TabPagerAdapter adapter;
    /**
     * The three fragments are created once, with the activity; the pager's instantiateItem points
     * these at the pages it shows. onSuccess hands the loaded detail to them.
     */
    private DealWithProcessFragment processFragment = DealWithProcessFragment.getInstance();
    private DealwithConditionFragment conditionFragment = DealwithConditionFragment.getInstance();
    private MaterialNeedFragment materialFragment = MaterialNeedFragment.getInstance();
    @BindView(R.id.proxy_license_back_img) ImageView proxy_license_back_img;//返回按钮
    @BindView(R.id.proxy_license_title) TextView proxy_license_title;//界面title
    @BindView(R.id.proxy_license_tablelayout) TabLayout proxy_license_tablelayout;
    @BindView(R.id.proxy_license_viewpage) ViewPager proxy_license_viewpage;
    @BindView(R.id.proxy_license_bottom_tv) TextView proxy_license_bottom_tv;//创建订单
    /**
     * Shown in the header and passed to the payment dialog as the order name.
     */
    private String title;//界面名称
    /**
     * Sent with the detail request and the payment dialog, and picks the bottom button's label in
     * initView.
     */
    private String type;//界面区分
    /**
     * Stays null until the detail request succeeds; the order button ignores taps while it is
     * null.
     */
    private CarAgentDetailBean carAgentDetail;//代办车牌详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proxy_field_license_activity);
        // Both extras are read before initView and LoadData, because those two methods use title
        // and type.
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        type=intent.getStringExtra("type");
        initView();
        LoadData();
    }

    private void initView() {
        proxy_license_title.setText(title);//设置title
        proxy_license_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppUtils.exitActivityAnimation(ProxyFieldLicenseActivity.this);
            }
        });
        //创建订单
        proxy_license_bottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price for the payment dialog comes from the loaded detail, so taps made
                // before the request succeeds do nothing.
                if(carAgentDetail==null){
                    return;
                }
                // The login state is a stored boolean that reads as false when the key has never
                // been written.
                if(SpUtil.getInstance(ProxyFieldLicenseActivity.this,
                        SpUtil.SP_NAME).getBoolean("sp_login_status",false)){
                    // The dialog gets the screen title, the detail's price, the type and an empty
                    // fourth argument.
                    new PaymentHelper(ProxyFieldLicenseActivity.this).
                            showPaymentDialog(title,carAgentDetail.price,type,"");
                }else{
                    Intent intent=new Intent(ProxyFieldLicenseActivity.this,PhoneLoginActivity.class);
                    // Passes 1 as the login screen's "type" extra.
                    intent.putExtra("type",1);
                    startActivity(intent);
                    AppUtils.applyRightSlideAnimation(ProxyFieldLicenseActivity.this);
                }

            }
        });
        // WPY and WPN share one label, while NS and WTS each have their own. Any other type leaves
        // the button with the text set in the layout.
        if(type.equals("WPY")||type.equals("WPN")){//一键上牌
            proxy_license_bottom_tv.setText(getResources().getString(R.string.onekey_proxy_license_str));
        }else if(type.equals("NS")){
            proxy_license_bottom_tv.setText(getResources().getString(R.string.onekey_review_str));
        }else if(type.equals("WTS")){
            proxy_license_bottom_tv.setText(getResources().getString(R.string.onekey_review_commission_str));
        }else{
            return;
        }
    }

    private void LoadData() {
        titles=new ArrayList<>();
        titles.add(getResources().getString(R.string.dealwith_process_str));
        titles.add(getResources().getString(R.string.dealwith_condition_str));
        titles.add(getResources().getString(R.string.material_need_str));
        fragments = new ArrayList<>();
        fragments.add(processFragment);
        fragments.add(conditionFragment);
        fragments.add(materialFragment);
        // A limit of 3 covers all three pages, so every page is created up front. instantiateItem
        // then reassigns all three fragment fields, not only the visible one, before onSuccess
        // hands out the detail.
        proxy_license_viewpage.setOffscreenPageLimit(3);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        proxy_license_viewpage.setAdapter(adapter);
        // setupWithViewPager makes one tab per page, titled from getPageTitle, so getTabAt(i)
        // returns a tab for each of the three indices. The loop then swaps in the custom tab view.
        proxy_license_tablelayout.setupWithViewPager(proxy_license_viewpage);
        /*为每个Tab设置自定义视图*/
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = proxy_license_tablelayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }


        //初始化默认加载fragment进行数据请求
        String userid= SpUtil.getInstance(this,SpUtil.SP_NAME).getString("sp_login_user_id","");
        ApiClient.getInstance().getService().getServerInfo(type,userid)
                .compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<CarAgentDetailBean>() {
                    @Override
                    public void onSuccess(CarAgentDetailBean bean) {
                        // Storing the bean here is what lets the order button work.
                        carAgentDetail=bean;
                        // These fields are the fragments last returned by instantiateItem, so the
                        // detail reaches the pages that are actually on screen.
                        processFragment.setDetail(bean);
                        conditionFragment.setDetail(bean);
                        materialFragment.setDetail(bean);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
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
         * not new ones from getItem; the detail goes to the ones shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // Any position other than 0 or 1 is cast to the material fragment; getCount is 3, so
            // only position 2 reaches that branch.
            if (position == 0) {
                processFragment = (DealWithProcessFragment) fragment;
            } else if (position == 1) {
                conditionFragment = (DealwithConditionFragment) fragment;
            } else {
                materialFragment = (MaterialNeedFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // 自定义Tab视图
        @SuppressLint("NewApi")
        public View getTabView(int position) {
            // The tab view is inflated without a parent. Its text comes from titles at the same
            // index that getPageTitle uses.
            View view = LayoutInflater.from(ProxyFieldLicenseActivity.this).inflate(R.layout.proxy_field_license_tablayout_tv, null);
            TextView mTv_title = view.findViewById(R.id.proxy_license_tab_tv);
            mTv_title.setText(titles.get(position));
            return view;
        }
    }
}
