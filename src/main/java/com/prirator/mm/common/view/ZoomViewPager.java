/*
 * Adds nothing to MyViewPager: both constructors forward their arguments unchanged, so all paging
 * and touch handling come from MyViewPager.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager for pages of {@link ZoomImageView}. A zoomed image keeps the gesture by calling
 * requestDisallowInterceptTouchEvent while it can still pan; the pager pages only when the image is
 * at its edge.
 */
public class ZoomViewPager extends MyViewPager {

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
