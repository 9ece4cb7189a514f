/*
 * Gates ViewPager's touch handling on one flag: while mNoScroll is true neither touch method
 * reaches the pager, so no swipe starts.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that does not page by swipe (unless setNoScroll(false) is called). Pages then
 * change only through setCurrentItem, for example from a tab bar; touches go to the page's own
 * views.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so a freshly inflated pager never pages by swipe.
     */
    private boolean mNoScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true: no paging by swipe. */
    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also means the pager consumes none of the touch events that reach
        // it.
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
