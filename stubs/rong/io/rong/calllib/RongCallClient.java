// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallClient: one single call at a time, no media (voice and video
// are a device service). startCall makes an outgoing session (onCallOutgoing); the other user answers it through
// answerFromRemote(accepted) (onCallConnected, or onCallDisconnected REMOTE_REJECT); ringFrom(caller, media) is another
// user calling this client (onReceivedCall); acceptCall connects an incoming call; hangUpCall ends the call (CANCEL
// before an outgoing call is answered, REJECT for an unanswered incoming one, else HANGUP) and getCallSession() is
// null again. Listeners run later on the main thread (the call engine reports asynchronously). Speaker and microphone
// switches go to the device's AudioManager, as the SDK's do. An incoming call also starts CallKit's call screen
// (io.rong.callkit.SingleCallActivity). CallKit's screens follow their call through CallKit listeners
// (addCallKitListener), which get connected and disconnected events beside the app's one VoIP listener.
package io.rong.calllib;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.common.MainThread;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongCallClient {
    private static final RongCallClient sInstance = new RongCallClient();
    private static IRongReceivedCallListener sReceivedCallListener;
    private IRongCallListener mListener;
    private final List<IRongCallListener> mCallKitListeners = new CopyOnWriteArrayList<>();
    private RongCallSession mSession;
    private boolean mIncoming;
    private boolean mConnected;

    public static RongCallClient getInstance() {
        return sInstance;
    }

    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        sReceivedCallListener = listener;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        mListener = listener;
    }

    public void addCallKitListener(IRongCallListener listener) {
        mCallKitListeners.add(listener);
    }

    public void removeCallKitListener(IRongCallListener listener) {
        mCallKitListeners.remove(listener);
    }

    public RongCallSession getCallSession() {
        return mSession;
    }

    public void startCall(Conversation.ConversationType conversationType, String targetId, List<String> userIds,
                          List<String> observerUserIds, RongCallCommon.CallMediaType mediaType, String extra) {
        final RongCallSession session = new RongCallSession(UUID.randomUUID().toString(),
                RongIMClient.getInstance().getCurrentUserId(), targetId, mediaType);
        begin(session, false);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onCallOutgoing(session, null);
            }
        });
    }

    /** Another user calling this client: the received-call listener gets the new session. */
    public RongCallSession ringFrom(String callerUserId, RongCallCommon.CallMediaType mediaType) {
        final RongCallSession session = new RongCallSession(UUID.randomUUID().toString(), callerUserId, callerUserId, mediaType);
        begin(session, true);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (sReceivedCallListener != null) sReceivedCallListener.onReceivedCall(session);
                Context app = currentApplication();
                app.startActivity(new Intent().setClassName(app, "io.rong.callkit.SingleCallActivity")
                        .putExtra("callAction", "ACTION_INCOMING_CALL").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        return session;
    }

    /** The called user answering this client's outgoing call. */
    public void answerFromRemote(boolean accepted) {
        if (mSession == null || mIncoming || mConnected) return;
        if (accepted) connect();
        else end(RongCallCommon.CallDisconnectedReason.REMOTE_REJECT);
    }

    public void acceptCall(String callId) {
        if (mSession != null && mSession.getCallId().equals(callId) && mIncoming && !mConnected) connect();
    }

    public void hangUpCall(String callId) {
        if (mSession == null || !mSession.getCallId().equals(callId)) return;
        end(mConnected ? RongCallCommon.CallDisconnectedReason.HANGUP
                : mIncoming ? RongCallCommon.CallDisconnectedReason.REJECT : RongCallCommon.CallDisconnectedReason.CANCEL);
    }

    public void setEnableSpeakerphone(boolean enabled) {
        ((AudioManager) currentApplication().getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(enabled);
    }

    public void setEnableLocalAudio(boolean enabled) {
        ((AudioManager) currentApplication().getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(!enabled);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void begin(RongCallSession session, boolean incoming) {
        mSession = session;
        mIncoming = incoming;
        mConnected = false;
    }

    private void connect() {
        mConnected = true;
        final RongCallSession session = mSession;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (IRongCallListener l : listeners()) l.onCallConnected(session, null);
            }
        });
    }

    private void end(final RongCallCommon.CallDisconnectedReason reason) {
        final RongCallSession session = mSession;
        mSession = null;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                for (IRongCallListener l : listeners()) l.onCallDisconnected(session, reason);
            }
        });
    }

    /** The CallKit listeners and the app's VoIP listener. */
    private List<IRongCallListener> listeners() {
        List<IRongCallListener> all = new ArrayList<>(mCallKitListeners);
        if (mListener != null) all.add(mListener);
        return all;
    }
}
