// Stand-in for RongCloud IMLib's io.rong.message.HQVoiceMessage ("RC:HQVCMsg"): a voice message held on the server,
// whose getMediaUrl() is an android.net.Uri as in the SDK (MediaMessageContent).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MessageContent {
    private Uri mediaUrl;

    /**
     * Only remoteUrl is read here; the SDK also decodes the duration.
     */
    public HQVoiceMessage(byte[] data) {
        String url = fromJson(data).optString("remoteUrl", null);
        mediaUrl = url == null ? null : Uri.parse(url);
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public byte[] encode() {
        return toJson("remoteUrl", mediaUrl == null ? null : mediaUrl.toString());
    }
}
