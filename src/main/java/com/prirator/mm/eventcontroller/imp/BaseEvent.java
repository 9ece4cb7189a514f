/*
 * Base class for event types: it keeps a list of registered Handlers that subclasses reach through
 * mHandlerList. Here, init does nothing.
 */
package com.prirator.mm.eventcontroller.imp;

import android.content.Context;
import android.os.Handler;

import com.prirator.mm.eventcontroller.i.IEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件基类：保存监听的 Handler
 */
public class BaseEvent implements IEvent {

    protected final List<Handler> mHandlerList = new ArrayList<Handler>();

    public BaseEvent() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void addHandler(Handler handler) {
        // Null and duplicate handlers are ignored, so each handler appears at most once and a
        // single remove takes it out completely.
        if (handler != null && !mHandlerList.contains(handler)) {
            mHandlerList.add(handler);
        }
    }

    @Override
    public void removeHandler(Handler handler) {
        mHandlerList.remove(handler);
    }
}
