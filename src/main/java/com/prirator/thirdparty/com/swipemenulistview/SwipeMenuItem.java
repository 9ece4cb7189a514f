/*
 * Stores how one swipe-menu button looks. The resource setters turn ids into drawables or colours
 * at call time through the stored Context. The other setters keep their values as given until
 * SwipeMenuListView reads them to build the button.
 */
package com.prirator.thirdparty.com.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its width in pixels, background, and an icon and/or a title.
 */
public class SwipeMenuItem {

    /**
     * Used only to turn resource ids into drawables and colours inside the setters.
     */
    private final Context mContext;
    /**
     * Zero until set. The list adds these widths up to get the fully open offset, so a zero-width
     * item adds nothing and a menu whose widths are all zero cannot be swiped.
     */
    private int mWidth;
    private Drawable mBackground;
    private Drawable mIcon;
    private String mTitle;
    /**
     * Zero means the list keeps the TextView's default size; only positive values are applied.
     */
    private int mTitleSize;
    /**
     * Zero means the default text colour is kept, so fully transparent black (the int 0) cannot be
     * chosen.
     */
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** Width of the button in pixels. */
    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    /** Background from a drawable resource. */
    public void setBackgroundDrawableId(int resId) {
        // Shares mBackground with setBackcolor, so whichever of the two runs last decides the
        // background.
        mBackground = mContext.getResources().getDrawable(resId);
    }

    /** Background filled with a colour resource. */
    public void setBackcolor(int colorResId) {
        mBackground = new ColorDrawable(mContext.getResources().getColor(colorResId));
    }

    public Drawable getBackground() {
        return mBackground;
    }

    /** Icon from a drawable resource, shown above the title. */
    public void setIcon(int resId) {
        mIcon = mContext.getResources().getDrawable(resId);
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /** Title size in sp. */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    /** Title colour as a colour value (not a resource id). */
    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }
}
