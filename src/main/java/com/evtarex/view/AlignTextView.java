/*
 * Draws text justified on both sides. For each line from the view's layout, gaps are spread evenly
 * between characters so the line fills the width inside the padding. The last line is drawn
 * left-aligned, unless singleLineJustify is set and the text has exactly one line. Only plain
 * String text is drawn this way; any other CharSequence goes to the normal TextView drawing, in
 * the configured colour or, by default, et_hint_color.
 */
package com.evtarex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.evtarex.R;

/**
 * Description 两端对齐的TextView
 */

public class AlignTextView extends AppCompatTextView {

    // 只有一行文字时是否也两端对齐
    private boolean singleLineJustify;

    // 颜色
    private int textColor;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        this.singleLineJustify = array.getBoolean(R.styleable.AlignTextView_singleLineJustify, false);
        this.textColor = array.getColor(R.styleable.AlignTextView_textColor, getResources().getColor(R.color.et_hint_color));
        array.recycle();
    }

    private void drawJustifiedLine(Canvas canvas, String line, float y, float lineLength) {
        // Returns on an empty line, which also keeps charAt below from reading index -1.
        if (line.length() < 1) {
            return;
        }
        TextPaint paint = new TextPaint();
        paint.setColor(this.textColor);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(getTextSize());

        int count;
        float x = getPaddingLeft();
        // Char code 10 is the newline. A line that ends with an explicit break is drawn as it is,
        // without stretching.
        boolean lastIsRt = line.charAt(line.length() - 1) == 10; // 该行是否以换行符结尾
        boolean singleChar = (count = line.length() - 1) == 0; // 单个字符
        if (lastIsRt || singleChar) {
            canvas.drawText(line, x, y, paint);
        } else {
            // Example: measured width 300, padding 10 each side, line width 200, five characters,
            // so count is 4 and gap is (300 - 200 - 20) / 4 = 20. Each character then moves x by
            // its own width plus 20, and the last one ends at the right padding.
            float gap = (this.getMeasuredWidth() - lineLength - getPaddingLeft() - getPaddingRight()) / (float) count;
            String temp;
            float charWidth;
            for (int i = 0; i < line.length(); i++) {
                temp = String.valueOf(line.charAt(i));
                // Widths come from the view's own paint, the same one that measured lineLength, so
                // the gap arithmetic stays consistent.
                charWidth = StaticLayout.getDesiredWidth(temp, getPaint());
                canvas.drawText(temp, x, y, paint);
                x += (charWidth + gap); // x表示下一字符开始的坐标
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // super.onDraw is skipped for String text, so the default rendering is not drawn beneath
        // the justified characters.
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String s = (String) text;
        Layout layout = getLayout();
        float y;
        for (int i = 0; i < layout.getLineCount(); i++) {
            y = layout.getLineBaseline(i) + getPaddingTop();
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            // Only the case of singleLineJustify with a one-line layout lets the last line fall
            // through to justification.
            if (!this.singleLineJustify || layout.getLineCount() != 1) {
                if (i == layout.getLineCount() - 1) {
                    // substring(start) takes everything to the end of the text, including any
                    // trailing newline.
                    String str = s.substring(start);
                    // Same colour and typeface as the justified lines above it.
                    TextPaint paint = new TextPaint(getPaint());
                    paint.setColor(this.textColor);
                    paint.setTypeface(Typeface.DEFAULT);
                    canvas.drawText(str, getPaddingLeft(), y, paint); // 最后一行正常显示，不对齐
                    break;
                }
            }
            float desiredWidth = StaticLayout.getDesiredWidth(s, start, end, getPaint());
            String lineString = s.substring(start, end);
            drawJustifiedLine(canvas, lineString, y, desiredWidth);
        }
    }

}
