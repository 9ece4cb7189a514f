/*
 * Runs an image carousel that advances by itself: a ViewPager fills the frame, and a row of dot
 * views sits over its bottom edge. The chained setters only store settings. start() turns them
 * into a fresh BannerAdapter and dot row, and the adapter reads mImages live for its count and
 * page data. One main-thread Handler drives mAdvance, which moves one page and reposts itself
 * every three seconds; touch, attach and detach events remove or repost that same Runnable, gated
 * by mAutoPlay. Page changes flow back through onPageSelected into updateDots.
 */
package com.prirator.mm.common.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of images that advances by itself, with a row of dots showing the
 * current image. Set it up with the chained setters and then call {@link #start()}:
 * <pre>
 * banner.setIndicatorGravity(Gravity.RIGHT).setImages(urls).setImageLoader(loader)
 *       .setOnBannerListener(listener).start();
 * </pre>
 * The ImageLoader turns each entry of the image list into a picture. A tap reports the index of
 * the image to the listener as position (the AdapterView argument is null). Call
 * {@link #releaseBanner()} when the screen goes away.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic page moves, and also the wait before the first move after
     * start, attach or finger-up.
     */
    private static final long DELAY_MILLIS = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Copy of the caller's list; the adapter's count and each page's data come from here, indexed
     * by page position.
     */
    private final List<Object> mImages = new ArrayList<>();
    /**
     * One dot per image in the same order when there are two or more images; empty otherwise,
     * which makes updateDots do nothing.
     */
    private final List<View> mDots = new ArrayList<>();
    private ImageLoader mImageLoader;
    private AdapterView.OnItemClickListener mOnBannerListener;
    /**
     * Bound to the main looper so mAdvance touches the ViewPager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True only after start() with more than one image and until releaseBanner(); startAutoPlay
     * posts nothing while it is false.
     */
    private boolean mAutoPlay;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                // Wraps to the first page after the last: with 3 images, item 2 gives (2 + 1) % 3
                // = 0, a smooth scroll back to the start.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            // Reposts itself unconditionally, so the loop continues until removeCallbacks or
            // releaseBanner drops it.
            mHandler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Added first so that the indicator, added next, is drawn on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(8);
        mIndicator.setPadding(pad, pad, pad, pad);
        // Starts at bottom-centre; setIndicatorGravity later replaces only the horizontal part.
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Keeps the dots in step with both swipes and automatic advances.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Horizontal place of the dots at the bottom edge, as a Gravity value (LEFT, CENTER_HORIZONTAL
     * or RIGHT; 5 is Gravity.RIGHT).
     */
    public BannerView setIndicatorGravity(int gravity) {
        // Valid from construction on, because addView gave the indicator FrameLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        // The mask drops any vertical bits, so Gravity.RIGHT | Gravity.TOP still ends up at the
        // bottom right.
        lp.gravity = Gravity.BOTTOM | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    /** The images to show, each passed as is to the ImageLoader. */
    public BannerView setImages(List<?> images) {
        // Copies the elements, so later edits to the caller's list are not seen; start() rebuilds
        // the pages and dots from this copy.
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public BannerView setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * Told about a tap on an image: parent is null, view is the image, position and id are the
     * image's index in the list.
     */
    public BannerView setOnBannerListener(AdapterView.OnItemClickListener listener) {
        mOnBannerListener = listener;
        return this;
    }

    /**
     * Builds the pages and dots from the settings and starts advancing (with more than one image).
     * Calling it again rebuilds the banner.
     */
    public BannerView start() {
        // Drops a pending advance before the adapter and dots are swapped.
        stopAutoPlay();
        buildDots();
        // A new adapter each time makes the ViewPager create every page again from the current
        // mImages and loader.
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(0, false);
        // Gives the new dots their first backgrounds; buildDots creates them without any drawable.
        updateDots(0);
        // With zero or one image auto-play stays off, so startAutoPlay below posts nothing.
        mAutoPlay = mImages.size() > 1;
        startAutoPlay();
        return this;
    }

    /** Stops advancing and drops pending callbacks; call it when the screen is destroyed. */
    public void releaseBanner() {
        mAutoPlay = false;
        // The null token removes every pending callback and message on this Handler, not only
        // mAdvance. With mAutoPlay false, attaching or touching will not restart it until start()
        // is called again.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startAutoPlay() {
        // Removing before posting keeps at most one mAdvance queued, however often this runs.
        mHandler.removeCallbacks(mAdvance);
        if (mAutoPlay) {
            mHandler.postDelayed(mAdvance, DELAY_MILLIS);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mAdvance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No advancing while a finger is down.
        int action = ev.getActionMasked();
        // A finger going down pauses the loop. Finger-up or cancel restarts it with a full delay,
        // and only if mAutoPlay is still set.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes posting when the view is attached again, but only if auto-play is on.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting while detached, so no page change runs on a view that is off the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        // Clears the old dots before building again, so a second start() does not stack rows.
        mIndicator.removeAllViews();
        mDots.clear();
        // A single image needs no dots.
        if (mImages.size() <= 1) {
            return;
        }
        // Dots are 6 dp square with 3 dp on each side, so neighbouring dots sit 6 dp apart.
        int size = dp(6);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
            mDots.add(dot);
        }
    }

    /**
     * selected is a page index; an index with no dot leaves every dot unselected, and an empty
     * mDots makes the loop do nothing.
     */
    private void updateDots(int selected) {
        for (int i = 0; i < mDots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The chosen dot is opaque white and the others are white at 0x80 alpha, about half
            // transparent.
            circle.setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            mDots.get(i).setBackgroundDrawable(circle);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: dp(8) at density 1.5 is 8 * 1.5 + 0.5 = 12.5, which
        // truncates to 12 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Without a loader the page is a plain ImageView that never receives a picture.
            ImageView imageView = mImageLoader != null
                    ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
            // Set after the loader creates the view, so it overrides any scale type the loader
            // chose; FIT_XY stretches the picture to the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Object data = mImages.get(position);
            // A null entry gets no displayImage call and stays blank.
            if (mImageLoader != null && data != null) {
                mImageLoader.displayImage(getContext(), data, imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerListener != null) {
                        // position is final and captured per page, so the reported index is that
                        // of the tapped page, passed as both position and id.
                        mOnBannerListener.onItemClick(null, v, position, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem can cast it back to View.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
