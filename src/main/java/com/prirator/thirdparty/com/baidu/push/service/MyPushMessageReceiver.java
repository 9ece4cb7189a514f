/*
 * Reacts to Baidu push callbacks. A successful bind stores the push user and channel IDs and
 * uploads them when a user is logged in. A pass-through message becomes a local notification. A
 * clicked push notification opens the app at the message center. The tag, unbind and arrival
 * callbacks do nothing beyond logging. notifyMessage builds the notification, first ensuring the
 * channel exists on Android 8 and later.
 */
package com.prirator.thirdparty.com.baidu.push.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.prirator.mm.MmApplication;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.LoadingActivity;
import com.prirator.mm.module.activity.MainTabActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 百度推送监听（由 MainTabActivity 注册到 PushReceiver）：
 * 绑定成功时保存推送 ID 并上传；收到消息时发通知，点击后进入消息中心（INTENT_BAIDU_FLAG）。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MyPushMessageReceiver";
    private static final String CHANNEL_ID = "baidu_push";
    private static final String CHANNEL_NAME = "消息通知";
    /**
     * Used as both the notification ID and the PendingIntent request code, so each new message
     * replaces the previous notification.
     */
    private static final int NOTI_ID = 11;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.d(TAG, "onBind errorCode=" + errorCode + " userId=" + userId + " channelId=" + channelId);
        // A nonzero code means the bind failed, and nothing is stored or uploaded.
        if (errorCode != 0) {
            return;
        }
        SharePrefereceHelper.getInstance().setBaiDuPushInfo(userId, channelId);
        // The receiver has no activity, so the login helper is built on the application object.
        ImpLoginEvent loginEvent = new ImpLoginEvent(MmApplication.getInstance());
        // 已登录时把推送ID上传给服务器
        if (loginEvent.isLogin()) {
            loginEvent.upDateBaiDuPushId(new ImpHttpEvent(MmApplication.getInstance()),
                    loginEvent.getCurrentUser().getIdNo());
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Log.d(TAG, "onUnbind errorCode=" + errorCode);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    /**
     * 透传消息：message 为 JSON 时读取 title / description，否则整段作为内容。
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.d(TAG, "onMessage:" + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String title = "";
        // The raw message is the default body. For example, "hello" fails to parse and shows as
        // the description under the app's label, and JSON without "description" shows the whole
        // JSON text.
        String description = message;
        try {
            JSONObject json = new JSONObject(message);
            title = json.optString("title", "");
            description = json.optString("description", message);
        } catch (JSONException e) {
            // 非 JSON 消息
        }
        if (TextUtils.isEmpty(title)) {
            // The app label stands in for a missing title.
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        notifyMessage(context, title, description);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Intent intent = new Intent();
        // 应用已在运行时直接切到消息页，否则从启动页进入
        if (BasicActivity.getmCurrentActivity() != null) {
            // CLEAR_TOP with SINGLE_TOP brings the existing MainTabActivity forward with this
            // extra instead of creating another instance.
            intent.setClass(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.setClass(context, LoadingActivity.class);
        }
        // Starting an activity from a receiver's context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ComConstant.LocalPush.INTENT_TURNTO_WHERE, ComConstant.LocalPush.Arg.INTENT_BAIDU_FLAG);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
    }

    private void notifyMessage(Context context, String title, String description) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From Android 8 a notification must name a channel, so the channel is created before the
        // builder uses its ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(manager);
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Unlike the click handler, the local notification always goes through LoadingActivity.
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(ComConstant.LocalPush.INTENT_TURNTO_WHERE, ComConstant.LocalPush.Arg.INTENT_BAIDU_FLAG);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23, and newer Android versions require a mutability
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // With the fixed request code and FLAG_UPDATE_CURRENT, the same PendingIntent is reused
        // and its extras are refreshed.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTI_ID, intent, flags);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(description)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTI_ID, builder.build());
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager manager) {
        // Returns early when the channel already exists, so calling this before every notification
        // creates it only once.
        if (manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT));
    }
}
