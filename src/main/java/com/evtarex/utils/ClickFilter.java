/*
 * Rejects taps that come within interval milliseconds (500 by default) of the last accepted tap,
 * using one timestamp shared across the whole app.
 */
package com.evtarex.utils;

public class ClickFilter {
    private static long lastClickTime;

    private static int interval = 500;

    public static void setInterval(int interval) {
        ClickFilter.interval = interval;
    }

    public synchronized static boolean isFastClick() {
        boolean flag;
        long currentTime = System.currentTimeMillis();
        // Rejected taps do not move lastClickTime, so the window always counts from the last
        // accepted tap; for example, accepted at 1000, rejected at 1400, accepted at 1600.
        if (currentTime - lastClickTime < interval) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            flag = false;
        }
        return flag;
    }

}
