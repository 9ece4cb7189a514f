/*
 * onDraw splits the view height into equal slots, one per entry of b, and dispatchTouchEvent maps
 * the touch y to a slot index the same way. mChoose holds the index under the finger, or -1 when
 * untouched. It drives both the pressed background and the highlighted letter. The listener fires
 * only when that index changes to a valid slot. Both methods read b afresh each time, so replacing
 * it takes effect on the next draw or touch.
 */
package com.prirator.mm.common.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of letters along the side of a list. Touching or sliding over it reports the
 * letter under the finger to the {@link OnTouchingLetterChangedListener} (each letter once per
 * change). The letters are the static {@link #b}; a screen may replace them with its own index and
 * invalidate the bar.
 */
public class SideBar extends View {

    /** The letters shown, top to bottom; shared by every SideBar. */
    public static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = Color.rgb(0x66, 0x66, 0x66);
    private static final int SELECTED_COLOR = Color.rgb(0x1e, 0x88, 0xe5);
    private static final int PRESSED_BG = Color.argb(0x22, 0, 0, 0);

    private OnTouchingLetterChangedListener mListener;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] letters = b;
        if (letters == null || letters.length == 0) {
            return;
        }
        if (mChoose != -1) {
            canvas.drawColor(PRESSED_BG);
        }
        // E.g. height 540 with 27 letters gives 20-pixel slots and a text size of at most 16
        // pixels.
        float singleHeight = (float) getHeight() / letters.length;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(Math.min(12 * scaled, singleHeight * 0.8f));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            mPaint.setColor(i == mChoose ? SELECTED_COLOR : TEXT_COLOR);
            mPaint.setFakeBoldText(i == mChoose);
            // ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the glyph on the slot centre.
            float y = singleHeight * (i + 0.5f) - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        String[] letters = b;
        if (letters == null || letters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getActionMasked();
        // E.g. y 105 in a 540-pixel bar with 27 letters gives 5.25, so slot 5, "F"; the cast
        // truncates toward zero, so a touch slightly above the top still gives 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lift or cancel clears the highlight without calling the listener.
            mChoose = -1;
            invalidate();
            return true;
        }
        // Slots outside the list, from touches beyond the bar, change nothing and keep the last
        // choice.
        if (index != mChoose && index >= 0 && index < letters.length) {
            if (mListener != null) {
                mListener.onTouchingLetterChanged(letters[index]);
            }
            mChoose = index;
            invalidate();
        }
        return true;
    }

    /**
     * Told the letter under the finger whenever it changes.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
