/*
 * Builds the home screen. After the views are set up it requests home data, then fills a news
 * marquee, two hot service images, two industry service images and a banner carousel from the
 * returned bean. Clicks on these views route to other screens. The bean is kept in homeData so
 * that the banner listener and openProfessionService, which run later on clicks, read the data the
 * views were filled from; both return early while no data has arrived. Several click paths choose
 * their screen from values saved in shared preferences, chiefly a stored user mark of "1".
 */
package com.d.evtarex.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.HomeAdvisoryAdapter;
import com.d.evtarex.adapter.MultiItemTypeAdapter;
import com.d.evtarex.activity.ApplyCertifiChesActivity;
import com.d.evtarex.activity.BuyReportActivity;
import com.d.evtarex.activity.CarAgentListActivity;
import com.d.evtarex.activity.ExtendReckonActivity;
import com.d.evtarex.activity.H5Activity;
import com.d.evtarex.activity.MainActivity;
import com.d.evtarex.activity.ProxyFieldLicenseActivity;
import com.d.evtarex.activity.RelievedCarActivity;
import com.d.evtarex.activity.ReserveDetectActivity;
import com.d.evtarex.bean.BannerBean;
import com.d.evtarex.bean.HomeBean;
import com.d.evtarex.bean.HotnewsBean;
import com.d.evtarex.bean.HotserverBean;
import com.d.evtarex.bean.ProfessionBean;
import com.evtarex.utils.ImageLoader;
import com.evtarex.utils.DataRequester;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;
import com.evtarex.utils.AppUtils;
import com.evtarex.view.ImageCycleView;
import com.evtarex.view.MarqueeView;
import com.evtarex.view.MyScrollView;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BaseBindingFragment implements View.OnClickListener {

    /**
     * Shared instance handed out by getInstance, created lazily on the first call and reused
     * afterwards.
     */
    public static HomeFragment instance;
    @BindView(R.id.home_srcoll)
    MyScrollView home_srcoll;
    @BindView(R.id.home_address_tv)
    TextView home_address_tv;
    @BindView(R.id.home_add_img)
    ImageView home_add_img;
    @BindView(R.id.home_carsoul_map)
    ImageCycleView home_carsoul_map;
    @BindView(R.id.home_advisory_layout)
    MarqueeView home_advisory_layout;
    @BindView(R.id.home_express_img)
    ImageView home_express_img;
    @BindView(R.id.popular_service_left_img)
    ImageView popular_service_left_img;
    @BindView(R.id.popular_service_right_img)
    ImageView popular_service_right_img;
    @BindView(R.id.car_agent_left_img)
    ImageView car_agent_left_img;
    @BindView(R.id.car_agent_right_img)
    ImageView car_agent_right_img;
    @BindView(R.id.car_agent_more_tv)
    TextView car_agent_more_tv;

    /**
     * Last non-null bean passed to showHome. It stays null until the first successful load, and
     * the click handlers check for that.
     */
    private HomeBean homeData;

    public static HomeFragment getInstance() {
        if (instance == null) {
            synchronized (HomeFragment.class) {
                if (instance == null) {
                    instance = new HomeFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on each successful loadHome, so a later call replaces the marquee adapter, reloads the
     * images and resets the carousel. A null bean leaves the views and homeData as they were.
     */
    private void showHome(final HomeBean home) {
        if (home == null) {
            return;
        }
        homeData = home;
        //滚动广播高度与快报图标一致
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getViewHeight(home_express_img));
        params.gravity = Gravity.CENTER_VERTICAL;
        home_advisory_layout.setLayoutParams(params);
        HomeAdvisoryAdapter adapter = new HomeAdvisoryAdapter(getActivity(), home.hotnews);
        //设置滚动广播点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //无文章，返回
                if (AppUtils.isTextNull(home.hotnews.get(position).newsid)) {
                    return;
                }
                // A news click first goes through DataRequester with the item's news id. The page
                // opens only from its onSuccess callback.
                DataRequester dataRequester = new DataRequester();
                dataRequester.setCallback(new DataRequester.Callback() {
                    @Override
                    public void onSuccess() {
                        // The item is looked up again by position inside the callback, from the
                        // hotnews list of the bean this adapter was built with.
                        HotnewsBean bean = home.hotnews.get(position);
                        //无页面链接，返回
                        if (AppUtils.isTextNull(bean.url)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        intent.putExtra("imgUrl", bean.url);
                        // Passes an empty title; the banner path passes no title extra at all.
                        intent.putExtra("title", "");
                        startActivity(intent);
                        AppUtils.applyRightSlideAnimation(getActivity());
                    }
                });
                dataRequester.requestData(home.hotnews.get(position).newsid);
            }
        });
        home_advisory_layout.setAdapter(adapter);
        //加载热门服务图片
        for (HotserverBean bean : home.hotserver) {
            // Level "1" goes to the left image and "2" to the right, and any other level is
            // skipped. These hot service images load without cache, while the industry images
            // below use it.
            if (bean.level.equals("1")) {
                ImageLoader.getInstance().loadImageNoCache(getActivity(), "http://img.cdn.example/" + bean.image, popular_service_left_img);
            } else if (bean.level.equals("2")) {
                ImageLoader.getInstance().loadImageNoCache(getActivity(), "http://img.cdn.example/" + bean.image, popular_service_right_img);
            }
        }
        //加载行业服务图片
        for (ProfessionBean bean : home.profession) {
            if (bean.level.equals("1")) {
                ImageLoader.getInstance().loadImage(getActivity(), "http://img.cdn.example/" + bean.image, car_agent_left_img);
            } else if (bean.level.equals("2")) {
                ImageLoader.getInstance().loadImage(getActivity(), "http://img.cdn.example/" + bean.image, car_agent_right_img);
            }
        }
        //广告重新加载
        ArrayList<String> imgs = new ArrayList<>();
        // Builds one image address per banner, in banner order, so carousel position i matches
        // homeData.banner index i in the click listener.
        for (BannerBean bean : home.banner) {
            imgs.add("http://img.cdn.example/" + bean.image);
        }
        // With no banners the carousel is not touched and keeps what it showed before.
        if (imgs.size() > 0) {
            home_carsoul_map.setImageResources(imgs, bannerListener);
            //根据图片轮播数量判断是否轮播和图片切换间隔时间
            if (imgs.size() == 1) {
                home_carsoul_map.stop();
                home_carsoul_map.setDelayTime(500000000);
            } else {
                home_carsoul_map.start();
                home_carsoul_map.setDelayTime(3000);
            }
        }
    }

    /**
     * Listener kept in a field and handed to the carousel. It reads homeData at click time rather
     * than a captured bean, so it sees the latest loaded data. A banner with an empty url does
     * nothing when tapped.
     */
    private ImageCycleView.ImageCycleViewListener bannerListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            if (homeData == null) {
                return;
            }
            if (!AppUtils.isTextNull(homeData.banner.get(position).url)) {
                Intent intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("imgUrl", homeData.banner.get(position).url);
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(getActivity());
            }
        }
    };

    /**
     * 打开行业服务
     */
    private void openProfessionService(String level) {
        // Uses the first industry service whose level matches. It returns without action if there
        // is no data, no matching level or an empty code.
        if (homeData == null || homeData.profession == null) {
            return;
        }
        ProfessionBean bean = null;
        for (ProfessionBean professionBean : homeData.profession) {
            if (professionBean.level.equals(level)) {
                bean = professionBean;
                break;
            }
        }
        if (bean == null) {
            return;
        }
        if (AppUtils.isTextNull(bean.code)) {
            return;
        }
        Intent intent = new Intent(getActivity(), ProxyFieldLicenseActivity.class);
        // The code only picks the title; other codes still open the screen, just without a title
        // extra. For example, level "2" with code "NS" opens ProxyFieldLicenseActivity with the
        // car review title and type "NS".
        if (bean.code.equals("WPY")) {
            intent.putExtra("title", getContext().getResources().getString(R.string.proxy_license_wpy_str));
        } else if (bean.code.equals("WPN")) {
            intent.putExtra("title", getContext().getResources().getString(R.string.proxy_license_wpn_str));
        } else if (bean.code.equals("NS")) {
            intent.putExtra("title", getContext().getResources().getString(R.string.car_review_str));
        }
        intent.putExtra("type", bean.code);
        startActivity(intent);
        AppUtils.applyRightSlideAnimation(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        home_srcoll.setIsCanZoom(false);
        home_add_img.setOnClickListener(this);
        home_address_tv.setOnClickListener(this);
        car_agent_more_tv.setOnClickListener(this);
        popular_service_left_img.setOnClickListener(this);
        popular_service_right_img.setOnClickListener(this);
        car_agent_left_img.setOnClickListener(this);
        car_agent_right_img.setOnClickListener(this);

        int screenWidth = AppUtils.getScreenWidth(getActivity());
        // Integer division: a screen 1080 wide gives 1080 * 2 / 5 = 432 for the height.
        int carouselHeight = screenWidth * 2 / 5;
        //轮播高度设置为屏宽的 2/5
        LinearLayout.LayoutParams carouselParams = new LinearLayout.LayoutParams(screenWidth, carouselHeight);
        home_carsoul_map.setLayoutParams(carouselParams);
        // Loading starts only after the bound views are configured, because showHome writes into
        // them.
        loadHome();
    }

    /**
     * Requests home data with action get_mainpage_V2 and adds mark=1 only when the saved user mark
     * is "1". A missing mark reads as empty and sends no mark. Success hands the bean to showHome,
     * and nothing runs on finish.
     */
    public void loadHome() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_mainpage_V2");
        String userMark = SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getString("sp_login_user_mark", "");
        if (userMark.equals("1")) {
            map.put("mark", "1");
        }
        ApiClient.getInstance().getService()
                .getHomeData(map)
                .compose(SchedulersTransformer.<HttpResult<HomeBean>>create())
                .subscribe(new HttpObserver<HomeBean>() {

                    @Override
                    public void onSuccess(HomeBean bean) {
                        showHome(bean);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.popular_service_left_img:
                // A user mark of "1" opens ReserveDetectActivity. Any other value, including the
                // empty default, opens BuyReportActivity.
                String userMark = SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getString("sp_login_user_mark", "");
                if (userMark.equals("1")) {
                    intent = new Intent(getActivity(), ReserveDetectActivity.class);
                } else {
                    intent = new Intent(getActivity(), BuyReportActivity.class);
                }
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(getActivity());
                break;
            case R.id.popular_service_right_img:
                String userMarkRight = SpUtil.getInstance(getContext(), SpUtil.SP_NAME).getString("sp_login_user_mark", "");
                // With mark "1" and a stored approval value of 1, a remaining count above zero
                // opens RelievedCarActivity, while zero or less shows a toast. Any other approval
                // value, including the -1 default when unset, opens ApplyCertifiChesActivity.
                // Without mark "1" the screen is ExtendReckonActivity.
                if (userMarkRight.equals("1")) {
                    //已认证且仍有剩余次数时才可进入
                    int isApprove = SpUtil.getInstance(getContext(), SpUtil.SP_CHES).getInt("sp_ches_user_is_approve", -1);
                    if (isApprove == 1) {
                        int less = SpUtil.getInstance(getContext(), SpUtil.SP_CHES).getInt("sp_ches_user_welfareno", 0);
                        if (less <= 0) {
                            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.relieved_frequency_complete_buy_str));
                            // Returns instead of breaking, so no screen or animation starts.
                            return;
                        }
                        intent = new Intent(getActivity(), RelievedCarActivity.class);
                    } else {
                        intent = new Intent(getContext(), ApplyCertifiChesActivity.class);
                    }
                } else {
                    intent = new Intent(getActivity(), ExtendReckonActivity.class);
                }
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(getContext());
                break;
            case R.id.car_agent_left_img:
                // These level strings match the ones showHome used to put images on the left and
                // right views.
                openProfessionService("1");
                break;
            case R.id.car_agent_right_img:
                openProfessionService("2");
                break;
            case R.id.car_agent_more_tv:
                intent = new Intent(getActivity(), CarAgentListActivity.class);
                startActivity(intent);
                AppUtils.applyRightSlideAnimation(getActivity());
                break;
            // Switches the hosting MainActivity to tab index 3 instead of starting a new screen.
            case R.id.home_add_img:
                ((MainActivity) getActivity()).switchTab(3);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null checks cover views already released by unbinding. Stopping both views halts the
        // marquee flipping and the carousel cycling.
        super.onDestroy();
        //停止无限轮播
        if (home_advisory_layout != null && home_advisory_layout.isFlipping()) {
            //停止动画
            home_advisory_layout.stopFlipping();
        }
        if (home_carsoul_map != null) {
            home_carsoul_map.stop();
        }
    }
}
