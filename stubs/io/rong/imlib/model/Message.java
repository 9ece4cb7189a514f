// Stand-in for RongCloud IM (io.rong.imlib.model.Message): one message of a conversation (target, content, sender, status, extra).
package io.rong.imlib.model;

public class Message {

    /**
     * Three of the SDK's statuses; RECEIVED and READ, among others, are missing here.
     */
    public enum SentStatus {
        SENDING,
        SENT,
        FAILED
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageContent content;
    private String extra;
    private String senderUserId;
    private SentStatus sentStatus = SentStatus.SENDING;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    /**
     * Stored only: no getExtra here, unlike the SDK's Message.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
