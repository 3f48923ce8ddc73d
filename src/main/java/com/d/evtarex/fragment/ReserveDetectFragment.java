/*
 * The report request starts from a tap on detect_img. On status 0 it casts the host to
 * MyCarDetailActivity and calls loadCarDetail. Otherwise the server's info text is shown.
 * setCarDetail fills the list only after LazyLoadFragment has seen the fragment visible. The
 * Disposable of the latest request is kept so onDestroy can cancel it.
 */
package com.d.evtarex.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evtarex.R;
import com.d.evtarex.activity.MyCarDetailActivity;
import com.d.evtarex.bean.BuyReportBean;
import com.d.evtarex.bean.MyCardetailBean;
import com.evtarex.http.HttpResult;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

/**
 * Buys a report for the current user, then has the host activity reload the car detail, whose
 * inspections it lists.
 */
public class ReserveDetectFragment extends LazyLoadFragment {
    @BindView(R.id.detect_img)
    ImageView detect_img;
    @BindView(R.id.reserve_list)
    ListView reserve_list;

    public static ReserveDetectFragment instance;

    /**
     * Returns the shared instance, creating it on first call.
     */
    public static ReserveDetectFragment getInstance(){
        if(instance==null){
            synchronized (ReserveDetectFragment.class){
                if(instance == null){
                    instance=new ReserveDetectFragment();
                }
            }
        }
        return instance;
    }

    ArrayAdapter<MyCardetailBean.JianceBean> adapter;
    /** The request in flight, cancelled when the fragment is destroyed: its reply needs the host. */
    private Disposable request;

    /**
     * Shows the detail's inspections (time and address) once the fragment has been shown.
     */
    public void setCarDetail(MyCardetailBean carDetail) {
        // For example, a detail passed in before the first show returns here and is not kept, so
        // it has to be passed again after the show.
        if (!isVisibleLoaded() || carDetail == null || carDetail.jiance == null)
            return;
        // The title id is given as the adapter's text view, so super.getView writes each item's
        // toString there before getView overwrites it.
        adapter = new ArrayAdapter<MyCardetailBean.JianceBean>(getContext(), R.layout.history_service_item_layout, R.id.history_service_item_title, carDetail.jiance) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super recycles convertView when one is given.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.history_service_item_title)).setText(getItem(position).time);
                ((TextView) row.findViewById(R.id.history_service_item_project)).setText(getItem(position).address);
                return row;
            }
        };
        reserve_list.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reserve_detect_fragment;
    }

    @Override
    protected void initView() {
        detect_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an empty user id when none is stored.
                String userid = SpUtil.getInstance(getActivity(), SpUtil.SP_NAME).getString("sp_login_user_id", "");
                RetrofitClient.getInstance().getApi().getBuyReport(userid, "1").compose(SchedulersTransformer.<HttpResult<BuyReportBean>>create()).subscribe(new Observer<HttpResult<BuyReportBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each tap replaces this, so only the latest request is disposed.
                        request = d;
                    }

                    @Override
                    public void onNext(HttpResult<BuyReportBean> reportBeanHttpResult) {
                        // The cast needs the host to be MyCarDetailActivity, or it throws
                        // ClassCastException.
                        if (reportBeanHttpResult.status == 0)
                            ((MyCarDetailActivity) getActivity()).loadCarDetail();
                        else
                            ToastUtils.showToast(getContext(), reportBeanHttpResult.info);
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
