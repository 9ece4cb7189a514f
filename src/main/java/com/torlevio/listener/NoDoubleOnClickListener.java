/*
 * Forwards a click to onMyClick only when enough time has passed since the last accepted click;
 * rejected clicks do not move the timer.
 */
package com.torlevio.listener;

import android.view.View;

/**
 * 防止重复点击：两次点击间隔超过 500 毫秒才响应
 */
public abstract class NoDoubleOnClickListener implements View.OnClickListener {
    /**
     * Time of the last accepted click; its starting value of zero lets the first click through.
     */
    protected long preTime;

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        if (curTime - preTime > 500) {
            preTime = curTime;
            onMyClick(v);
        }
    }

    public abstract void onMyClick(View v);

}
