package com.evtarex.utils;

import android.content.Context;
import android.widget.Toast;

import com.evtarex.R;
import com.evtarex.http.ApiException;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A request that failed: the server's own message when it answered with an error status, the
     * network error text otherwise.
     */
    public static void showError(Context context, Throwable e) {
        showToast(context, e instanceof ApiException ? e.getMessage() : context.getString(R.string.net_error_str));
    }
}
