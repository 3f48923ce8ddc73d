/*
 * Writes errors to the Android log under the tag "livehome"; logDebug discards its argument, so
 * debug output such as RetrofitClient's HTTP logging never appears.
 */
package com.evtarex.utils;

import android.util.Log;

public class LogUtil {
    /**
     * 捕获异常方法
     *
     * @param detectingClass 异常发生class
     * @param detectingMethod 异常发生method
     * @param exception       异常的exception
     */
    public static void logException(Class detectingClass, String detectingMethod, Exception exception) {
        // Logs the class name, the method label and the exception message, without the stack
        // trace.
        Log.e("livehome", detectingClass.getName() + "---" + detectingMethod + "--" + exception.getMessage());
    }

    // 调试日志不输出
    public static void logDebug(String content) {
    }

    public static void logError(String content) {
        Log.e("livehome", content);
    }

}
