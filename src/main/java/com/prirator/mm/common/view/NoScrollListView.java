/*
 * Overrides only measurement: whatever height limit the parent passes, the list measures itself
 * with an unbounded AT_MOST height and the parent's width spec.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all of its rows, so it can sit inside a ScrollView. It does not scroll by
 * itself; the enclosing ScrollView does.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list report the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // With every row measured the list has nothing left to scroll, so a tall list relies on
        // the enclosing scroller; the size is shifted right by two to stay within the spec's size
        // bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
