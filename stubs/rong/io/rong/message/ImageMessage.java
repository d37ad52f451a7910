// Stand-in for RongCloud IMLib's io.rong.message.ImageMessage ("RC:ImgMsg"): the sender holds the local uri; on the
// wire the image's uri ("imageUri") arrives as the receiver's remote uri.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        String uri = fromJson(data).optString("imageUri", null);
        remoteUri = uri == null ? null : Uri.parse(uri);
    }

    /** The thumbnail uri is not kept by this stand-in. */
    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.localUri = localUri;
        return m;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    @Override
    public byte[] encode() {
        // Only the uri is sent here; the SDK also sends a base64 thumbnail as "content".
        Uri uri = remoteUri != null ? remoteUri : localUri;
        return toJson("imageUri", uri == null ? null : uri.toString());
    }
}
