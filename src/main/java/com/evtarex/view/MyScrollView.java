package com.evtarex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView。可放大时（默认），在顶部继续下拉会放大内容中的第一个子 View（头图），松手后复原
 */
public class MyScrollView extends ScrollView {
    private boolean isCanZoom = true;
    private float pullStartY = -1;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanZoom(boolean isCanZoom) {
        this.isCanZoom = isCanZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = isCanZoom && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                ? ((ViewGroup) getChildAt(0)).getChildAt(0) : null;
        if (header != null) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                if (pullStartY < 0) {
                    pullStartY = ev.getY();
                }
                float pull = ev.getY() - pullStartY;
                if (pull > 0) {
                    // 下拉距离的一半按头图高度折算为放大比例
                    float scale = 1 + pull / 2 / Math.max(header.getHeight(), 1);
                    header.setPivotY(0);
                    header.setScaleX(scale);
                    header.setScaleY(scale);
                    return true;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                pullStartY = -1;
                header.setScaleX(1);
                header.setScaleY(1);
            }
        }
        return super.onTouchEvent(ev);
    }
}
