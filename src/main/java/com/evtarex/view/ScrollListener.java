/*
 * Callback contract for scroll position changes and for the start and end of a scroll on
 * MyScrollView.
 */
package com.evtarex.view;

public interface ScrollListener {
    void onScrolled(MyScrollView scrollView, int x, int y, int oldx, int oldy);

    void onScrollEnd();

    void onScrollStart();
}
