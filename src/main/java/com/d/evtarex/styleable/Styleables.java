package com.d.evtarex.styleable;

import com.evtarex.R;

/**
 * 自定义View读取的属性，按View读取的下标排列
 */
public class Styleables {
    public static final int[] AlignTextView = {R.attr.singleLineJustify, R.attr.textColor};
}
