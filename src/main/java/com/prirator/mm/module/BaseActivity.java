/*
 * Base activity tied to a shared event builder. Once a builder is set through setEventBuilder,
 * each activity attaches a lazily created Handler to events in onCreate and detaches it in
 * onDestroy, and messages reaching that handler go to handleStateMessage. In the default shared
 * mode the handler joins all events. In private mode only the events fetched through
 * getEventByInterfaceClass are tracked and later detached. Subclasses set up their events in
 * initEvent.
 */
package com.prirator.mm.module;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;

import com.prirator.mm.eventcontroller.i.IEvent;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Static, so one builder serves every activity; setEventBuilder must run before an activity's
     * onCreate, or that activity skips its setup.
     */
    private static  BaseEventBuilder mEventBuilder;

    private Handler mHanlder = null;

    private boolean isPrivateHandler = false;
    private Set<IEvent> mEventSet = new HashSet<IEvent>();

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, which is why this comes
        // before super.onCreate and any subclass layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        Log.d(TAG, "isInit() = " + isInit());
        if (!isInit()) {
            Log.e(TAG, "Launched the first should be the LauncheActivity's subclass:" + this.getClass().getName(), new Throwable());
            // The activity still opens, but without handler registration or initEvent.
            return;
        }
        if (!isPrivateHandler()) {
            //将handler添加到当前业务流程所有的事件中
            mEventBuilder.addHandlerToAllEvent(getHandler());
        }

        try {
            // A failure in a subclass's initEvent is logged rather than crashing creation.
            initEvent();
        } catch (Exception e) {
            Log.e(TAG, "Init events failed :" + e.getMessage(), e);
        }
    }

    /***
     * 设置滑动返回是否可用
     *
     * @param enable
     */
    public void setSwipeBackEnable(boolean enable){

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected abstract void initEvent();

    protected static final void setEventBuilder(BaseEventBuilder builder) {
        mEventBuilder = builder;
    }

    @SuppressLint("HandlerLeak")
    private Handler getHandler() {
        // Created on first use, so a handler passed to setHandler before onCreate is the one that
        // gets registered.
        if (mHanlder == null) {
            mHanlder = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    handleStateMessage(msg);
                }

            };
        }

        return mHanlder;
    }

    protected void handleStateMessage(Message msg) {

    }

    protected boolean isInit() {
        return mEventBuilder != null;
    }

    protected boolean isPrivateHandler() {

        return isPrivateHandler;
    }

    public final IEvent getEventByInterfaceClass(Class<?> claz) {
        // Needs the builder to be set; with none, this call throws a NullPointerException.
        IEvent event = mEventBuilder.getEventByInterface(claz);
        Log.d(TAG, "event = " + (event == null));

        if (isPrivateHandler()) {
            if (event != null) {
                // Each event is stored once, so onDestroy removes the handler from it once.
                if (!mEventSet.contains(event)) {
                    mEventSet.add(event);
                }
            }
        }

        if (event == null) {
            Log.e(TAG, "Event not found: " + claz.getName());
        }
        return event;
    }

    @Override
    protected void onDestroy() {
        Handler hanlder = getHandler();

        if (hanlder != null) {
            if (isPrivateHandler() && mEventSet != null) {
                for (IEvent e : mEventSet) {
                    e.removeHandler(hanlder);
                }
            } else {
                // Covers the case where onCreate returned early because no builder was set.
                if (mEventBuilder != null) {
                    mEventBuilder.removeHandlerFromAllEvent(hanlder);
                }
            }
        }
        super.onDestroy();
    }

    public void setHandler(Handler handler) {
        this.mHanlder = handler;
    }

    /**
     * 继承FragmentACtivity时使用
     *
     * @param containerViewId
     * @param fragment
     */
    public void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragments already in the container before adding this one.
        ft.replace(containerViewId, fragment);

        // Commit the transaction
        ft.commitAllowingStateLoss();
    }

    /**
     * 继承FragmentACtivity时使用。
     *
     * @param fragment
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null)
            return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        // commitAllowingStateLoss lets this run even after onSaveInstanceState, at the cost that
        // the change may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
