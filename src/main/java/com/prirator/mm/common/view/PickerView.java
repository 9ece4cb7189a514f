/*
 * Keeps the entries in mDataList and the scroll state in two values: mCurrentSelected, the index
 * drawn in the middle, and mMoveLen, the pixel offset from it. onSizeChanged derives the text
 * sizes that fix the entry spacing, and onDraw lays out the entries around the selection shifted
 * by mMoveLen. A drag adds to mMoveLen, normalizeMove turns whole entries of offset into selection
 * changes, and on release snapToNearest animates the offset back to 0 before reporting through
 * performSelect.
 */
package com.prirator.mm.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll picker. The selected entry is drawn large in the middle, its neighbours smaller
 * and fainter above and below. Dragging scrolls the entries; on release the nearest one snaps to
 * the middle and the listener is told. The entries are any objects, shown with toString().
 * <p>
 * setData and setSelected do not call the listener; performSelect reports the current entry.
 * With setCycle(true) the list wraps around at both ends.
 */
public class PickerView extends View {

    /** Text size of the middle entry, as a fraction of the view height. */
    private static final float MAX_TEXT_RATIO = 1f / 7f;
    /** Distance between two entries, as a multiple of the smallest text size. */
    private static final float ITEM_SPACING = 2.8f;
    private static final int SELECTED_COLOR = Color.rgb(0x33, 0x33, 0x33);

    private final List<Object> mDataList = new ArrayList<>();
    /**
     * Index into mDataList; 0 after setData even for an empty list, and kept in range by
     * setSelected's check and by normalizeMove's wrap or clamp.
     */
    private int mCurrentSelected;
    private boolean mCycle = true;
    private onSelectListener mSelectListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    /** Offset of the entries from the rest position, in pixels; positive moves them down. */
    private float mMoveLen;
    /**
     * Y of the previous touch event, not only of the down event; each move adds the difference
     * since then.
     */
    private float mLastDownY;
    /**
     * Non-null only while a snap animation runs; stopAnimation and the last animation frame set it
     * back to null.
     */
    private ValueAnimator mAnimator;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(SELECTED_COLOR);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Replaces the entries; the first one (index 0) becomes selected.
     */
    public void setData(List<?> datas) {
        // Stopped first, or a running snap would keep writing mMoveLen and could report an entry
        // from the new list after the reset.
        stopAnimation();
        mDataList.clear();
        if (datas != null) {
            // The entries are copied in, so later changes to the caller's list do not reach the
            // picker; null gives an empty picker.
            mDataList.addAll(datas);
        }
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Whether scrolling past the last entry continues at the first one (and the other way round).
     */
    public void setCycle(boolean cycle) {
        mCycle = cycle;
        invalidate();
    }

    /**
     * Selects the entry at the index. An index outside the list is ignored.
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        stopAnimation();
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the first entry whose text equals the string. A string matching no entry is ignored.
     */
    public void setSelected(String text) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (String.valueOf(mDataList.get(i)).equals(text)) {
                setSelected(i);
                return;
            }
        }
    }

    /**
     * Reports the current entry to the listener. Nothing happens with an empty list.
     */
    public void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mCurrentSelected, mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a height of 700 px the middle text is 100 px and the smallest 50 px, giving
        // itemHeight 50 * 2.8 = 140 px.
        mMaxTextSize = h * MAX_TEXT_RATIO;
        mMinTextSize = mMaxTextSize / 2f;
    }

    private float itemHeight() {
        return mMinTextSize * ITEM_SPACING;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty() || mMaxTextSize <= 0) {
            return;
        }
        float itemHeight = itemHeight();
        // Entries on each side that can reach the view: with height 700 and itemHeight 140, 350 /
        // 140 = 2.5 truncates to 2, plus 1 gives 3, so offsets -3 to 3 are drawn.
        int visible = (int) (getHeight() / 2f / itemHeight) + 1;
        int size = mDataList.size();
        for (int offset = -visible; offset <= visible; offset++) {
            int index = mCurrentSelected + offset;
            if (mCycle) {
                // Double modulo keeps negative indices in range: with 5 entries, index -1 becomes
                // ((-1 % 5) + 5) % 5 = 4.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // With cycling, an offset whose distance equals or exceeds the list size is skipped,
            // so a list of 2 entries draws only offsets -1, 0 and 1.
            if (!mCycle || size > Math.abs(offset)) {
                drawItem(canvas, mDataList.get(index), offset * itemHeight + mMoveLen);
            }
        }
    }

    /** Draws one entry whose centre is distance pixels below the middle of the view. */
    private void drawItem(Canvas canvas, Object item, float distance) {
        float half = getHeight() / 2f;
        // 1 in the middle, falling to 0 at the top and bottom edges.
        float scale = Math.max(0f, 1f - Math.abs(distance) / half);
        float size = mMinTextSize + (mMaxTextSize - mMinTextSize) * scale;
        mPaint.setTextSize(size);
        // At 140 px from the middle of a 700 px view, scale is 1 - 140 / 350 = 0.6, so the text is
        // 50 + 50 * 0.6 = 80 px and alpha 60 + 195 * 0.6 = 177.
        mPaint.setAlpha((int) (60 + 195 * scale));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the text vertically on the entry's
        // position instead of sitting it on a baseline there.
        float baseline = half + distance - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(item), getWidth() / 2f, baseline, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mLastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                normalizeMove();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // After normalizeMove the selection is already the nearest entry, so snapping only
                // has to bring mMoveLen back to 0.
                snapToNearest();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the selection while the offset is more than half an entry, so mMoveLen stays within
     * half an entry of the selected one. Without cycling the ends cannot be passed.
     */
    private void normalizeMove() {
        float itemHeight = itemHeight();
        int size = mDataList.size();
        // With itemHeight 140 and mMoveLen 200, a cycling list selects the previous entry and
        // leaves 60; at index 0 without cycling the offset is held at 70.
        while (mMoveLen > itemHeight / 2f) {
            // Entries moved down: the one above becomes selected.
            if (!mCycle && mCurrentSelected == 0) {
                mMoveLen = Math.min(mMoveLen, itemHeight / 2f);
                break;
            }
            // Adding size before the modulo wraps index 0 to the last entry instead of -1.
            mCurrentSelected = (mCurrentSelected - 1 + size) % size;
            mMoveLen -= itemHeight;
        }
        while (mMoveLen < -itemHeight / 2f) {
            if (!mCycle && mCurrentSelected == size - 1) {
                mMoveLen = Math.max(mMoveLen, -itemHeight / 2f);
                break;
            }
            mCurrentSelected = (mCurrentSelected + 1) % size;
            mMoveLen += itemHeight;
        }
    }

    private void snapToNearest() {
        // Under half a pixel away counts as at rest: no animation, and the entry is reported at
        // once.
        if (Math.abs(mMoveLen) < 0.5f) {
            mMoveLen = 0;
            invalidate();
            performSelect();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
                // The snap has no end listener, so the update listener's last frame is the only
                // place a completed snap calls performSelect.
                if (animation.getAnimatedFraction() >= 1f) {
                    mAnimator = null;
                    performSelect();
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            // Listeners are removed before cancel so a cancelled snap neither moves the entries
            // again nor reports a selection.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Told the index and the entry each time a drag settles on an entry, and on performSelect.
     */
    public interface onSelectListener {
        void onSelect(int index, Object object);
    }
}
