// Stand-in for RongCloud CallKit's io.rong.callkit.RongCallKit (public CallKit, plus the app's startSingleCallMatching).
// startSingleCall starts a private one-to-one call through RongCallClient and opens CallKit's call screen
// (SingleCallActivity, callAction ACTION_OUTGOING_CALL); there are no media (a device service).
// startSingleCallMatching does the same and, when that call ends, answers the fragment's onActivityResult with request
// code 654, RESULT_OK and extras isNext (the matched user refused: try the next one) / isStop (any other end), as the
// app's matching call screen does when it finishes.
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.Collections;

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
        context.startActivity(new Intent(context, SingleCallActivity.class).putExtra("callAction", "ACTION_OUTGOING_CALL")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void startSingleCallMatching(final Fragment fragment, String targetId, CallMediaType mediaType) {
        RongCallClient.getInstance().setVoIPCallListener(new CallListenerAdapter() {
            @Override
            public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                boolean next = reason == RongCallCommon.CallDisconnectedReason.REMOTE_REJECT;
                if (fragment.isAdded()) {
                    fragment.onActivityResult(654, Activity.RESULT_OK,
                            new Intent().putExtra("isNext", next).putExtra("isStop", !next));
                }
            }
        });
        startSingleCall(fragment.getContext(), targetId, mediaType);
    }
}
