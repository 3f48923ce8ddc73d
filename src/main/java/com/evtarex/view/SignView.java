/*
 * Captures a handwritten signature as touch-drawn strokes and can export it as an image file. Each
 * touch-down starts a new Path in paths, each move extends the latest one, and onDraw strokes them
 * all with one shared Paint. signed becomes true on the first move and clear resets it.
 * saveSignImage renders the view through getImage and stores the file path for getSignFilePath.
 */
package com.evtarex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.evtarex.R;
import com.evtarex.http.StoragePath;

/**
 * 签名类 View
 */

public class SignView extends View {
    /**
     * Default stroke width, used until a style attribute or setLineWidth overrides it.
     */
    private final int baseValue = 5;
    private Paint paint;// 手绘路径的画笔
    private ArrayList<Path> paths;//存取手绘的所有路径
    /**
     * Holds the list size after the last touch-down, so the active stroke sits at pathIndex - 1.
     */
    private int pathIndex;//该值当前 ArrayList<Path> 中正在操作的 Path
    private int lineColor = Color.BLACK;// 手绘曲线的颜色
    private float lineWidth = baseValue;//手绘曲线的画笔宽度
    public boolean signed = false; // 是否签名的标识符
    /**
     * Stays null until the first successful save.
     */
    public String signFilePath;

    public SignView(Context context) {
        super(context);
        initPathList();
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            // Style attributes are read before initPaint so that the paint picks up a custom
            // colour and width.
            readStyle(context.obtainStyledAttributes(attrs, R.styleable.SignView));
        }
        initPathList();
        initPaint();
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            readStyle(context.obtainStyledAttributes(attrs, R.styleable.SignView));
        }
        initPathList();
        initPaint();
    }

    private void readStyle(TypedArray typedArray) {
        // An absent attribute keeps the field default.
        lineColor = typedArray.getColor(R.styleable.SignView_lineColor, lineColor);
        lineWidth = typedArray.getDimension(R.styleable.SignView_lineWidth, lineWidth);
        typedArray.recycle();
    }

    private void initPathList() {
        paths = new ArrayList<Path>();
    }

    /**
     * 初始化 画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);// 曲线宽度
        paint.setStrokeCap(Paint.Cap.ROUND);// 设置笔刷样式
        paint.setPathEffect(new CornerPathEffect(50.0F));//设置圆滑度
        paint.setStyle(Paint.Style.STROKE);//设置非填充
    }


    /**
     * Dropping every path and redrawing blanks the view. signFilePath is kept, so the path of an
     * earlier saved file is still returned.
     */
    public void clear() {
        signed = false;
        paths.removeAll(paths);
        invalidate();
    }

    public boolean isSigned() {
        return signed;
    }

    /**
     * Writes the current drawing to the app data directory, replacing any earlier file. Returns
     * false only when opening or writing the stream throws; signFilePath is set only on success.
     */
    public boolean saveSignImage() {
        File file;
        try {
            file = new File(StoragePath.APP_DATA_DIR);
            if (!file.exists()) file.mkdirs();
            file = new File(file, "user_sign_name.jpg");
            if (file.exists())
                file.delete();
            try {
                // A failure to create the file is only logged; opening the stream below decides
                // whether the save succeeds.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // The view is rendered fresh on each save, so the file matches what is on screen
                // at that moment.
                getImage().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }
            signFilePath = Uri.fromFile(file).getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Bitmap getImage() {
        // RGB_565 has no alpha channel, so the bitmap is opaque. The view must already be laid
        // out, because createBitmap rejects a zero width or height.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        // draw renders the view, including the strokes from onDraw, onto the bitmap's canvas.
        draw(canvas);
        return bmp;
    }

    public String getSignFilePath() {
        return signFilePath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != paths && paths.size() > 0) {
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move are handled. Returning true for every event keeps the rest of the
        // gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            paths.add(path);
            pathIndex = paths.size();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            signed = true;
            // Each move appends a straight segment to the stroke started at the last down; the
            // CornerPathEffect set in initPaint rounds the joins when it is drawn.
            paths.get(pathIndex - 1).lineTo(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }

    /**
     * 设置线条的颜色及宽度
     */
    public void setLineColor(int color) {
        // Changing the shared paint applies the new colour to every stroke, including ones already
        // drawn, at the next redraw.
        lineColor = color;
        paint.setColor(color);
    }

    /**
     * As with the colour, the new width applies to all strokes at the next redraw.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
        paint.setStrokeWidth(width);
    }
}
