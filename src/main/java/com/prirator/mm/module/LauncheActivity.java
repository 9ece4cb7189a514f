/*
 * Abstract base activity whose onCreate, when isInit() returns false, installs the event builder
 * the subclass creates from the Application and then runs the subclass's initSystem. Each created
 * instance is added to the shared MmApplication, and is removed again when finish() is called.
 */
package com.prirator.mm.module;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;

public abstract class LauncheActivity extends BaseActivity {

    private static final String TAG = "LauncheActivity";
    protected MmApplication mActivityManger;

    protected abstract BaseEventBuilder createEventBuilder(Application context);

    protected abstract void initSystem();

    public LauncheActivity() {
        super();
        mActivityManger = MmApplication.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isInit()) {
            setEventBuilder(createEventBuilder(getApplication()));
            Log.d(TAG, "EventBuilder loaded successfully!");
            this.initSystem();
        }
        // The setup above runs before the parent onCreate, so both steps happen ahead of anything
        // the parent does there.
        super.onCreate(savedInstanceState);
        Log.i("run_activity", getClass().getName());
        mActivityManger.addActivity(this);
    }

    @Override
    public void finish() {
        Log.d(TAG, "finish");
        mActivityManger.removeActivity(this);
        super.finish();
    }
}
