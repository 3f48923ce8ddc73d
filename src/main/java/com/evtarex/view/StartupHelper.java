/*
 * Asks the server for the latest app version once start() is called. When the Android entry's
 * version code is higher than the installed one, it shows an update dialog on the given activity.
 * Only a status-0 reply that has an Android entry can lead to the dialog.
 */
package com.evtarex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.d.evtarex.bean.VersionUpdateBean;
import com.evtarex.http.HttpResultData;
import com.evtarex.http.RetrofitClient;
import com.evtarex.http.SchedulersTransformer;
import com.evtarex.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 启动时检查版本：服务器上的 Android 版本号大于本应用的 versionCode 时提示更新
 */
public class StartupHelper {
    private final Activity activity;

    public StartupHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        RetrofitClient.getInstance().getApi().checkAppVersion("")
                .compose(SchedulersTransformer.<HttpResultData<VersionUpdateBean>>create())
                .subscribe(new Observer<HttpResultData<VersionUpdateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResultData<VersionUpdateBean> data) {
                        // The checks run left to right, so the nested fields are read only when
                        // the ones before them are present. For example, a server value of "12"
                        // against a local 11 shows the dialog, and "11" does not. versioncode must
                        // be a decimal integer string, or parseInt throws NumberFormatException.
                        if (data.status == 0 && data.result != null && data.result.android != null
                                && Integer.parseInt(data.result.android.versioncode) > AppUtils.getVersionCode(activity)) {
                            showUpdateDialog(data.result.android);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新提示：确认后打开应用市场；强制更新（is_forceupdate 为 "1"）时不可取消，并关闭当前页面
     */
    private void showUpdateDialog(VersionUpdateBean.AndroidBean android) {
        // Only the exact string "1" means a forced update; null or any other value gives a normal,
        // cancelable prompt.
        final boolean force = "1".equals(android.is_forceupdate);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + android.versionname)
                .setMessage(android.remark)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openMarket(activity, activity.getPackageName());
                        // In forced mode the dialog has no cancel button and cannot be dismissed,
                        // so leaving for the market also closes this activity.
                        if (force) {
                            activity.finish();
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
