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

@MessageTag(value = "app:Demand", flag = MessageTag.ISCOUNTED)
public class GetGiftMessage extends MessageContent{

    private static final transient String TYPE = "app:Demand";

    public GetGiftMessage(){
    }



    /**
     * Fields must be read in the same order writeToParcel writes them: giftId, giftUrl, special,
     * giftName, giftPrice.
     */
    public GetGiftMessage (Parcel in ) {
        giftId = ParcelUtils.readLongFromParcel(in);
        giftUrl = ParcelUtils.readFromParcel(in);
        special = ParcelUtils.readFromParcel(in);
        giftName = ParcelUtils.readFromParcel(in);
        giftPrice = ParcelUtils.readLongFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            // The JSON keys here must match those read by the byte[] constructor; TYPE is written
            // but never read back.
            jsonObj.put("giftId",giftId).put("giftUrl",giftUrl).put("special",special).put("giftName",giftName).put("TYPE",TYPE).put("giftPrice",giftPrice);

        } catch (JSONException e) {
         Log.e("JSONException",e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returned only if UTF-8 encoding fails, so callers of encode may receive null.
        return null ;
    }
    /**
     * giftId is a boxed Long, so it can be null when the field is absent, unlike giftPrice.
     */
    private Long giftId;
    private String giftUrl;
    private  String special;
    private long giftPrice;
    private  String giftName;

    /**
     * Only keys present in the JSON overwrite fields; missing keys leave giftId null and giftPrice
     * 0.
     */
    public GetGiftMessage(byte[] data){
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("giftId"))
                giftId = jsonObj.optLong("giftId");
            if (jsonObj.has("giftUrl"))
                giftUrl = jsonObj.optString("giftUrl");
            if (jsonObj.has("special"))
                special = jsonObj.optString("special");
            if (jsonObj.has("giftName"))
                giftName = jsonObj.optString("giftName");
            if (jsonObj.has("giftPrice"))
                giftPrice = jsonObj.optLong("giftPrice");

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }
    @Override
    public void writeToParcel (Parcel dest,int flags){
        ParcelUtils.writeToParcel(dest, giftId);
        ParcelUtils.writeToParcel(dest, giftUrl);
        ParcelUtils.writeToParcel(dest, special);
        ParcelUtils.writeToParcel(dest, giftName);
        ParcelUtils.writeToParcel(dest, giftPrice);
    }

    public Long getGiftId() {
        return giftId;
    }

    public void setGiftId(Long giftId) {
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

    public static final Creator<GetGiftMessage> CREATOR = new Creator<GetGiftMessage>() {
        @Override
        public GetGiftMessage createFromParcel(Parcel in) {
            return new GetGiftMessage(in);
        }

        @Override
        public GetGiftMessage[] newArray(int size) {
            return new GetGiftMessage[size];
        }
    };
}
