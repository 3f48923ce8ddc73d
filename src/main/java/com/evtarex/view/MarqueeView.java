/*
 * A ViewFlipper that builds its rows from an adapter and flips every 3 seconds, sliding each row
 * up out of view as the next one rises from below.
 */
package com.evtarex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.d.evtarex.adapter.MultiItemTypeAdapter;

/**
 * 竖直滚动的轮播（滚动广播）：每条数据一行，由下向上轮流显示
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: 1 is one height below and -1 is one height
     * above; each slide lasts 500 ms.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * 用adapter的数据生成各行并开始滚动（只有一行时不滚动）
     */
    public void setAdapter(MultiItemTypeAdapter adapter) {
        // Stopping and removing first lets repeated calls replace the rows instead of adding to
        // them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getDataCount(); i++) {
            addView(adapter.getItemView(i, null, this));
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
