package io.rong.callkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreUserInfoRong {

    public static final String ACCOUNTINFO = "yykjandroidaccount_rong";
    public static final String ACCOUNTINFO_token = "yykjandroidaccount_token";
    public static final String ACCOUNTINFO_id = "yykjandroidaccount_id";
    public static final String ACCOUNTINFO_id1 = "yykjandroidaccount_id1";
    public static final String ACCOUNTINFO_isVip = "yykjandroidaccount_isVip";
    public static final String ACCOUNTINFO_userName = "yykjandroidaccount_userName";
    public static final String ACCOUNTINFO_isaudit = "yykjandroidaccount_isaudit";
    public static final String ACCOUNTHABIT = "yykjandroidhabit";
    public static final String ACCOUNTINFO_nickname = "yykjandroidaccount_nickname";
    public static final String ACCOUNTINFO_gender = "yykjandroidaccount_gender";
    public static final String ACCOUNTINFO_avatar = "yykjandroidaccount_avatar";
    public static final String ACCOUNTINFO_imtoken = "yykjandroidaccount_imtoken";
    public static final String ACCOUNTINFO_male_isvip = "yykjandroidaccount_male_isvip";
    public static final String ACCOUNTINFO_gift = "yykjandroidaccount_gift";
    public static final String ACCOUNTINFO_DIAMONDS = "diamonds";

    public static final String IS_FIRST_USE_THIS_APP = "yc_first";

    private final static SharedPreUserInfoRong instance = new SharedPreUserInfoRong();

    public static SharedPreUserInfoRong getIntance() {
        return instance;
    }

    public boolean saveStringValue(String key, Context context, String userid,
                                   String token) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        sharedPre.putString(userid, token);
        return sharedPre.commit();
    }

    public boolean saveStringValueMap(String key, Context context, Map<String, String> map) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        for (String userId : map.keySet()) {
            sharedPre.putString(userId, map.get(userId));
        }
        return sharedPre.commit();
    }

    public String getStringValue(String key, Context context, String userid) {
        SharedPreferences sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        String token = sharedPre.getString(userid, "");
        return token;
    }

    public boolean saveBooleanValue(String key, Context context, String userid,
                                    boolean token) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        sharedPre.putBoolean(userid, token);
        return sharedPre.commit();
    }

    public boolean getBooleanValue(String key, Context context, String userid) {
        SharedPreferences sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        boolean token = sharedPre.getBoolean(userid, false);
        return token;
    }

    public boolean getBooleanLoginValue(String key, Context context, String userid) {
        SharedPreferences sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        boolean token = sharedPre.getBoolean(userid, true);
        return token;
    }

    /**
     * 保存int类型数据到SharedPreferences
     */
    public boolean saveIntegerValue(String key, Context context, String userid,
                                    int token) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        sharedPre.putInt(userid, token);
        return sharedPre.commit();
    }

    /**
     * 获取SharedPreferences 的int类型数据
     */
    public int getIntegerValue(String key, Context context, String userid) {
        SharedPreferences sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        int token = sharedPre.getInt(userid, -1);
        return token;
    }

    /**
     * 保存Long类型的数值到SharedPreferences
     */
    public boolean saveLongValue(String key, Context context, String userid,
                                 long val) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        sharedPre.putLong(userid, val);
        return sharedPre.commit();
    }

    public long getLongValue(String key, Context context, String userid) {
        SharedPreferences sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        long token = sharedPre.getLong(userid, 0);
        return token;
    }

    public void clear(String key, Context context, String userid) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        sharedPre.clear();
        sharedPre.commit();
    }

    /**
     * 单独清除某一个key
     */
    public void remove(String key, Context context, String userid) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        sharedPre.remove(userid);
        sharedPre.commit();
    }
}
