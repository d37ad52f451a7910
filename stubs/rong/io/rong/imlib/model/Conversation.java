// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation: a conversation (type + target id) with its latest
// message and unread count. RongIMClient keeps one per conversation, updates it as messages are stored and hands out
// copies, so a list the app holds changes only when it asks again.
package io.rong.imlib.model;

public class Conversation {

    /**
     * The SDK also has discussion, chat room and customer-service types, which this stub lacks.
     */
    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), SYSTEM("system"), PUBLIC_SERVICE("public_service"),
        APP_PUBLIC_SERVICE("app_public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private Message latest;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public Conversation copy() {
        Conversation c = new Conversation(conversationType, targetId);
        c.latest = latest;
        c.unreadMessageCount = unreadMessageCount;
        return c;
    }

    /** Makes the message the latest one of this conversation. */
    public void setLatest(Message message) {
        latest = message;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latest.getContent();
    }

    public String getObjectName() {
        return latest.getObjectName();
    }

    public long getSentTime() {
        return latest.getSentTime();
    }

    public long getReceivedTime() {
        return latest.getReceivedTime();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int count) {
        unreadMessageCount = count;
    }
}
