/*
 * Keeps the crop frame and its dimming mask in fields that onSizeChanged recomputes on every
 * resize. onDraw then only paints them over the image that ImageView has already drawn.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the crop screen. It shows the picture and marks the crop area: a centred square
 * frame, with the picture outside it dimmed.
 */
public class CatPicView extends ImageView {

    /**
     * Semi-transparent black used for the area outside the frame.
     */
    private final Paint mShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Frame in view coordinates; it stays empty until the first onSizeChanged.
     */
    private final RectF mFrame = new RectF();
    private final Path mShade = new Path();

    public CatPicView(Context context) {
        super(context);
        init();
    }

    public CatPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CatPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mShadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        mShadePaint.setStyle(Paint.Style.FILL);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 2dp converted to pixels.
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is a square of 80% of the shorter side, centred.
        float side = Math.min(w, h) * 0.8f;
        // Example: a 1000×600 view gives side 480 and a frame from (260, 60) to (740, 540).
        mFrame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        mShade.reset();
        // Under the even-odd rule, the area inside both rectangles is left unfilled, so only the
        // band outside the frame is dimmed.
        mShade.setFillType(Path.FillType.EVEN_ODD);
        mShade.addRect(0, 0, w, h, Path.Direction.CW);
        mShade.addRect(mFrame, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the mask and the frame sit on top of it.
        super.onDraw(canvas);
        if (mFrame.isEmpty()) {
            return;
        }
        canvas.drawPath(mShade, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }
}
