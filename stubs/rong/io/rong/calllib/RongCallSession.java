// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallSession: one single call (id, caller, the other user, media).
package io.rong.calllib;

public class RongCallSession {
    private final String callId;
    private final String callerUserId;
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;

    RongCallSession(String callId, String callerUserId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.callerUserId = callerUserId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    /** The other user of the call. */
    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }
}
