/*
 * Draws a circular progress ring with a centered label. The view's shorter side sets the ring's
 * size. A full ring in the background color is drawn first, then an arc in the progress color
 * starting at 12 o'clock whose sweep is mProgress/mMaxProgress of 360 degrees, then the label text
 * on top. Setters only store values: setProgress and setProgressNotInUiThread request a redraw,
 * while the color, unit, text and text-size setters take effect at the next draw.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private static final String TAG = "CircleProgressBar";
    /**
     * Half this width (integer division, 5/2 = 2) insets the arc rectangle so the stroke is not
     * clipped at the view's edges.
     */
    private final int mCircleLineStrokeWidth = 5;
    private final int mTxtStrokeWidth = 2;

    // 当前进度
    private int mProgress = 30;
    // 最大进度
    private int mMaxProgress = 100;

    String mText = "";

    private String unit = "%";

    private int progressColor = Color.rgb(0xf8, 0x60, 0x30);

    private int progressBgColor = Color.rgb(0xe0, 0xe0, 0xe0);

    private int textColor = Color.rgb(0xff, 0xff, 0xff);

    private final RectF mRectF = new RectF();

    private final Paint mPaint;
    int textHeight;

    public CircleProgressView(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The smaller dimension is used for both axes so the ring stays circular; a 200x120 view
        // draws in a 120x120 square anchored at the top-left.
        int xCrenter = getWidth();  
        int yCrenter = getHeight(); 
        if(xCrenter != yCrenter) {  
            xCrenter = yCrenter = xCrenter > yCrenter ? yCrenter : xCrenter;
        }

        mPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        canvas.drawColor(Color.TRANSPARENT); // 透明背景
        mPaint.setStrokeWidth(mCircleLineStrokeWidth); // 线宽
        mPaint.setStyle(Paint.Style.STROKE);
        mRectF.left = mCircleLineStrokeWidth/2; // 左上角x
        mRectF.top = mCircleLineStrokeWidth/2; // 左上角y
        mRectF.right = xCrenter - mCircleLineStrokeWidth/2; // 右下角x
        mRectF.bottom = yCrenter - mCircleLineStrokeWidth/2; // 右下角y
        mPaint.setColor(progressBgColor); // 总进度颜色
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        mPaint.setColor(progressColor); // 当前进度颜色
        // The sweep starts at -90 degrees (top) and runs clockwise; with progress 30 of 100 it is
        // 0.3 * 360 = 108 degrees.
        canvas.drawArc(mRectF, -90, ((float)mProgress/(float)mMaxProgress)*360,
                false, mPaint);
        /**
         * 画进度百分比
         */
        mPaint.setColor(textColor); // 文字颜色
        mPaint.setStrokeWidth(mTxtStrokeWidth);
        String text = null;
        if (TextUtils.isEmpty(mText)) {
            text = mProgress + unit;
        } else {
            text = mText;
        }
        // Zero means no size was set, so the default is one third of the side (120 gives 40); the
        // value is stored, so later draws keep it even if the view resizes.
        if (textHeight == 0) {
            textHeight = yCrenter / 3;
        }
        mPaint.setTextSize(textHeight);

        int textWidth = (int) mPaint.measureText(text, 0, text.length());
        mPaint.setStyle(Paint.Style.FILL);
        // The x position centers the text by its measured width; the baseline sits half the text
        // size below the center, which roughly centers it vertically.
        canvas.drawText(text, xCrenter / 2 - textWidth / 2, yCrenter / 2 + textHeight/2, mPaint);
    }

    /**
     * 进度百分比后的字符
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
    
    /**
     * 进度条颜色
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
    
    /**
     * A null or empty label makes onDraw show the progress number followed by the unit instead.
     */
    public void setText(String text) {
        this.mText = text;
    }
    
    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    // 最大进度
    public int getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
        
        // invalidate() must run on the UI thread; setProgressNotInUiThread uses postInvalidate()
        // for other threads.
        this.invalidate();
    }
    
    /**
     * 在非UI线程中设置当前进度
     */
    public void setProgressNotInUiThread(int mProgress) {
        this.mProgress = mProgress;
        this.postInvalidate();
    }
}
