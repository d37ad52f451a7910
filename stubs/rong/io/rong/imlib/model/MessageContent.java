// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent: a message body, encoded to bytes (JSON) for the
// wire and decoded through the subclass's (byte[]) constructor. Parcelled as its encoded bytes unless overridden.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class MessageContent implements Parcelable {
    /**
     * The subclasses here never put userInfo into encode(), so it is not sent; the SDK's contents
     * send it as "user".
     */
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    /** JSON bytes of the given key/value pairs (null values are left out). */
    protected static byte[] toJson(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    protected static JSONObject fromJson(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
