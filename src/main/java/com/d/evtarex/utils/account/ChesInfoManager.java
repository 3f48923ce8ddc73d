/*
 * Keeps the dealer profile in step between the server and local preferences. loadChesInfo fetches
 * the profile for the user id held in SP_NAME, replaces the contents of SP_CHES and reports to the
 * listener. updateChesInfo sends a request that merges the caller's bean with the SP_CHES values,
 * and on success calls loadChesInfo so the local store and the listener reflect what the server
 * now holds. refreshLogin reloads the login record into SP_NAME and, for users whose usermark is
 * "1", goes on into loadChesInfo. updateChesInfo depends on an earlier loadChesInfo having filled
 * SP_CHES; otherwise the merged fields fall back to "" and the dealer id to -1.
 */
package com.d.evtarex.utils.account;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.d.evtarex.bean.ChesInfoBean;
import com.d.evtarex.bean.ChesInfoRequestBean;
import com.d.evtarex.bean.DataNullBean;
import com.d.evtarex.bean.LoginBean;
import com.evtarex.http.ApiClient;
import com.evtarex.http.BaseApiClient;
import com.evtarex.http.HttpObserver;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;
import com.evtarex.utils.SpUtil;
import com.evtarex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 处理车网通用户信息的辅助类
 */
public class ChesInfoManager {

    /**
     * Used by every request and toast, and by SpUtil.getInstance, so it must stay valid for as
     * long as a request can still answer.
     */
    private Context context;
    /**
     * Read only when a response arrives, so it can be set after a request has started; left null,
     * results are not reported.
     */
    private UpdateListener listener;

    public ChesInfoManager(Context context) {
        this.context = context;
    }

    /**
     * 通过网络获取车网通用户信息
     */
    public void loadChesInfo() {
        // The user id defaults to "" when no login is stored, and the request is still sent with
        // that empty id.
        BaseApiClient.create().getService()
                .getDealerIndex(SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""))
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<ChesInfoBean>>() {
                    // This is not an Observer callback and runs only through onNext. Network
                    // errors reach onError, which shows them and calls the listener with false.
                    public void onResult(HttpResultData<ChesInfoBean> data) {
                        if (data.status == 0) {
                            //保存用户信息
                            SpUtil sp = SpUtil.getInstance(context, SpUtil.SP_CHES);
                            // Clearing first leaves the store holding only what this save writes.
                            sp.clearAll();
                            sp.save(data.result);

                            // On success the listener is called with true.
                            if (listener != null) {
                                listener.onUpdated(true);
                            }
                        } else {
                            // A non-zero status shows the server's message, and the listener is
                            // not called in this branch.
                            ToastUtils.showToast(context, data.info);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(context, e);
                        if (listener != null) {
                            listener.onUpdated(false);
                        }
                    }

                    @Override
                    public void onNext(HttpResultData<ChesInfoBean> value) {
                        onResult(value);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * 通过网络更新车网通用户信息</br>
     * bean中为空的属性使用本地保存的值，更新成功后重新获取用户信息
     *
     * @param bean 要提交的车网通用户信息
     */
    public void updateChesInfo(ChesInfoRequestBean bean) {

        // Any bean field that isTextNull treats as empty is filled from the values loadChesInfo
        // saved in SP_CHES. This lets callers send only the fields they change.
        SpUtil instance = SpUtil.getInstance(context, SpUtil.SP_CHES);

        Map<String, String> params = new HashMap<>();
        // With no saved profile, getInt returns -1 and the request carries "-1" as dealer_id.
        params.put("dealer_id", "" + instance.getInt("sp_ches_user_dealer_id", -1));
        params.put("user_id", SpUtil.getInstance(context, SpUtil.SP_NAME).getString("sp_login_user_id", ""));
        params.put("nickname", AppUtils.isTextNull(bean.nickname) ? instance.getString("sp_ches_user_nickname", "") : bean.nickname);
        params.put("bankname", AppUtils.isTextNull(bean.bankname) ? instance.getString("sp_ches_user_bankname", "") : bean.bankname);
        params.put("cardno", AppUtils.isTextNull(bean.cardno) ? instance.getString("sp_ches_user_cardno", "") : bean.cardno);
        params.put("company", AppUtils.isTextNull(bean.company) ? instance.getString("sp_ches_user_company", "") : bean.company);
        params.put("partnerid", AppUtils.isTextNull(bean.partnerid) ? instance.getString("sp_ches_user_partnerid", "") : bean.partnerid);
        params.put("phone", AppUtils.isTextNull(bean.phone) ? instance.getString("sp_ches_user_phone", "") : bean.phone);

        if (AppUtils.isTextNull(bean.wechat)) {
            params.put("wechat", instance.getString("sp_ches_user_wechat", ""));
        } else {
            params.put("wechat", bean.wechat);
        }

        // The request carries all eight keys, each holding either the caller's value or the saved
        // one.
        BaseApiClient.create().getService().updateDealer(params)
                .compose(SchedulersTransformer.create())
                .subscribe(new Observer<HttpResultData<DataNullBean>>() {

                    public void onResult(HttpResultData<DataNullBean> data) {
                        if (data.status == 0) {
                            // Success triggers a fresh load, not a local write of params. SP_CHES
                            // therefore takes the server's stored values, and the listener hears
                            // true through loadChesInfo.
                            loadChesInfo();
                        } else {
                            ToastUtils.showToast(context, data.info);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here only show a toast; the listener is not told.
                        ToastUtils.showError(context, e);
                    }

                    @Override
                    public void onNext(HttpResultData<DataNullBean> value) {
                        onResult(value);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Replaces any earlier listener, and responses already pending report to the new one.
     */
    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onUpdated(boolean updated);
    }

    //刷新登录用户信息，车网通用户同时刷新车网通用户信息
    public void refreshLogin() {
        final SpUtil loginSp = SpUtil.getInstance(context, SpUtil.SP_NAME);
        ApiClient.getInstance().getService()
                .getUserInfo(
                        loginSp.getString("sp_login_user_id", ""),
                        loginSp.getString("sp_login_user_phone", "")
                )
                .compose(SchedulersTransformer.create())
                .subscribe(new HttpObserver<LoginBean>() {

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        if (loginBean == null)
                            return;

                        // The old login record is cleared before the new bean is saved, so SP_NAME
                        // holds only the refreshed data.
                        loginSp.clear();
                        loginSp.save(loginBean);

                        // Only this usermark leads on to the dealer profile reload; other users
                        // end here.
                        if (loginBean.usermark.equals("1")) {//车网通用户
                            loadChesInfo();
                        }
                    }
                });
    }
}
