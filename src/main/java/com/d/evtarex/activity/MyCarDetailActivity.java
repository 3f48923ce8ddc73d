/*
 * Shows one car's details as two swipeable tabs, violation records and reserved detection, for the
 * car passed in the starting intent. onCreate reads that car, initView sets the title and back
 * button and gives the car to the violation fragment, and initViewPager builds the tabs and then
 * requests the car's details from the server. The pager adapter keeps the two fragment fields
 * pointing at the instances the pager actually shows. The response callback hands the details to
 * whatever those fields hold when it arrives.
 */
package com.d.evtarex.activity;

import android.annotation.SuppressLint;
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
import com.d.evtarex.bean.MyCarListItemBean;
import com.d.evtarex.bean.MyCardetailBean;
import com.d.evtarex.fragment.LazyLoadFragment;
import com.d.evtarex.fragment.ReserveDetectFragment;
import com.d.evtarex.fragment.ViolationRecordFragment;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;

import java.util.ArrayList;

public class MyCarDetailActivity extends BaseActivity {

    //我的爱车详情放置的页面
    @BindView(R.id.mycar_detail_tablelayout) TabLayout mycar_detail_tablelayout;
    @BindView(R.id.mycar_detail_viewpage) ViewPager mycar_detail_viewpage;
    @BindView(R.id.mycar_detail_back_img) ImageView mycar_detail_back_img;
    @BindView(R.id.mycar_detail_title) TextView mycar_detail_title;
    /**
     * Kept so the tab loop in initViewPager can ask it for each tab's custom view.
     */
    private MyCarDetailPagerAdapter pagerAdapter;
    /**
     * fragments and titles are parallel lists: index 0 is the violation record page and index 1
     * the reserved detection page, and the casts in instantiateItem depend on this order.
     */
    ArrayList<LazyLoadFragment> fragments;
    ArrayList<String> titles;
    /**
     * Both fragments are created with the activity; the pager's instantiateItem points these at
     * the pages it shows, which the network callback then fills.
     */
    private ViolationRecordFragment violationRecordFragment = ViolationRecordFragment.getInstance();
    private ReserveDetectFragment reserveDetectFragment = ReserveDetectFragment.getInstance();

    private String vinNum;
    private String licensePlate;
    private MyCarListItemBean carListItem;

    /**
     * Needs licensePlate and carListItem, so it only works after onCreate has read them from the
     * intent.
     */
    private void initView() {
        mycar_detail_title.setText(licensePlate);
        mycar_detail_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                AppUtils.exitActivityAnimation(MyCarDetailActivity.this);
            }
        });
        // The car is set here as well as in instantiateItem, so the fragment created with the
        // activity holds it even before the pager attaches any page.
        violationRecordFragment.setCarItem(carListItem);
    }

    private void initViewPager(){
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.violation_record_str));
        titles.add(getResources().getString(R.string.reserve_detect_str));
        fragments = new ArrayList<>();
        fragments.add(violationRecordFragment);
        fragments.add(reserveDetectFragment);
        // A limit of 2 with only two pages keeps both fragments alive while swiping, so neither is
        // torn down and left without the data from the single request.
        mycar_detail_viewpage.setOffscreenPageLimit(2);
        pagerAdapter = new MyCarDetailPagerAdapter(getSupportFragmentManager());
        mycar_detail_viewpage.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page from getPageTitle, so the loop below must
        // come after it, or getTabAt would return null.
        mycar_detail_tablelayout.setupWithViewPager(mycar_detail_viewpage);
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mycar_detail_tablelayout.getTabAt(i);
            // Replaces the default tab label with the inflated layout, which shows the same title.
            tab.setCustomView(pagerAdapter.getTabView(i));
        }
        // The request is sent only after the adapter is set, so instantiateItem has a chance to
        // update the fragment fields before the response is delivered.
        loadCarDetail();
    }

    /**
     * One request fills both tabs; the user id comes from shared preferences and falls back to an
     * empty string when none is stored.
     */
    public void loadCarDetail(){
        String id = SpUtil.getInstance(this,SpUtil.SP_NAME).getString("sp_login_user_id","");
        ApiClient.getInstance().getService().getMyCarDetail(id,vinNum,licensePlate).compose(SchedulersTransformer.<HttpResult<MyCardetailBean>>create()).subscribe(new HttpObserver<MyCardetailBean>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(MyCardetailBean myCardetailBean) {
                // The fields are read when the response arrives, so the details go to the
                // fragments instantiateItem last assigned, not necessarily the ones created with
                // the activity.
                violationRecordFragment.showViolations(myCardetailBean);
                reserveDetectFragment.setCarDetail(myCardetailBean);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycar_detail_activity);
        //添加到详情的数据
        carListItem = (MyCarListItemBean) getIntent().getSerializableExtra("myCarListItemBean");
        vinNum = carListItem.vinnum;
        licensePlate = carListItem.licenseplate;
        // initView runs first so the violation fragment already holds the car when the pager and
        // the request start.
        initView();
        initViewPager();

    }


    class MyCarDetailPagerAdapter extends FragmentPagerAdapter {

        public MyCarDetailPagerAdapter(FragmentManager fm) {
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
         * not new ones from getItem; the car and its detail go to the ones shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment the fragment manager already holds for this
            // position and calls getItem only when there is none.
            Object fragment = super.instantiateItem(container, position);
            // Position 0 is the violation record page in the order of fragments; changing that
            // order would make this cast fail.
            if (position == 0) {
                violationRecordFragment = (ViolationRecordFragment) fragment;
                violationRecordFragment.setCarItem(carListItem);
            } else {
                reserveDetectFragment = (ReserveDetectFragment) fragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @SuppressLint("NewApi")
        public View getTabView(int position) {
            // Inflated without a parent so the view can be handed to the tab as its custom view.
            View v = LayoutInflater.from(MyCarDetailActivity.this).inflate(R.layout.proxy_field_license_tablayout_tv, null);
            TextView tv = v.findViewById(R.id.proxy_license_tab_tv);
            tv.setText(titles.get(position));
            return v;
        }
    }

}
