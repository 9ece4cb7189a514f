/*
 * Turns a push message's JSON payload into either a system notification or an in-app local
 * broadcast carrying its description text. sendCodeReceiver filters and parses the message, then
 * hands the text to notifyNotification, which ensures the channel, builds the notification and
 * asks getPendingIntent for the body text and tap intent. The extracted code stays in the static
 * PUSH_CODE until closeCodeNotification clears it and removes the notification.
 */
package com.cynerio.newlib.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirator.mm.config.SharePrefereceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilPushCode {
    private static final String TAG = "UtilPushCode";
    /**
     * One fixed id means each new code notification replaces the previous one, and
     * closeCodeNotification cancels it by the same id.
     */
    public static final int PUSH_CODE_NOTI_ID = 10;
    /**
     * Holds the latest code; only the notification path sets it, and closeCodeNotification resets
     * it to empty.
     */
    public static String PUSH_CODE = "";
    public static final String PUSH_CODE_CHANNEL_ID = "register_device";
    public static final String PUSH_CODE_CHANNEL_NAME = "首次预约挂号设备验证";

    public static void sendCodeReceiver(Context context, String message, Class clazz, boolean shouldNotify) {
        Log.e("UtilPushCode", "sendCodeReceiver   message received");
        // Empty or null messages are ignored, and the substring check drops any payload lacking
        // that exact source field before JSON parsing.
        if (!TextUtils.isEmpty(message)) {
            if (!message.contains("\"source\":\"nj12320\"")) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(message);
                // A missing or null description ends handling silently, as does malformed JSON
                // through the catch below.
                if (!jsonObject.isNull("description")) {
                    String push_msg = jsonObject.getString("description");
                    if (shouldNotify) {
                        notifyNotification(context, clazz, push_msg);
                    } else {
                        // Without a notification, the text goes to in-process receivers registered
                        // for the action code, under the extra message.
                        Intent i = new Intent();
                        i.setAction("code");
                        i.putExtra("message", push_msg);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void notifyNotification(Context context, Class clazz, String push_msg) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
            builder = new NotificationCompat.Builder(context, PUSH_CODE_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setContentTitle("预约挂号验证码");
        builder.setSubText("点击进入");
        // Splits on the full-width colon: a description such as code：4821 gives two parts and the
        // code 4821, while text with no such colon leaves one part and the whole text is used.
        String[] split = push_msg.split("：");
        PUSH_CODE = split.length > 1 ? split[1] : push_msg;
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setWhen(System.currentTimeMillis());
        // Besides building the intent, this call sets the notification's body text on the builder,
        // so it has to run before build().
        PendingIntent pendingIntent = getPendingIntent(context, clazz, push_msg, builder, split);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(3);
        notificationManager.notify(PUSH_CODE_NOTI_ID, builder.build());
    }

    private static PendingIntent getPendingIntent(Context context, Class clazz, String push_msg, NotificationCompat.Builder builder, String[] split) {
        Intent intent = new Intent(context, clazz);
        // With single top, an already-visible target activity receives this intent instead of a
        // new instance starting; setFlags replaces any other flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        SharedPreferences sp = SharePrefereceHelper.getInstance().getSp();
        String hosName = sp.getString("HOSPITAL_NAME", "");
        String hosCode = sp.getString("HOSPITAL_CODE", "");
        intent.putExtra("HOSPITAL_NAME", hosName);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        if (split.length > 1) {
            builder.setContentText("验证码：" + split[1]);
            intent.putExtra("pushCode", split[1]);
        } else {
            builder.setContentText(push_msg);
            intent.putExtra("pushCode", push_msg);
        }
        // Fixed request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent whose extras are
        // overwritten with the latest code.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    //8.0强制使用渠道通知
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context mContext) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = notificationManager.getNotificationChannel(PUSH_CODE_CHANNEL_ID);
        // Returning early when the channel exists means later edits to its name, importance or
        // description do not reach devices that already have it.
        if (channel != null) return;
        channel = new NotificationChannel(PUSH_CODE_CHANNEL_ID, PUSH_CODE_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("首次预约挂号验证设备");
        notificationManager.createNotificationChannel(channel);
    }

    public static void closeCodeNotification(Context context) {
        PUSH_CODE = "";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(PUSH_CODE_NOTI_ID);
    }


}
