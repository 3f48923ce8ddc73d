package com.evtarex.utils;

import android.util.Log;

public class LogUtil {
    /**
     * 捕获异常方法
     *
     * @param dectectingClass 异常发生class
     * @param dectectingMehod 异常发生method
     * @param exception       异常的exception
     */
    public static void logException(Class dectectingClass, String dectectingMehod, Exception exception) {
        Log.e("livehome", dectectingClass.getName() + "---" + dectectingMehod + "--" + exception.getMessage());
    }

    // 调试日志不输出
    public static void logDebug(String content) {
    }

    public static void logError(String content) {
        Log.e("livehome", content);
    }

}
