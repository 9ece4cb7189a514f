// Stand-in for AndBase (com.ab.view.pullview.AbPullToRefreshView): a vertical pull-to-refresh /
// load-more container around one scrollable child, with header and footer built in code.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The header sits just above the content and the footer just below it; both are brought into view
 * by scrolling this container (negative scrollY shows the header, positive shows the footer).
 */
public class AbPullToRefreshView extends LinearLayout {

    private static final String TEXT_LOAD_MORE = "加载更多";
    private static final String TEXT_LOADING = "正在加载...";

    private static final int MODE_NONE = 0;
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    private AbListViewHeader mHeaderView;
    /**
     * The footer is only a text view in this stub; AndBase's footer view also has a progress bar.
     */
    private TextView mFooterView;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mTouchSlop;

    private boolean mPullRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mFooterLoading;

    private int mMode = MODE_NONE;
    private float mDownY;
    private float mLastY;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterLoadListener mOnFooterLoadListener;

    public AbPullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density + 0.5f);
        mFooterHeight = (int) (50 * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderView = new AbListViewHeader(context);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText(TEXT_LOAD_MORE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children are in place now, so the footer goes after them.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int available = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int contentHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView || child == mFooterView) {
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY));
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (heightMode == MeasureSpec.EXACTLY) {
                    // Content always fills the container, whatever its own height attribute says.
                    int h = Math.max(0, available - lp.topMargin - lp.bottomMargin);
                    int ws = getChildMeasureSpec(widthMeasureSpec,
                            getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
                    child.measure(ws, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                } else {
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
                }
                contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                left + mHeaderView.getMeasuredWidth(), top);
        int y = top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            y += lp.topMargin;
            child.layout(left + lp.leftMargin, y, left + lp.leftMargin + child.getMeasuredWidth(),
                    y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mFooterView.getParent() == this) {
            mFooterView.layout(left, y, left + mFooterView.getMeasuredWidth(), y + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBusy()) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                // The content's scroll target is searched recursively for a list or scroll view,
                // falling back to the child itself; AndBase throws when the layout holds no
                // AdapterView or ScrollView.
                if (dy > mTouchSlop && mPullRefreshEnable && !canContentScroll(-1)) {
                    mMode = MODE_PULL_DOWN;
                } else if (dy < -mTouchSlop && mLoadMoreEnable && mFooterView.getParent() == this
                        && !canContentScroll(1)) {
                    mMode = MODE_PULL_UP;
                }
                if (mMode != MODE_NONE) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isBusy()) {
                    return true;
                }
                float y = ev.getY();
                if (mMode == MODE_NONE) {
                    float dy = y - mDownY;
                    if (dy > mTouchSlop && mPullRefreshEnable) {
                        mMode = MODE_PULL_DOWN;
                    } else if (dy < -mTouchSlop && mLoadMoreEnable && mFooterView.getParent() == this) {
                        mMode = MODE_PULL_UP;
                    }
                    mLastY = y;
                    return true;
                }
                // Half the finger movement, for some resistance.
                int next = getScrollY() - (int) ((y - mLastY) / 2);
                mLastY = y;
                if (mMode == MODE_PULL_DOWN) {
                    scrollTo(0, Math.min(0, next));
                } else {
                    scrollTo(0, Math.max(0, next));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == MODE_PULL_DOWN) {
                    // A release past the header height starts the refresh; unlike AndBase, the
                    // header shows no separate release-to-refresh text while the pull passes that
                    // height.
                    if (-getScrollY() >= mHeaderHeight) {
                        headerRefreshing();
                    } else {
                        scrollTo(0, 0);
                    }
                } else if (mMode == MODE_PULL_UP) {
                    if (getScrollY() >= mFooterHeight) {
                        footerLoading();
                    } else {
                        scrollTo(0, 0);
                    }
                }
                mMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private boolean isBusy() {
        return mHeaderView.isRefreshing() || mFooterLoading;
    }

    /** Whether the scrollable content can scroll further; direction -1 is up (towards its top). */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return findScrollTarget(child).canScrollVertically(direction);
            }
        }
        return false;
    }

    private static View findScrollTarget(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findScrollTarget(group.getChildAt(i));
            if (found instanceof AbsListView || found instanceof ScrollView) {
                return found;
            }
        }
        return view;
    }

    private void footerLoading() {
        mFooterLoading = true;
        mFooterView.setText(TEXT_LOADING);
        scrollTo(0, mFooterHeight);
        if (mOnFooterLoadListener != null) {
            mOnFooterLoadListener.onFooterLoad(this);
        }
    }

    /** Shows the header in its refreshing state and calls the header refresh listener. */
    public void headerRefreshing() {
        mHeaderView.setRefreshing(true);
        scrollTo(0, -mHeaderHeight);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /** Ends a header refresh and hides the header again. */
    public void onHeaderRefreshFinish() {
        // AndBase also records and shows the last refresh time when a refresh ends; this stub only
        // switches the text back.
        mHeaderView.setRefreshing(false);
        if (!mFooterLoading) {
            scrollTo(0, 0);
        }
    }

    /** Ends a footer load and hides the footer again. */
    public void onFooterLoadFinish() {
        mFooterLoading = false;
        mFooterView.setText(TEXT_LOAD_MORE);
        if (!mHeaderView.isRefreshing()) {
            scrollTo(0, 0);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mOnFooterLoadListener = listener;
    }

    /**
     * Only the header is exposed here; AndBase also offers a getter for its footer view.
     */
    public AbListViewHeader getHeaderView() {
        return mHeaderView;
    }

    /** Puts view into the header, before its text. */
    public void addGifResToHeaderView(View view) {
        mHeaderView.addView(view, 0);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }
}
