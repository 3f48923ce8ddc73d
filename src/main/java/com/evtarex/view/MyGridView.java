/*
 * A GridView that measures its height with an AT_MOST limit far larger than any real height, so it
 * reports the full height of all its rows instead of a bounded, scrolling height.
 */
package com.evtarex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description: 测量时按全部内容展开高度的 GridView
 */

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size must fit in the remaining
        // 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); //右移两位，得到 MeasureSpec 能表示的最大尺寸
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
