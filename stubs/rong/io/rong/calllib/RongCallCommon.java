// Stand-in for RongCloud CallLib's io.rong.calllib.RongCallCommon enums.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType { AUDIO, VIDEO }

    public enum CallDisconnectedReason {
        /**
         * The SDK has more reasons, e.g. BUSY_LINE.
         */
        CANCEL(0), REJECT(1), HANGUP(2), REMOTE_REJECT(12), REMOTE_HANGUP(13);

        private final int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallDisconnectedReason valueOf(int value) {
            for (CallDisconnectedReason r : values()) {
                if (r.value == value) return r;
            }
            return null;
        }
    }

    public enum CallErrorCode { ENGINE_ERROR }
}
