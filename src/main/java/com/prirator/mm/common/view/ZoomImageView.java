/*
 * mMatrix is the only transform state: fitImage resets it to the fitted, centred scale and records
 * that scale in mFitScale, zoomBy and translateBy change it and then call keepInBounds, and every
 * change is pushed with setImageMatrix. onTouchEvent feeds each event to the pinch and double-tap
 * detectors first, then drags with the average of all pointers, and the drag's sideways result
 * decides whether the parent may intercept.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom, drag and double-tap zoom. The image starts fitted and centred; it can
 * be zoomed from 1x to {@link #MAX_SCALE}x of that fit. While a zoomed image can still move
 * sideways it keeps the gesture from a parent pager; at its edge the pager may take over.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues; getCurrentScale reads MSCALE_X only, which matches the Y
     * scale because every scale here is uniform.
     */
    private final float[] mValues = new float[9];
    /**
     * Scale at which the whole image fits; all zoom limits are multiples of it, and it changes
     * only in fitImage.
     */
    private float mFitScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is the scale type under which ImageView draws with the matrix given to
        // setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the fitted size and DOUBLE_TAP_SCALE around the tapped point.
                float current = getCurrentScale();
                // The 1% margin absorbs float error: with mFitScale 0.5, a scale of 0.5 goes to
                // 1.0, and any scale above 0.505 returns to 0.5.
                float target = current > mFitScale * 1.01f ? mFitScale : mFitScale * DOUBLE_TAP_SCALE;
                zoomBy(target / current, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // fitImage returns before touching mMatrix while the view has no size, as when ImageView's
        // own constructor sets an android:src drawable before this class's fields exist.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Every event goes to both detectors before the drag handling, so pinches and double taps
        // are seen even while this method drags.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != mLastPointerCount) {
            // The focus point jumps when a finger is added or lifted; restart the drag there.
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A zoomed image claims the gesture from the start; at the fitted size the parent
                // may still intercept.
                requestParentIntercept(getCurrentScale() > mFitScale * 1.01f);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!mScaleDetector.isInProgress()) {
                    boolean moved = translateBy(dx, dy);
                    // At the edge (nothing moved sideways) a one-finger drag goes back to the pager.
                    requestParentIntercept(pointerCount > 1 || moved || Math.abs(dx) < Math.abs(dy));
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                // Returns to the fitted size if the image ended up below it.
                if (getCurrentScale() < mFitScale) {
                    fitImage();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void requestParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Fits the whole image into the view, centred. */
    private void fitImage() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // A 2000 x 1000 image in a 1000 x 1000 view gives min(0.5, 1.0) = 0.5, and the 1000 x 500
        // result is moved down by 250 to centre it.
        mFitScale = Math.min((float) vw / dw, (float) vh / dh);
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        mMatrix.postTranslate((vw - dw * mFitScale) / 2f, (vh - dh * mFitScale) / 2f);
        setImageMatrix(mMatrix);
    }

    private float getCurrentScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float current = getCurrentScale();
        float target = current * factor;
        if (target > mFitScale * MAX_SCALE) {
            // Clamped to between 1x and MAX_SCALE of the fit: with mFitScale 0.5 and current 1.8,
            // a factor of 1.5 would reach 2.7, so it becomes 2.0 / 1.8, about 1.11.
            factor = mFitScale * MAX_SCALE / current;
        } else if (target < mFitScale) {
            factor = mFitScale / current;
        }
        // Scaling around the focus keeps the point under the fingers or the tap in place before
        // keepInBounds corrects the edges.
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(mMatrix);
    }

    /** Returns true if the image moved sideways. */
    private boolean translateBy(float dx, float dy) {
        RectF before = getImageRect();
        if (before == null) {
            return false;
        }
        mMatrix.postTranslate(dx, dy);
        keepInBounds();
        setImageMatrix(mMatrix);
        RectF after = getImageRect();
        // Changes under half a pixel count as no sideways move, which onTouchEvent takes as the
        // image being at its edge.
        return Math.abs(after.left - before.left) > 0.5f;
    }

    /** Centres an axis smaller than the view, and stops a larger axis from leaving a gap at an edge. */
    private void keepInBounds() {
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        int vw = getWidth();
        int vh = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= vw) {
            // A 600 px wide image in a 1000 px view at left 100 gets dx 200 - 100 = 100, centring
            // it; a 1500 px image at left 50 gets dx -50, closing the gap.
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }
}
