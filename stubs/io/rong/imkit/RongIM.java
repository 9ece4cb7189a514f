// Stand-in for RongCloud IM kit (io.rong.imkit.RongIM): message listener and user-info provider registration, connection and conversation start over the in-memory RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {

        interface LocationCallback {
        }
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION,
        NOT_IN_GROUP,
        NOT_IN_CHATROOM,
        REJECTED_BY_BLACKLIST
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to drop it. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    private static final RongIM INSTANCE = new RongIM();

    private OnSendMessageListener sendMessageListener;
    /** targetId to the title a conversation was last started with, for the conversation list. */
    private static final Map<String, String> TITLES = new HashMap<String, String>();
    private static UserInfoProvider userInfoProvider;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /**
     * Passes the message through the send listener (which may drop it by returning null), stores it
     * in the in-memory client and reports it back through onSent. Returns the stored message, or null.
     */
    public Message sendMessage(Message message) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return null;
            }
        }
        Message sent = RongIMClient.getInstance().sendMessage(message);
        if (listener != null) {
            // The error code is always null here because storing in memory cannot fail, whereas
            // RongCloud passes one of the SentMessageErrorCode values when the server refuses a
            // message.
            listener.onSent(sent, null);
        }
        return sent;
    }

    /** Registers the provider that names users in the conversation list (the cache flag is not used here). */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * For a private conversation, the name the registered user-info provider gives targetId; where it
     * has none (and for groups), the title the conversation with targetId was started with, or null.
     */
    public static String getTitle(Conversation.ConversationType type, String targetId) {
        UserInfoProvider provider = type == Conversation.ConversationType.PRIVATE ? userInfoProvider : null;
        UserInfo user = provider == null ? null : provider.getUserInfo(targetId);
        if (user != null && user.getName() != null && user.getName().length() > 0) {
            return user.getName();
        }
        return TITLES.get(targetId);
    }

    /**
     * Opens rong://{package}/conversation/{type}?targetId=..&title=.. with ACTION_VIEW inside this app.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
            TITLES.put(targetId, title);
        }
        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开会话", Toast.LENGTH_SHORT).show();
        }
    }
}
