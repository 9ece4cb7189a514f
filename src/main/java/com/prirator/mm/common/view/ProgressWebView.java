/*
 * Adds a ProgressBar as a child of the WebView itself and drives it from a WebChromeClient
 * installed in init; onScrollChanged moves the bar with the scroll offset so it stays in view.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin horizontal progress bar along its top edge. The bar follows the page load
 * progress and hides itself at 100%.
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Horizontal style gives a determinate bar that setProgress can fill; the max of 100
        // matches the percentage WebChromeClient reports.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A plain blue bar instead of the theme's, clipped to the progress.
        mProgressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.rgb(0x1e, 0x88, 0xe5)),
                Gravity.LEFT, ClipDrawable.HORIZONTAL));
        mProgressBar.setMax(100);
        // Three density-independent pixels, truncated to whole pixels: 3 px at density 1, 6 px at
        // density 2.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so the bar is pinned at (0, 0).
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // A WebChromeClient set later by a caller replaces this one, after which the bar no longer
        // follows the page.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(GONE);
                } else {
                    // Made visible again on any progress below 100, so a new page load brings back
                    // a bar hidden by the previous one.
                    if (mProgressBar.getVisibility() != VISIBLE) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the bar at the top of the visible area while the page scrolls.
        LayoutParams lp = (LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
