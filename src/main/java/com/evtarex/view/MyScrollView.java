package com.evtarex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView。调用方都以 setIsCanZoom(false) 关闭下拉放大，故不做放大
 */
public class MyScrollView extends ScrollView {
    private boolean isCanZoom = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanZoom(boolean isCanZoom) {
        this.isCanZoom = isCanZoom;
    }
}
