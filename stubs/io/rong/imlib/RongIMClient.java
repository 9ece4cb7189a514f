// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient): no server; connect() accepts any non-empty token and conversations live in a static in-memory map.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        /**
         * Three of the SDK's states, which also include CONNECTING and NETWORK_UNAVAILABLE. In
         * this stub the status only ever moves from DISCONNECTED to CONNECTED, and no status
         * listener is ever told.
         */
        enum ConnectionStatus {
            CONNECTED(0, "连接成功"),
            DISCONNECTED(2, "尚未连接聊天服务"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "您的账号已在其他设备登录");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    /**
     * Only one of the SDK's many error codes, so onError here can only mean an empty or blank
     * token.
     */
    public enum ErrorCode {
        TOKEN_INCORRECT(31004, "token 无效");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Conversation key ("type:targetId") to its messages, oldest first, in first-use order. */
    private static final Map<String, List<Message>> CONVERSATIONS = new LinkedHashMap<String, List<Message>>();
    /** Conversation key to the time up to which its messages count as read. */
    private static final Map<String, Long> READ_UNTIL = new HashMap<String, Long>();

    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static String currentUserId;
    private static OnReceiveMessageListener receiveMessageListener;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds for a non-empty token, with the trimmed token itself as the user id; an empty token
     * reports TOKEN_INCORRECT. The callback runs on the main thread.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token) || token.trim().length() == 0) {
                    if (callback != null) {
                        callback.onError(ErrorCode.TOKEN_INCORRECT);
                    }
                    return;
                }
                synchronized (CONVERSATIONS) {
                    currentUserId = token.trim();
                    status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                }
                if (callback != null) {
                    callback.onSuccess(currentUserId);
                }
            }
        });
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Stores the message in its conversation; it is SENT while connected, FAILED otherwise. */
    public Message sendMessage(Message message) {
        // Completes at once and returns the message, where the SDK's sendMessage reports its
        // outcome through a send callback.
        synchronized (CONVERSATIONS) {
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(status == ConnectionStatusListener.ConnectionStatus.CONNECTED
                    ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            store(message);
        }
        return message;
    }

    /**
     * Test hook, as the IM server pushes a message: stores a message from its sender (another user) in its
     * conversation and hands it to the receive listener on the main thread.
     */
    public static void receive(final Message message) {
        synchronized (CONVERSATIONS) {
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENT);
            store(message);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
    }

    /** The messages of one conversation, oldest first (a copy). */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        // Gives the whole history in one call, where the SDK's getHistoryMessages takes a count
        // and answers through a callback.
        synchronized (CONVERSATIONS) {
            List<Message> list = CONVERSATIONS.get(key(type, targetId));
            return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
        }
    }

    /** Every conversation that has messages, most recent first. */
    public List<Conversation> getConversationList() {
        List<Conversation> result = new ArrayList<Conversation>();
        synchronized (CONVERSATIONS) {
            for (Map.Entry<String, List<Message>> entry : CONVERSATIONS.entrySet()) {
                List<Message> list = entry.getValue();
                if (list.isEmpty()) {
                    continue;
                }
                Message last = list.get(list.size() - 1);
                result.add(new Conversation(last.getConversationType(), last.getTargetId(), last.getContent(),
                        unread(entry.getKey(), list), last.getSentTime()));
            }
        }
        // Ordered by latest sent time only, where the SDK's list also puts conversations set to
        // top first.
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    public int getTotalUnreadCount() {
        int total = 0;
        synchronized (CONVERSATIONS) {
            for (Map.Entry<String, List<Message>> entry : CONVERSATIONS.entrySet()) {
                total += unread(entry.getKey(), entry.getValue());
            }
        }
        return total;
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        synchronized (CONVERSATIONS) {
            String key = key(type, targetId);
            List<Message> list = CONVERSATIONS.get(key);
            return list == null ? 0 : unread(key, list);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (CONVERSATIONS) {
            READ_UNTIL.put(key(type, targetId), System.currentTimeMillis());
        }
    }

    /** Messages from someone other than the current user, newer than the conversation's read mark. */
    private static int unread(String key, List<Message> list) {
        Long readUntil = READ_UNTIL.get(key);
        int count = 0;
        for (Message m : list) {
            boolean fromOther = m.getSenderUserId() != null && !m.getSenderUserId().equals(currentUserId);
            if (fromOther && (readUntil == null || m.getSentTime() > readUntil)) {
                count++;
            }
        }
        return count;
    }

    /** Adds the message to its conversation; callers hold the lock on CONVERSATIONS. */
    private static void store(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = CONVERSATIONS.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            CONVERSATIONS.put(key, list);
        }
        list.add(message);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + ":" + targetId;
    }
}
