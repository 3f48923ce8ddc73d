/*
 * Switches dark status-bar text on or off on API 23 and later by changing one system UI flag of
 * the activity's decor view.
 */
package com.evtarex.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {
    /**
     * 设置状态栏文字颜色：dark 为 true 时深色文字（浅色状态栏），6.0 以下不处理
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Any other visibility flags already set are kept; only the light-status-bar bit is
            // set or cleared.
            decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
