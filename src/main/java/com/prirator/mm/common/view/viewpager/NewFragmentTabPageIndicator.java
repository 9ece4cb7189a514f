/*
 * A tab strip that keeps mTabs and mSelectedTabIndex as the state shared by selection, click
 * handling and drawing. Clicks go through the pager, whose onPageSelected calls back into
 * selectTab, and selectTab is the only place that changes the index and repaints. Call
 * initIndicator before setViewPager: page titles are copied into the tabs only inside
 * setViewPager, so inflating the layout again afterwards loses them. Page-change callbacks reach
 * the extra listener only through the internal pager listener.
 */
package com.prirator.mm.common.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager whose tabs come from a layout. initIndicator inflates the layout into
 * the strip and takes the views with the given ids as the tabs, in page order; setViewPager links
 * it to the pager. Tapping a tab shows its page, and paging selects its tab: the selected tab
 * view is setSelected(true), gets a line under it, and is passed to the OnTabSelectedListener.
 * A TextView tab shows the adapter's page title when the adapter has one.
 */
public class NewFragmentTabPageIndicator extends LinearLayout {

    /**
     * Colour of the selection line drawn under the selected tab.
     */
    private static final int LINE_COLOR = Color.rgb(0x1e, 0x88, 0xe5);

    /**
     * Starts empty so that selectTab and dispatchDraw have a valid array to work on before
     * initIndicator runs; an entry is null when its id was not found in the layout.
     */
    private View[] mTabs = new View[0];
    private ViewPager mViewPager;
    /**
     * Optional second listener; every pager callback is passed on to it.
     */
    private ViewPager.OnPageChangeListener mListener;
    private OnTabSelectedListener mOnTabSelectedListener;
    /**
     * Can point past the end of mTabs, for example when the pager has more pages than there are
     * tabs; in that case no tab is selected and no line is drawn.
     */
    private int mSelectedTabIndex;
    private final Paint mLinePaint = new Paint();
    private final int mLineHeight;

    public NewFragmentTabPageIndicator(Context context) {
        this(context, null);
    }

    public NewFragmentTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the flag that ViewGroups set by default, so this strip is treated as a view that
        // draws itself.
        setWillNotDraw(false);
        mLinePaint.setColor(LINE_COLOR);
        // Converts 2dp to pixels, rounded to the nearest pixel: at density 1.5 this gives (int)
        // 3.5 = 3 px, and at density 3 it gives (int) 6.5 = 6 px.
        mLineHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Inflates the tab layout into this strip; the views with tabIds are the tabs, tabIds[i]
     * being the tab of page i.
     */
    public void initIndicator(int layoutId, int[] tabIds) {
        // A second call replaces the old layout instead of stacking a new one beside it.
        removeAllViews();
        // This strip is passed as the parent only so the layout's root attributes are parsed; the
        // layout params are replaced by lp below.
        View root = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        addView(root, lp);
        mTabs = new View[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            // The search covers the whole inflated tree, so a tab can be nested inside it. A
            // missing id gives null, and that page then has no tab, no click handler and no line.
            mTabs[i] = root.findViewById(tabIds[i]);
            if (mTabs[i] != null) {
                mTabs[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            // Only moves the pager; the tab is selected afterwards, when the pager
                            // calls onPageSelected.
                            mViewPager.setCurrentItem(index);
                        } else {
                            selectTab(index);
                        }
                    }
                });
            }
        }
        // Applies the kept index to the new views so the selection survives a re-inflation; on the
        // first call the index is 0.
        selectTab(mSelectedTabIndex);
    }

    /**
     * Links the strip to the pager and selects the pager's current page.
     */
    public void setViewPager(ViewPager view) {
        // Avoids adding the same listener to the same pager twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = view;
        // Passing null only unlinks the pager; the tabs keep their current selection and text.
        if (view == null) {
            return;
        }
        view.addOnPageChangeListener(mPageChangeListener);
        PagerAdapter adapter = view.getAdapter();
        if (adapter != null) {
            // Stops at the shorter of the two: with 3 tabs and 5 pages, only pages 0 to 2 give
            // titles.
            for (int i = 0; i < mTabs.length && i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                // A null title, or a tab that is not a TextView, keeps the text from the layout.
                if (title != null && mTabs[i] instanceof TextView) {
                    ((TextView) mTabs[i]).setText(title);
                }
            }
        }
        selectTab(view.getCurrentItem());
    }

    /** Also told the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
        // Replays the current state, so the new listener receives calls while it is being
        // registered.
        selectTab(mSelectedTabIndex);
    }

    /** Index of the selected tab. */
    public int getmSelectedTabIndex() {
        return mSelectedTabIndex;
    }

    /**
     * Every non-null tab is reported each time, so the listener also gets onTabUnselected for tabs
     * that were already unselected. invalidate moves the line to the new tab.
     */
    private void selectTab(int index) {
        mSelectedTabIndex = index;
        for (int i = 0; i < mTabs.length; i++) {
            View tab = mTabs[i];
            if (tab == null) {
                continue;
            }
            boolean selected = i == index;
            tab.setSelected(selected);
            if (mOnTabSelectedListener != null) {
                if (selected) {
                    mOnTabSelectedListener.onTabSelected(tab);
                } else {
                    mOnTabSelectedListener.onTabUnselected(tab);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelectedTabIndex < 0 || mSelectedTabIndex >= mTabs.length || mTabs[mSelectedTabIndex] == null) {
            return;
        }
        // The tab may sit deeper in the inflated layout: add up its offsets within this strip.
        View tab = mTabs[mSelectedTabIndex];
        int left = 0;
        View v = tab;
        // Adds up getLeft from the tab up to this strip, including the inflated root. For example,
        // a tab at left 40 inside a row at left 10 inside a root at 0 gives 50.
        while (v != null && v != this) {
            left += v.getLeft();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // The line spans the tab's width and sits along the bottom mLineHeight pixels of the
        // strip, not of the tab.
        canvas.drawRect(left, getHeight() - mLineHeight, left + tab.getWidth(), getHeight(), mLinePaint);
    }

    /**
     * The scroll callbacks are forwarded but do not move the line, so the line jumps when a page
     * is selected.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The tab is selected before forwarding, so mListener already sees the new index from
            // getmSelectedTabIndex.
            selectTab(position);
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Told which tab view became selected and which ones are not.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(View tabView);

        void onTabUnselected(View tabView);
    }
}
