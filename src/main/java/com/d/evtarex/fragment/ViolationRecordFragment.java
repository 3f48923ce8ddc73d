/*
 * Lazily loaded fragment that takes a car through setCarItem and, on a tap of weizhang_img,
 * submits an inquiry with the stored user id and that car's plate, type, engine number and VIN. On
 * status 0 it casts the host to MyCarDetailActivity and calls loadCarDetail. Otherwise the
 * server's info text is shown. showViolations fills the list from the detail's weizhang entries
 * only after the fragment has been shown. The latest request's Disposable is cancelled in
 * onDestroy.
 */
package com.d.evtarex.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.adapter.ViolationRecordAdapter;
import com.d.evtarex.activity.MyCarDetailActivity;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.MyCarListItemBean;
import com.d.evtarex.bean.MyCardetailBean;
import com.evtarex.http.HttpResult;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ViolationRecordFragment extends LazyLoadFragment {
    @BindView(R.id.weizhang_img)
    ImageView weizhang_img;
    @BindView(R.id.violation_list)
    ListView violation_list;

    /**
     * Null until setCarItem is called. Until then a tap does nothing.
     */
    private MyCarListItemBean carItem;
    public static ViolationRecordFragment instance;

    /**
     * Returns the shared instance, creating it on first call.
     */
    public static ViolationRecordFragment getInstance(){
        if(instance==null){
            synchronized (ViolationRecordFragment.class){
                if(instance == null){
                    instance=new ViolationRecordFragment();
                }
            }
        }
        return instance;
    }
    public void setCarItem(MyCarListItemBean carItem) {
        this.carItem = carItem;
    }

    ViolationRecordAdapter adapter;
    /** The request in flight, cancelled when the fragment is destroyed: its reply needs the host. */
    private Disposable request;

    public void showViolations(MyCardetailBean carDetail) {
        // A detail passed in before the first show is dropped, not kept.
        if (!isVisibleLoaded())
            return;
        if (carDetail == null || carDetail.weizhang == null)
            return;
        // A new adapter replaces the old one on each call.
        adapter = new ViolationRecordAdapter(getContext(), carDetail.weizhang);
        violation_list.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.violation_record_fragment;
    }

    @Override
    protected void initView() {
        weizhang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carItem == null)
                    return;
                // Keys are sent as-is, and the engine and VIN values come from the car's enginenum
                // and vinnum fields.
                Map<String, String> params = new HashMap<>();
                params.put("userid", SpUtil.getInstance(getActivity(), SpUtil.SP_NAME).getString("sp_login_user_id", ""));
                params.put("licenseplate", carItem.licenseplate);
                params.put("cartype", carItem.cartype);
                params.put("enginenumber", carItem.enginenum);
                params.put("vin", carItem.vinnum);
                RetrofitClient.getInstance().getApi().submitIllegalInquiry(params).compose(SchedulersTransformer.<HttpResult<DataNullBean>>create()).subscribe(new Observer<HttpResult<DataNullBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each tap replaces this, so only the latest request is disposed.
                        request = d;
                    }

                    @Override
                    public void onNext(HttpResult<DataNullBean> dataNullBeanHttpResult) {
                        // The cast needs the host to be MyCarDetailActivity, or it throws
                        // ClassCastException.
                        if (dataNullBeanHttpResult.status == 0)
                            ((MyCarDetailActivity) getActivity()).loadCarDetail();
                        else
                            ToastUtils.showToast(getContext(), dataNullBeanHttpResult.info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(getContext(), e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the image was never tapped.
        if (request != null) {
            request.dispose();
        }
    }
}
