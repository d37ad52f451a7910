// Part of the RongCloud CallKit stand-in: an IRongCallListener that ignores every call event, so the stand-in's own
// listeners (RongCallKit's matching call, SingleCallActivity) override only the events they act on.
package io.rong.callkit;

import android.view.SurfaceView;

import java.util.HashMap;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

class CallListenerAdapter implements IRongCallListener {
    @Override public void onCallOutgoing(RongCallSession s, SurfaceView v) { }
    @Override public void onCallConnected(RongCallSession s, SurfaceView v) { }
    @Override public void onCallDisconnected(RongCallSession s, RongCallCommon.CallDisconnectedReason r) { }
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
}
