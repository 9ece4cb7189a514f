/*
 * Draws nine circles on the same row-major grid as GestureView and fills those whose digit occurs
 * in mPath. The cell size and radius are recomputed from the current size on every onDraw; setPath
 * stores the string and redraws.
 */
package com.prirator.mm.common.view.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture: the points of the path given to {@link #setPath(String)} (digits
 * 1 to 9, as GestureView reports them) are filled, the others only outlined.
 */
public class LockIndicator extends View {

    private static final int NORMAL_COLOR = Color.rgb(0xcc, 0xcc, 0xcc);
    private static final int SELECTED_COLOR = Color.rgb(0x1e, 0x88, 0xe5);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only which digits occur matters; order and repeats are ignored, as are characters other than
     * 1 to 9.
     */
    private String mPath = "";

    public LockIndicator(Context context) {
        super(context);
        init();
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Outline width of one dp, in pixels.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Shows the points of the sequence; an empty or null string shows none. */
    public void setPath(String path) {
        mPath = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
        float ch = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        float radius = Math.min(cw, ch) * 0.3f;
        for (int i = 0; i < 9; i++) {
            float cx = getPaddingLeft() + cw * (i % 3 + 0.5f);
            float cy = getPaddingTop() + ch * (i / 3 + 0.5f);
            // E.g. i = 3 looks for '4', so "14789" fills indexes 0, 3, 6, 7 and 8.
            boolean selected = mPath.indexOf((char) ('1' + i)) >= 0;
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
