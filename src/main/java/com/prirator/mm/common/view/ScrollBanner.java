package com.prirator.mm.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

/**
 * Shows the adapter's items one at a time using only two child views. On each tick the shown view
 * slides up out of sight while the other view is rebound to the next position and slides in from
 * below.
 */
public class ScrollBanner extends RelativeLayout {

    private BaseAdapter mAdapter;
    private int position = 0;
    /**
     * 用2个View来切换
     */
    private View[] views = new View[2];
    /**
     * 当前View是否是views[0]
     */
    private boolean currentIndex = true;
    /**
     * 间隔时长
     */
    private int intervalTime = 3000;
    /**
     * 滚动时长
     */
    private int scrollTime = 300;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ScrollBanner(Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating* the view.
     * @see #View(Context, AttributeSet, int)
     */
    public ScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute. This constructor of View allows subclasses to use their
     * own base style when they are inflating. For example, a Button class's
     * constructor would call this version of the super class constructor and
     * supply <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this
     * allows the theme's button style to modify all of the base view attributes
     * (in particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     * @see #View(Context, AttributeSet)
     */
    public ScrollBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 滚一个View过去
     */
    private void scrollNext() {
        // mAdapter must be set before the first tick. If the adapter becomes empty, all children
        // and both slots are cleared and nothing animates; items that come back are added anew.
        int size = mAdapter.getCount();
        if (size == 0) {
            removeAllViews();
            views[0] = views[1] = null;
            return;
        }
        View currentVIew = getCurrentVIew();
        // Wraps around, also when the adapter shrank below the position. With size 3 the
        // positions run 0, 1, 2, 0, …
        if (position >= size - 1) {
            position = 0;
        }
        else {
            position++;
        }
        View nextView = getNextView();
        // If the adapter hands back the same View for both slots, there is nothing to swap, so no
        // animation runs.
        if (currentVIew == nextView) {
            return;
        }
        // 向上滚动
        ObjectAnimator animator = ObjectAnimator.ofFloat(currentVIew, "translationY", 0,
                -currentVIew.getMeasuredHeight()).setDuration(
                scrollTime);
        animator.start();
        // The incoming view starts one view-height below (translationY = height) and moves to 0.
        // Meanwhile the outgoing view moves from 0 to -height. Both take scrollTime ms, so they
        // move as one. Both use the current view's measured height.
        animator = ObjectAnimator.ofFloat(nextView, "translationY",
                currentVIew.getMeasuredHeight(), 0)
                .setDuration(scrollTime);
        animator.start();
    }

    /**
     * 获取当前显示view对象
     * @return 获取当前显示view对象
     */
    private View getCurrentVIew() {
        View[] viewsData = views;
        // currentIndex true means slot 0 and false means slot 1.
        int index = (currentIndex == true ? 0 : 1);
        View currentView = viewsData[index];
        if (currentView != null) {
            return currentView;
        }
        else {
            // The view is bound and added only the first time. Later calls return the cached view
            // without rebinding it.
            currentView = mAdapter.getView(position, currentView, this);
            viewsData[index] = currentView;
            addView(currentView);
            return currentView;
        }
    }

    /**
     * 获取下一个view对象
     * @return 下一个view对象
     */
    private View getNextView() {
        // Flips the slot first, so after this call the "current" slot is the one just bound.
        // getCurrentVIew must therefore run before this.
        currentIndex = !currentIndex;
        View[] viewsData = views;
        int index = (currentIndex == true ? 0 : 1);
        View nextView = viewsData[index];
        // The slot's old view is passed as convertView so the adapter can rebind it. It is added
        // to the layout only on first use.
        nextView = mAdapter.getView(position, nextView, this);
        if (viewsData[index] == null) {
            viewsData[index] = nextView;
            addView(nextView);
        }
        return nextView;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Context context = ScrollBanner.this.getContext();
            // Stops rescheduling once the host activity is finishing, so the loop does not outlive
            // it.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                stopScroll();
                return;
            }
            scrollNext();
            // Reschedules itself every intervalTime ms (3000 by default) until stopScroll is
            // called.
            postDelayed(runnable, intervalTime);

        }
    };

    /**
     * 启动切换
     */
    private void startScroll() {
        postDelayed(runnable, intervalTime);
    }

    /**
     * 设置广告adapter
     * @param adapter 广告adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        // Clears any pending tick first, so repeated setAdapter calls do not stack runnables, and
        // the views and position of an earlier adapter. adapter must not be null. The timer starts
        // even when the adapter is empty.
        this.stopScroll();
        removeAllViews();
        views[0] = views[1] = null;
        position = 0;
        mAdapter = adapter;
        if (mAdapter.getCount() > 0) {
            getCurrentVIew();
        }
        startScroll();
    }

    /**
     * 停止更新
     */
    public void stopScroll() {
        // Cancels only ticks that are still pending; an animation already running finishes.
        removeCallbacks(runnable);
    }


}
