/*
 * Touch-driven 3x3 pattern view. onSizeChanged lays out nine centres and a radius, and
 * onTouchEvent feeds each touch position to pickPoint, which appends indexes 0 to 8 to mSelected.
 * onDraw renders the path from that list. On lift, finishGesture turns the list into a digit
 * string, reports it through the callback from setGestureCallBack and blocks input. mDrawing,
 * mInputEnabled and mError decide whether touches count, whether a trailing line to the finger is
 * drawn and which colour is used; clearDrawlineState and clearNow reset them.
 */
package com.prirator.mm.common.view.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock. The user draws a path over the nine points, numbered 1 to 9 row by row from
 * the top left; a point is taken once. When the finger is lifted the sequence (e.g. "14789") goes
 * to the {@link GestureCallBack}: as input with onGestureCodeInput, or, in verify mode, compared
 * with the given password and reported as checkedSuccess / checkedFail.
 * <p>
 * After a gesture the drawn path stays and input is blocked until the caller calls
 * {@link #clearDrawlineState(long)}; a delay greater than 0 shows the path in the error colour for
 * that long before clearing.
 */
public class GestureView extends View {

    private static final int NORMAL_COLOR = Color.rgb(0xcc, 0xcc, 0xcc);
    private static final int SELECTED_COLOR = Color.rgb(0x1e, 0x88, 0xe5);
    private static final int ERROR_COLOR = Color.rgb(0xf4, 0x43, 0x36);

    /**
     * Centres of points 0 to 8 in row-major order, filled by onSizeChanged; all zero until the
     * view is first sized.
     */
    private final float[] mCenterX = new float[9];
    private final float[] mCenterY = new float[9];
    private float mRadius;

    /**
     * Indexes in the order they were taken, never repeated; the reported digits are these plus
     * one.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;
    private boolean mDrawing;
    private boolean mInputEnabled = true;
    private boolean mError;

    private boolean mIsVerify;
    private String mPassWord = "";
    private GestureCallBack mCallBack;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * A single shared instance, so removeCallbacks can find and cancel a pending delayed clear.
     */
    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            clearNow();
        }
    };

    public GestureView(Context context) {
        super(context);
        init();
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStrokeWidth(2 * density);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3 * density);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param isVerify true to compare each gesture with passWord and report checkedSuccess /
     *                 checkedFail; false to hand each gesture to onGestureCodeInput
     * @param passWord the expected sequence in verify mode
     * @param callBack receives the results
     */
    public void setGestureCallBack(boolean isVerify, String passWord, GestureCallBack callBack) {
        mIsVerify = isVerify;
        // The empty string never equals a reported code, since a code is only reported when at
        // least one point was taken.
        mPassWord = passWord == null ? "" : passWord;
        mCallBack = callBack;
    }

    /**
     * Clears the drawn path and accepts input again, after delayTime milliseconds. With a delay
     * the path is shown in the error colour until then.
     */
    public void clearDrawlineState(long delayTime) {
        // Drops any clear still pending from an earlier call, so an older delay cannot wipe a
        // gesture drawn after this call.
        removeCallbacks(mClearRunnable);
        if (delayTime > 0) {
            mError = true;
            mInputEnabled = false;
            invalidate();
            postDelayed(mClearRunnable, delayTime);
        } else {
            clearNow();
        }
    }

    private void clearNow() {
        mSelected.clear();
        mError = false;
        mDrawing = false;
        mInputEnabled = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. a 300 by 300 view without padding gives 100-pixel cells, point 4 at (150, 150) and
        // a radius of 30.
        float cw = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        float ch = (h - getPaddingTop() - getPaddingBottom()) / 3f;
        for (int i = 0; i < 9; i++) {
            // i % 3 is the column and i / 3 the row, so index 5 sits in column 2 of row 1.
            mCenterX[i] = getPaddingLeft() + cw * (i % 3 + 0.5f);
            mCenterY[i] = getPaddingTop() + ch * (i / 3 + 0.5f);
        }
        mRadius = Math.min(cw, ch) * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = mError ? ERROR_COLOR : SELECTED_COLOR;

        if (!mSelected.isEmpty()) {
            // The Path object is reused every frame and rebuilt from mSelected in selection order.
            mPath.reset();
            for (int i = 0; i < mSelected.size(); i++) {
                int p = mSelected.get(i);
                if (i == 0) {
                    mPath.moveTo(mCenterX[p], mCenterY[p]);
                } else {
                    mPath.lineTo(mCenterX[p], mCenterY[p]);
                }
            }
            if (mDrawing) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mLinePaint.setColor(activeColor);
            canvas.drawPath(mPath, mLinePaint);
        }

        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mCirclePaint.setStyle(Paint.Style.STROKE);
            mCirclePaint.setColor(selected ? activeColor : NORMAL_COLOR);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mCirclePaint);
            mCirclePaint.setStyle(Paint.Style.FILL);
            // Taken points get a dot a third of the radius wide, the others a sixth, e.g. 10
            // against 5 pixels at radius 30.
            canvas.drawCircle(mCenterX[i], mCenterY[i], selected ? mRadius / 3f : mRadius / 6f, mCirclePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled) {
            // Consumes every touch while blocked, so the finished path stays on screen unchanged
            // until it is cleared.
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSelected.clear();
                mDrawing = true;
                // Keeps a scrolling parent from taking over the move events mid-gesture; released
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                pickPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing) {
                    pickPoint(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing) {
                    mDrawing = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    finishGesture();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                clearNow();
                return true;
            default:
                break;
        }
        // Saved after handling, so the trailing segment in onDraw ends at the latest finger
        // position.
        mTouchX = x;
        mTouchY = y;
        invalidate();
        return true;
    }

    /** Adds the point under (x, y), if any and not taken yet. */
    private void pickPoint(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - mCenterX[i];
            float dy = y - mCenterY[i];
            // A point is added only when a sampled touch position falls inside its circle, so a
            // fast move can pass over a point without taking it; at most one point is added per
            // event.
            if (dx * dx + dy * dy <= mRadius * mRadius && !mSelected.contains(i)) {
                mSelected.add(i);
                return;
            }
        }
    }

    private void finishGesture() {
        // A lift that touched no point reports nothing and leaves input enabled.
        if (mSelected.isEmpty()) {
            return;
        }
        if (mCallBack == null) {
            clearNow();
            return;
        }
        // Blocked until the caller clears the path.
        mInputEnabled = false;
        StringBuilder code = new StringBuilder();
        for (int p : mSelected) {
            code.append(p + 1);
        }
        if (mIsVerify) {
            // Exact string match, so the same points taken in another order fail.
            if (mPassWord.equals(code.toString())) {
                mCallBack.checkedSuccess();
            } else {
                mCallBack.checkedFail();
            }
        } else {
            mCallBack.onGestureCodeInput(code.toString());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending delayed clear so it cannot run after the view has left the window.
        removeCallbacks(mClearRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Receives the gestures of a GestureView.
     */
    public interface GestureCallBack {
        /** The point sequence of a finished gesture (not in verify mode). */
        void onGestureCodeInput(String inputCode);

        /** Verify mode: the gesture matched the password. */
        void checkedSuccess();

        /** Verify mode: the gesture did not match the password. */
        void checkedFail();
    }
}
