// Stand-in for AndBase (com.ab.view.pullview.AbListViewHeader): the pull-to-refresh header, built in code.
package com.ab.view.pullview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub draws one centred text that switches between two texts; AndBase's header also shows an
 * arrow, a progress bar and the last refresh time.
 */
public class AbListViewHeader extends LinearLayout {

    private static final String TEXT_NORMAL = "下拉刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    private final TextView mTextView;
    private boolean mRefreshing;
    private OnAbListViewHeaderListener mListener;

    public AbListViewHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTextView = new TextView(context);
        mTextView.setText(TEXT_NORMAL);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnAbListViewHeaderListener(OnAbListViewHeaderListener listener) {
        mListener = listener;
    }

    /** Switches between the normal and the refreshing state; the listener hears only real changes. */
    void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        mTextView.setText(refreshing ? TEXT_REFRESHING : TEXT_NORMAL);
        if (mListener != null) {
            mListener.onStateIsRefreshingAction(refreshing);
        }
    }

    boolean isRefreshing() {
        return mRefreshing;
    }

    public interface OnAbListViewHeaderListener {
        void onStateIsRefreshingAction(boolean isRefreshing);
    }
}
