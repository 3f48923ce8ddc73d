/*
 * Shows a banner carousel and a news list from one getAdvisory request, and opens H5Activity pages
 * when either is tapped. initView sizes the carousel, calls loadData and attaches the list click
 * listener; a successful response is stored in bean before showData fills the views, and both
 * click handlers read bean, so taps before that do nothing. A list tap first runs a DataRequester
 * with the item's newid and opens the page only from its onSuccess callback, while a banner tap
 * opens its url at once.
 */
package com.d.evtarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.activity.H5Activity;
import com.d.evtarex.adapter.AdvisoryAdapter;
import com.d.evtarex.bean.AdvisoryBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResult;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.DataRequester;
import com.evtarex.view.ImageCycleView;
import com.evtarex.view.MyListView;
import com.evtarex.view.MyScrollView;

import java.util.ArrayList;

public class AdvisoryFragment extends BaseBindingFragment {

    /**
     * Shared fragment returned by getInstance; onDestroy resets it only when the destroyed
     * fragment is this same object.
     */
    public static AdvisoryFragment instance;

    /**
     * Created lazily, so every caller shares this fragment object and its loaded bean until it is
     * destroyed.
     */
    public static AdvisoryFragment getInstance() {
        if (instance == null) {
            synchronized (AdvisoryFragment.class) {
                // Checked again under the lock so two threads that both saw null do not each
                // create a fragment.
                if (instance == null) {
                    instance = new AdvisoryFragment();
                }
            }
        }
        return instance;
    }

    /**
     * Last successful response, null until loadData succeeds; the click handlers read it rather
     * than the adapters.
     */
    private AdvisoryBean bean;
    @BindView(R.id.advisory_scroll)
    MyScrollView advisory_scroll;
    @BindView(R.id.advisory_carsouel_img)
    ImageCycleView advisory_carsouel_img;
    @BindView(R.id.advisory_list)
    MyListView advisory_list;

    @Override
    protected int getLayoutId() {
        return R.layout.advisory_fragment;
    }

    @Override
    protected void initView() {
        advisory_scroll.setIsCanZoom(false);
        int screenWidth = AppUtils.getScreenWidth((Context) getActivity());
        // Height is two fifths of the width: a 1080-pixel screen gives 1080 * 2 / 5 = 432, integer
        // division dropping any remainder.
        int height = screenWidth * 2 / 5;
        advisory_carsouel_img.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
        loadData();
        advisory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (bean == null) {
                    return;
                }
                // Items whose newid AppUtils.isTextNull flags get no request and open nothing.
                if (AppUtils.isTextNull(bean.news.get(position).newid)) {
                    return;
                }
                DataRequester requester = new DataRequester();
                requester.setCallback(new DataRequester.Callback() {
                    @Override
                    public void onSuccess() {
                        // The item is read from bean again when the callback runs, using the
                        // position captured at tap time.
                        AdvisoryBean.NewsBean newsBean = bean.news.get(position);
                        if (AppUtils.isTextNull(newsBean.url)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        intent.putExtra("imgUrl", newsBean.url);
                        intent.putExtra("title", "");
                        startActivity(intent);
                        AppUtils.applyRightSlideAnimation(getActivity());
                    }
                });
                requester.requestData(bean.news.get(position).newid);
            }
        });
    }

    /**
     * Only onSuccess touches bean or the views; onFinish is empty, so this code changes nothing
     * when the request does not succeed.
     */
    private void loadData() {
        ApiClient.getInstance().getService().getAdvisory()
                .compose(SchedulersTransformer.<HttpResult<AdvisoryBean>>create())
                .subscribe(new HttpObserver<AdvisoryBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(AdvisoryBean advisoryBean) {
                        bean = advisoryBean;
                        showData(advisoryBean);
                    }
                });
    }

    private void showData(AdvisoryBean advisoryBean) {
        if (advisoryBean == null) {
            return;
        }
        ArrayList<String> urlName = new ArrayList<>();
        if (advisoryBean.banner != null) {
            for (AdvisoryBean.BannerBean bean :
                    advisoryBean.banner) {
                urlName.add("http://img.example/" + bean.image);
            }
        }
        // With no banners the carousel keeps whatever it showed before.
        if (urlName.size() > 0) {
            advisory_carsouel_img.setImageResources(urlName, bannerListener);
            // a single banner is not cycled
            if (urlName.size() == 1) {
                advisory_carsouel_img.stop();
                advisory_carsouel_img.setDelayTime(500000000);
            } else {
                advisory_carsouel_img.start();
                advisory_carsouel_img.setDelayTime(3000);
            }
        }
        // A null news list leaves any earlier adapter in place; a non-null one, even empty, gets a
        // new adapter.
        if (advisoryBean.news != null) {
            adapter = new AdvisoryAdapter(getContext(), advisoryBean.news);
            advisory_list.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding's unbind sets this field to null, so it is checked before stopping the
        // carousel.
        if (advisory_carsouel_img != null) {
            advisory_carsouel_img.stop();
        }
        // A destroyed fragment is not handed out again.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Given to the carousel in showData; unlike list taps, it makes no prior request and passes no
     * title extra.
     */
    private ImageCycleView.ImageCycleViewListener bannerListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            if (bean == null) {
                return;
            }
            if (bean.banner == null) {
                return;
            }
            if (AppUtils.isTextNull(bean.banner.get(position).url)) {
                return;
            }
            Intent intent = new Intent(getActivity(), H5Activity.class);
            intent.putExtra("imgUrl", bean.banner.get(position).url);
            startActivity(intent);
            AppUtils.applyRightSlideAnimation(getActivity());
        }
    };
    /**
     * Replaced each time showData receives a non-null news list.
     */
    AdvisoryAdapter adapter;
}
