/*
 * Base fragment that creates the shared event builder itself. The first fragment created while
 * none is set builds it from its activity's Application through createEventBuilder and runs
 * initSystem once. After that, every fragment runs initEvent and can fetch events through
 * getEventByInterfaceClass.
 */
package com.prirator.mm.module;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.prirator.mm.eventcontroller.i.IEvent;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;

public abstract class BasedFragment extends Fragment {
    private static final String TAG = "BasedFragment";
    /**
     * A separate static from BaseActivity's, so setting one does not set the other.
     */
    private static BaseEventBuilder mEventBuilder;

    /**
     * True only between onResume and onPause, while the fragment is in the foreground.
     */
    private boolean isShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "isInit() = " + isInit());
        Log.i("run_fragment", getClass().getName());
        if (!isInit()) {
            // getActivity is non-null here because onCreate runs after the fragment is attached.
            setEventBuilder(createEventBuilder(getActivity().getApplication()));
            initSystem();
        }

        try {
            initEvent();
        } catch (Exception e) {
            Log.e(TAG, "Init events failed :" + e.getMessage(), e);
        }

    }

    protected abstract BaseEventBuilder createEventBuilder(Application application);

    protected abstract void initSystem();

    protected static final void setEventBuilder(BaseEventBuilder builder) {
        mEventBuilder = builder;
    }

    protected abstract void initEvent();

    protected boolean isInit() {
        return mEventBuilder != null;
    }

    protected final IEvent getEventByInterfaceClass(Class<?> claz) {
        // The builder is always set by onCreate, so this call is only valid after the fragment has
        // been created.
        IEvent event = mEventBuilder.getEventByInterface(claz);
        Log.d(TAG, "event = " + (event == null));
        if (event == null) {
            Log.e(TAG, "Event not found: " + claz.getName());
        }
        return event;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Default empty title for subclasses that don't supply one.
     */
    public String getTitle() {
        return "";
    }

}
