/*
 * Forwards every callback the push service delivers to this receiver on to each listener
 * registered with addPushListener, in the order their keys were first added. The listener map is
 * static, so listeners outlive any single receiver instance. Each dispatch loops over a copy taken
 * under the lock, so a listener may register others during a callback without disturbing the loop;
 * new ones are seen from the next callback.
 */
package com.torlevio.bd.push;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度推送接收器：把推送回调转发给 addPushListener 注册的监听（同一 key 后注册的替换先注册的）。
 */
public class PushReceiver extends PushMessageReceiver {

    /**
     * LinkedHashMap keeps keys in first-insertion order, and replacing a key's listener keeps the
     * key's original place.
     */
    private static final Map<String, PushMessageReceiver> LISTENERS = new LinkedHashMap<String, PushMessageReceiver>();

    /**
     * Replaces any listener stored under the same key; LinkedHashMap also accepts null as one more
     * key.
     */
    public static void addPushListener(String key, PushMessageReceiver listener) {
        synchronized (LISTENERS) {
            LISTENERS.put(key, listener);
        }
    }

    /**
     * Copying under the lock lets dispatch run without holding it, so a slow listener does not
     * block registration.
     */
    private static List<PushMessageReceiver> listeners() {
        synchronized (LISTENERS) {
            return new ArrayList<PushMessageReceiver>(LISTENERS.values());
        }
    }

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // An exception thrown by one listener ends the loop, so the listeners after it miss this
        // callback.
        for (PushMessageReceiver l : listeners()) {
            l.onBind(context, errorCode, appid, userId, channelId, requestId);
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        for (PushMessageReceiver l : listeners()) {
            l.onUnbind(context, errorCode, requestId);
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        for (PushMessageReceiver l : listeners()) {
            l.onSetTags(context, errorCode, successTags, failTags, requestId);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        for (PushMessageReceiver l : listeners()) {
            l.onDelTags(context, errorCode, successTags, failTags, requestId);
        }
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        for (PushMessageReceiver l : listeners()) {
            l.onListTags(context, errorCode, tags, requestId);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        for (PushMessageReceiver l : listeners()) {
            l.onMessage(context, message, customContentString);
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        for (PushMessageReceiver l : listeners()) {
            l.onNotificationClicked(context, title, description, customContentString);
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        for (PushMessageReceiver l : listeners()) {
            l.onNotificationArrived(context, title, description, customContentString);
        }
    }
}
