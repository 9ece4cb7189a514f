package com.cynerio.newlib.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * 后台执行任务，完成后在主线程执行 ui 任务
 */
public class UtilThread {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Runnable ui;
    private boolean done;

    public static UtilThread run(final Runnable work) {
        final UtilThread thread = new UtilThread();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                work.run();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        thread.finish();
                    }
                });
            }
        });
        return thread;
    }

    public void ui(Runnable ui) {
        this.ui = ui;
        if (done) {
            ui.run();
        }
    }

    private void finish() {
        done = true;
        if (ui != null) {
            ui.run();
        }
    }
}
