// Stand-in for RongCloud IMLib 4.x io.rong.imlib.RongIMClient, doing the IM work for this one client in memory.
// - connect(token): the current user id is the token up to its first ':' (the whole token if it has none), so the
//   server stand-in issues IM tokens "<userId>" or "<userId>:<anything>"; an empty token fails with
//   RC_CONN_TOKEN_INCORRECT. Each connect starts an empty store (the store lives in memory from connect to connect).
// - Messages are kept per conversation (type + target id) with ids, uid, times, direction, sender, object name
//   (the content's @MessageTag) and unread counts (incoming messages whose tag flag is ISCOUNTED).
// - deliver(type, senderUserId, content) is the cloud pushing a message from another user to this client: the content
//   is encoded, decoded through the type registered for its object name (UnknownMessage if none), stored, and the
//   receive listener runs on the main thread.
// Callbacks run on the main thread (inline when called there).
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.common.MainThread;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.UnknownMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> sTypes = new HashMap<>();
    private static OnReceiveMessageListener sReceiveListener;
    private static ConnectionStatusListener sStatusListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(HQVoiceMessage.class);
        registerMessageType(ImageMessage.class);
    }

    private final Map<String, List<Message>> mMessages = new HashMap<>();
    private final Map<String, Conversation> mConversations = new HashMap<>();
    private String mUserId;
    private int mLastMessageId;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /**
     * No server checks the token here, so any non-empty token connects; the SDK rejects tokens its
     * server did not issue.
     */
    public static void connect(String token, final ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                }
            });
            return;
        }
        final String userId = token.split(":", 2)[0];
        synchronized (sInstance) {
            sInstance.mUserId = userId;
            sInstance.mMessages.clear();
            sInstance.mConversations.clear();
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    private static void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                if (sStatusListener != null) sStatusListener.onChanged(status);
            }
        });
    }

    /** Registers a MessageContent type under its @MessageTag object name, so received ones decode to it. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        sTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    /**
     * This only reports DISCONNECTED; the SDK also closes its server connection.
     */
    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * The push texts are ignored here, where the SDK uses them for the offline push; the message
     * never leaves this client and always succeeds.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (message.getObjectName() == null) {
            message.setObjectName(message.getContent().getClass().getAnnotation(MessageTag.class).value());
        }
        message.setSenderUserId(mUserId);
        store(message, Message.MessageDirection.SEND, false);
        if (callback != null) {
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            });
        }
    }

    /** The cloud delivering a message from another user: stored in the conversation (type, senderUserId). */
    public Message deliver(Conversation.ConversationType type, String senderUserId, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        byte[] data = content.encode();
        MessageContent decoded;
        try {
            decoded = sTypes.get(tag.value()).getConstructor(byte[].class).newInstance(data);
        } catch (Exception e) { // not registered
            decoded = new UnknownMessage(data);
        }
        decoded.setUserInfo(content.getUserInfo());
        final Message message = Message.obtain(senderUserId, type, decoded);
        message.setObjectName(tag.value());
        message.setSenderUserId(senderUserId);
        store(message, Message.MessageDirection.RECEIVE, (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                // left is always 0 here, one message per push; the SDK passes how many messages
                // are still queued.
                if (sReceiveListener != null) sReceiveListener.onReceived(message, 0);
            }
        });
        return message;
    }

    private synchronized void store(Message message, Message.MessageDirection direction, boolean counted) {
        long now = System.currentTimeMillis();
        message.setMessageDirection(direction);
        message.setMessageId(++mLastMessageId);
        message.setUId(UUID.randomUUID().toString());
        message.setSentTime(now);
        message.setReceivedTime(now);
        String key = key(message.getConversationType(), message.getTargetId());
        if (!mMessages.containsKey(key)) mMessages.put(key, new ArrayList<Message>());
        mMessages.get(key).add(message);
        Conversation c = mConversations.get(key);
        if (c == null) {
            c = new Conversation(message.getConversationType(), message.getTargetId());
            mConversations.put(key, c);
        }
        c.setLatest(message);
        if (counted) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /** The conversations (all, or of the given types), latest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        final List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (Conversation c : mConversations.values()) {
                if (types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) list.add(c.copy());
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final List<Message> page = new ArrayList<>();
        synchronized (this) {
            List<Message> all = mMessages.get(key(type, targetId));
            for (int i = all == null ? -1 : all.size() - 1; i >= 0 && page.size() < count; i--) {
                if (oldestMessageId < 0 || all.get(i).getMessageId() < oldestMessageId) page.add(all.get(i));
            }
        }
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    /** Drops the conversation from the list (its messages stay in the history, as in the SDK). */
    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final ResultCallback<Boolean> callback) {
        final boolean removed;
        synchronized (this) {
            removed = mConversations.remove(key(type, targetId)) != null;
        }
        if (callback != null) {
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(removed);
                }
            });
        }
    }

    /** Marks the conversation's messages read: its unread count becomes 0. */
    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = mConversations.get(key(type, targetId));
        if (c != null) c.setUnreadMessageCount(0);
        return c != null;
    }

    /** Read receipts go to the other client; nothing to do for this one. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * This stub has only three of the SDK's statuses; the SDK also has connecting and
         * kicked-offline ones.
         */
        enum ConnectionStatus {
            CONNECTED(0, "Connect Success."), DISCONNECTED(2, "Disconnected"), TOKEN_INCORRECT(4, "Token is incorrect.");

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
     * The SDK has many error codes; this stub has only UNKNOWN and never passes it to onError.
     */
    public enum ErrorCode { UNKNOWN }

    public enum ConnectionErrorCode { RC_CONN_TOKEN_INCORRECT }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }
}
