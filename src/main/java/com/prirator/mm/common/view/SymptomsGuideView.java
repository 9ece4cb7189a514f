/*
 * initMyView builds the part list and the picture and sets mAspect; updateBox fits a box of that
 * aspect into the padded view, and both onDraw and findPart convert between that box and part
 * rectangles given as fractions of it. A touch stores the part under the finger in
 * mSomepartChoosed, which onDraw highlights, and a release over the same part goes to
 * onPartClicked. initMyView must run before any part can be drawn or touched, and updateBox must
 * follow any change of mAspect or view size.
 */
package com.prirator.mm.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirator.mm.module.activity.SymptomsGuideListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Body map of the symptom guide. initMyView picks a picture by drawable name ("man_front_bg",
 * "woman_back_bg", "children_head_bg", ...); the name also picks the set of touchable parts: front,
 * back or head. Tapping a part highlights it and, on release inside it, reports the part's name
 * (the body-part names of the disease data, plus "头" for the whole head) with the gender
 * (whichbg[0]) and side (whichbg[1]).
 * <p>
 * When no OnClickUpBack is set, a tap opens SymptomsGuideListActivity for the part through the
 * activity given to setActivity. When the picture is missing from the resources, the parts are
 * drawn as labelled boxes instead.
 */
public class SymptomsGuideView extends View {

    /**
     * whichbg[0] is the crowd: 1 man, 2 woman, 3 children. whichbg[1] is the side: 1 front, 2 back.
     * The fragments read and write it directly.
     */
    public int[] whichbg = {1, 1};

    /** Picture of the body: width / height of the area the parts are laid on. */
    private static final float BODY_ASPECT = 0.5f;
    private static final float HEAD_ASPECT = 0.8f;

    private static final int HIGHLIGHT_COLOR = Color.argb(0x66, 0x1e, 0x88, 0xe5);
    private static final int BOX_COLOR = Color.rgb(0xe3, 0xf2, 0xfd);
    private static final int LINE_COLOR = Color.rgb(0x90, 0xca, 0xf9);
    private static final int TEXT_COLOR = Color.rgb(0x33, 0x33, 0x33);

    private final List<Part> mParts = new ArrayList<>();
    /**
     * -1 means none; otherwise an index into mParts, meaningful only for the part set that was
     * current when it was set.
     */
    private int mSomepartChoosed = -1;
    private Drawable mBackground;
    /**
     * Width over height of mBox; a loaded picture's own ratio replaces the preset one.
     */
    private float mAspect = BODY_ASPECT;
    private Activity mActivity;
    private OnClickUpBack mOnClickUpBack;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Area the picture and the parts are drawn in, fitted and centred in the view. */
    private final RectF mBox = new RectF();
    /**
     * Scratch output of toView; each drawing step reads it before the next toView call overwrites
     * it.
     */
    private final RectF mTmp = new RectF();

    public SymptomsGuideView(Context context) {
        super(context);
        init();
    }

    public SymptomsGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(LINE_COLOR);
        // Line one density-independent pixel wide and text 14 scaled pixels, so both follow the
        // device's density and font scale.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows the picture with the given drawable name and the parts of that view. Clears the
     * highlighted part. whichbg is left as it is.
     */
    public void initMyView(String bgName) {
        mParts.clear();
        // "head" is tested first, so "children_head_bg" gets the head parts; a name with neither
        // "head" nor "back", or null, gets the front parts.
        if (bgName != null && bgName.contains("head")) {
            mAspect = HEAD_ASPECT;
            // Head close-up: the top of the head and the face.
            mParts.add(new Part("头部", new RectF(0.15f, 0.00f, 0.85f, 0.28f)));
            mParts.add(new Part("五官", new RectF(0.22f, 0.28f, 0.78f, 0.78f)));
        } else {
            mAspect = BODY_ASPECT;
            boolean back = bgName != null && bgName.contains("back");
            // Coordinates are fractions of mBox from 0 to 1, so the same part set fits any picture
            // size.
            mParts.add(new Part("头", new RectF(0.36f, 0.00f, 0.64f, 0.13f)));
            if (back) {
                mParts.add(new Part("腰背部", new RectF(0.30f, 0.15f, 0.70f, 0.52f)));
            } else {
                mParts.add(new Part("胸部", new RectF(0.30f, 0.15f, 0.70f, 0.32f)));
                mParts.add(new Part("腹部", new RectF(0.30f, 0.32f, 0.70f, 0.46f)));
                mParts.add(new Part("生殖部位", new RectF(0.36f, 0.46f, 0.64f, 0.54f)));
            }
            // Arms on both sides, then both legs.
            mParts.add(new Part("四肢",
                    new RectF(0.10f, 0.15f, 0.30f, 0.52f),
                    new RectF(0.70f, 0.15f, 0.90f, 0.52f),
                    new RectF(0.30f, 0.54f, 0.70f, 1.00f)));
        }
        mBackground = null;
        if (bgName != null) {
            int resId = getResources().getIdentifier(bgName, "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when no drawable has that name; the parts then draw as boxes
            // at the preset aspect.
            if (resId != 0) {
                mBackground = getResources().getDrawable(resId);
                if (mBackground.getIntrinsicWidth() > 0 && mBackground.getIntrinsicHeight() > 0) {
                    // A 400 x 800 picture sets mAspect to 0.5, so the box takes the picture's
                    // shape and the parts stretch with it.
                    mAspect = (float) mBackground.getIntrinsicWidth() / mBackground.getIntrinsicHeight();
                }
            }
        }
        // Cleared because an index from the previous part set could name a different part.
        mSomepartChoosed = -1;
        // Rerun here because mAspect may have changed while the view size did not.
        updateBox();
        invalidate();
    }

    /** The activity used to open the disease list when no OnClickUpBack is set. */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOnClickUpBack(OnClickUpBack onClickUpBack) {
        mOnClickUpBack = onClickUpBack;
    }

    /** Index of the highlighted part, -1 for none. */
    public int getSomepartChoosed() {
        return mSomepartChoosed;
    }

    /** Highlights the part at the index, -1 for none. The caller invalidates. */
    public void setSomepartChoosed(int somepartChoosed) {
        // Not range-checked; onDraw ignores an index outside mParts, and the next touch down
        // replaces it.
        mSomepartChoosed = somepartChoosed;
    }

    /** Releases the picture and the listeners; the view draws nothing afterwards. */
    public void Destroy() {
        // With the parts gone, touches find nothing and no part is reported until initMyView runs
        // again.
        mBackground = null;
        mParts.clear();
        mSomepartChoosed = -1;
        mOnClickUpBack = null;
        mActivity = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBox();
    }

    private void updateBox() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            mBox.setEmpty();
            return;
        }
        float boxW = w;
        // Width-first fit, falling back to height: a 600 x 1000 area at aspect 0.5 would need 1200
        // px of height, so the box becomes 500 x 1000 with left 50 and top 0.
        float boxH = w / mAspect;
        if (boxH > h) {
            boxH = h;
            boxW = h * mAspect;
        }
        float left = getPaddingLeft() + (w - boxW) / 2f;
        float top = getPaddingTop() + (h - boxH) / 2f;
        mBox.set(left, top, left + boxW, top + boxH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBox.isEmpty()) {
            return;
        }
        if (mBackground != null) {
            // Bounds are reset on every draw so the picture follows mBox after a resize or a new
            // aspect.
            mBackground.setBounds(new Rect((int) mBox.left, (int) mBox.top, (int) mBox.right, (int) mBox.bottom));
            mBackground.draw(canvas);
        } else {
            // No picture: each part as a labelled box.
            mFillPaint.setColor(BOX_COLOR);
            for (Part part : mParts) {
                for (RectF r : part.rects) {
                    toView(r);
                    canvas.drawRoundRect(mTmp, 8, 8, mFillPaint);
                    canvas.drawRoundRect(mTmp, 8, 8, mLinePaint);
                }
                // The label goes at the centre of the first rectangle only, so the three-rectangle
                // part "四肢" is labelled once.
                toView(part.rects[0]);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(part.name, mTmp.centerX(), mTmp.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
        }
        // Drawn after the picture or the boxes so the translucent highlight lies on top of them.
        if (mSomepartChoosed >= 0 && mSomepartChoosed < mParts.size()) {
            mFillPaint.setColor(HIGHLIGHT_COLOR);
            for (RectF r : mParts.get(mSomepartChoosed).rects) {
                toView(r);
                canvas.drawRoundRect(mTmp, 8, 8, mFillPaint);
            }
        }
    }

    /** Maps a part rectangle (fractions of the box) to view pixels, into mTmp. */
    private void toView(RectF r) {
        mTmp.set(mBox.left + r.left * mBox.width(), mBox.top + r.top * mBox.height(),
                mBox.left + r.right * mBox.width(), mBox.top + r.bottom * mBox.height());
    }

    private int findPart(float x, float y) {
        if (mBox.isEmpty()) {
            return -1;
        }
        // Inverse of toView: with a box starting at x 50 and 500 wide, a touch at x 300 gives fx
        // 0.5.
        float fx = (x - mBox.left) / mBox.width();
        float fy = (y - mBox.top) / mBox.height();
        for (int i = 0; i < mParts.size(); i++) {
            for (RectF r : mParts.get(i).rects) {
                // RectF.contains includes the left and top edges but not the right and bottom
                // ones, so on the front view y 0.32 falls in "腹部", not "胸部"; where rectangles
                // overlap, the earlier part in mParts wins.
                if (r.contains(fx, fy)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Looked up on every event, so the up event is tested against the point where the finger
        // is lifted.
        int part = findPart(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The highlight is set only on down and not changed by moves or release, so it
                // stays on the pressed part after the finger lifts.
                mSomepartChoosed = part;
                invalidate();
                // A touch outside every part is left to the views below.
                return part != -1;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // Requires the same part as on down, so sliding from one part to another and
                // lifting reports nothing.
                if (part != -1 && part == mSomepartChoosed) {
                    onPartClicked(mParts.get(part).name);
                }
                return true;
            default:
                return true;
        }
    }

    private void onPartClicked(String name) {
        if (mOnClickUpBack != null) {
            // An OnClickUpBack takes priority over opening the list; with neither set, a tap only
            // highlights.
            mOnClickUpBack.onClickUp(name, whichbg[0], whichbg[1]);
        } else if (mActivity != null) {
            SymptomsGuideListActivity.start(mActivity, name, whichbg[0]);
        }
    }

    /** A touchable part: its name and one or more rectangles as fractions of the picture. */
    private static class Part {
        final String name;
        final RectF[] rects;

        Part(String name, RectF... rects) {
            this.name = name;
            // The varargs array is kept as given; every part built in initMyView has at least one
            // rectangle, which onDraw's label relies on.
            this.rects = rects;
        }
    }

    /**
     * Told when a finger is lifted over the part it went down on: the part's name, the gender
     * (whichbg[0]) and the side (whichbg[1]).
     */
    public interface OnClickUpBack {
        /**
         * The third argument receives whichbg[1], the side.
         */
        void onClickUp(String name, int gender, int whichbg);
    }
}
