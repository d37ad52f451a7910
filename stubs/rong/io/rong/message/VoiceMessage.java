// Stand-in for RongCloud IMLib's io.rong.message.VoiceMessage ("RC:VcMsg"): a local audio file uri and its length in
// seconds; the audio travels as base64 ("content").
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String base64;

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        JSONObject o = fromJson(data);
        base64 = o.optString("content", null);
        duration = o.optInt("duration");
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage m = new VoiceMessage();
        m.uri = uri;
        m.duration = duration;
        return m;
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    @Override
    public byte[] encode() {
        return toJson("content", base64, "duration", duration);
    }
}
