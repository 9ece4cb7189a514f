/*
 * Filters list item clicks, passing a click on to onMyItemClick only when it comes more than 500
 * ms after the last click that was passed on.
 */
package com.lidroid.xutils.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView 防止快速连击
 */
public abstract class NoDoubleOnItemClickListener implements AdapterView.OnItemClickListener {
    private long preTime = 0;

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        long curTime = System.currentTimeMillis();
        if(curTime - preTime > 500) {
            // Only accepted clicks reset the timer, so ignored taps don't extend the blocked
            // window.
            preTime = curTime;
            onMyItemClick(adapterView, view, position, id);
        }
    }

    public abstract void onMyItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
