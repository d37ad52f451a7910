// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallKit (public CallKit, plus the app's startSingleCallMatching).
// startSingleCall starts a private one-to-one call through RongCallClient (no call screen: media are a device service).
// startSingleCallMatching does the same and, when that call ends, answers the fragment's onActivityResult with request
// code 654, RESULT_OK and extras isNext (the matched user refused: try the next one) / isStop (any other end), as the
// app's matching call screen does when it finishes.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.HashMap;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

public class RongCallKit {

    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, targetId,
                Collections.singletonList(targetId), null, mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO
                        ? RongCallCommon.CallMediaType.AUDIO : RongCallCommon.CallMediaType.VIDEO, null);
    }

    public static void startSingleCallMatching(final Fragment fragment, String targetId, CallMediaType mediaType) {
        RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {
            @Override
            public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                boolean next = reason == RongCallCommon.CallDisconnectedReason.REMOTE_REJECT;
                if (fragment.isAdded()) {
                    fragment.onActivityResult(654, Activity.RESULT_OK,
                            new Intent().putExtra("isNext", next).putExtra("isStop", !next));
                }
            }

            @Override public void onCallOutgoing(RongCallSession s, SurfaceView v) { }
            @Override public void onCallConnected(RongCallSession s, SurfaceView v) { }
            @Override public void onRemoteUserRinging(String u) { }
            @Override public void onRemoteUserInvited(String u, RongCallCommon.CallMediaType t) { }
            @Override public void onRemoteUserJoined(String u, RongCallCommon.CallMediaType t, int i, SurfaceView v) { }
            @Override public void onRemoteUserLeft(String u, RongCallCommon.CallDisconnectedReason r) { }
            @Override public void onMediaTypeChanged(String u, RongCallCommon.CallMediaType t, SurfaceView v) { }
            @Override public void onError(RongCallCommon.CallErrorCode e) { }
            @Override public void onRemoteCameraDisabled(String u, boolean b) { }
            @Override public void onRemoteMicrophoneDisabled(String u, boolean b) { }
            @Override public void onNetworkSendLost(int l, int d) { }
            @Override public void onNetworkReceiveLost(String u, int l) { }
            @Override public void onFirstRemoteVideoFrame(String u, int w, int h) { }
            @Override public void onAudioLevelSend(String a) { }
            @Override public void onAudioLevelReceive(HashMap<String, String> a) { }
            @Override public void onRemoteUserPublishVideoStream(String u, String s, String t, SurfaceView v) { }
            @Override public void onRemoteUserUnpublishVideoStream(String u, String s, String t) { }
        });
        startSingleCall(fragment.getContext(), targetId, mediaType);
    }
}
