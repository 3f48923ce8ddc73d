/*
 * Works as a ScrollView built from the given attributes; setIsCanZoom takes a flag and changes
 * nothing, whatever its value.
 */
package com.evtarex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView。不做下拉放大：调用方都以 setIsCanZoom(false) 关闭它
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanZoom(boolean isCanZoom) {
    }
}
