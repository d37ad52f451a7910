package io.rong.callkit.entity;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:GiftMsg", flag = MessageTag.ISCOUNTED)
public class GiftEntity extends MessageContent {

    private static final transient String TYPE = "app:GiftMsg";

    public GiftEntity() {
    }


    /**
     * Fields must be read in the same order writeToParcel writes them, with senderName last.
     */
    public GiftEntity(Parcel in) {
        // giftId is an int here, unlike the Long in GetGiftMessage; it is read and written as an
        // int in the parcel and as optInt in JSON.
        giftId = ParcelUtils.readIntFromParcel(in);
        giftUrl = ParcelUtils.readFromParcel(in);
        special = ParcelUtils.readFromParcel(in);
        giftName = ParcelUtils.readFromParcel(in);
        giftPrice = ParcelUtils.readLongFromParcel(in);
        senderName = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            // The JSON keys here must match those read by the byte[] constructor; TYPE is written
            // but never read back.
            jsonObj.put("giftId", giftId).put("giftUrl", giftUrl).put("special", special).put("giftName", giftName).put("TYPE", TYPE).put("senderName", senderName).put("giftPrice", giftPrice);

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returned only if UTF-8 encoding fails, so callers of encode may receive null.
        return null;
    }

    private int giftId;
    private String giftUrl;
    private String special;
    private long giftPrice;
    private String giftName;
    private String senderName;

    /**
     * Only keys present in the JSON overwrite fields; a missing giftId stays 0 and missing strings
     * stay null.
     */
    public GiftEntity(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("giftId"))
                giftId = jsonObj.optInt("giftId");
            if (jsonObj.has("giftUrl"))
                giftUrl = jsonObj.optString("giftUrl");
            if (jsonObj.has("special"))
                special = jsonObj.optString("special");
            if (jsonObj.has("giftName"))
                giftName = jsonObj.optString("giftName");
            if (jsonObj.has("giftPrice"))
                giftPrice = jsonObj.optLong("giftPrice");
            if (jsonObj.has("senderName"))
                senderName = jsonObj.optString("senderName");

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, giftId);
        ParcelUtils.writeToParcel(dest, giftUrl);
        ParcelUtils.writeToParcel(dest, special);
        ParcelUtils.writeToParcel(dest, giftName);
        ParcelUtils.writeToParcel(dest, giftPrice);
        ParcelUtils.writeToParcel(dest, senderName);
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public static String getTYPE() {
        return TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftEntity> CREATOR = new Creator<GiftEntity>() {
        @Override
        public GiftEntity createFromParcel(Parcel in) {
            return new GiftEntity(in);
        }

        @Override
        public GiftEntity[] newArray(int size) {
            return new GiftEntity[size];
        }
    };
}
