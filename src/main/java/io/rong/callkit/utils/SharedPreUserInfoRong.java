/*
 * Reads and writes typed values in named private SharedPreferences files through one shared
 * instance created up front. Each method takes a file name and a Context and opens that file on
 * every call, so the caller decides which file a key belongs to. Writes use commit, which saves
 * synchronously and returns whether the save succeeded. Getters fall back to fixed defaults when a
 * key is missing, and those defaults differ by type.
 */
package io.rong.callkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreUserInfoRong {

    /**
     * Key and file names shared with callers; the methods here take names as parameters and use
     * none of these constants themselves.
     */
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

    /**
     * Created at class load, so getIntance never returns null and needs no locking.
     */
    private final static SharedPreUserInfoRong instance = new SharedPreUserInfoRong();

    public static SharedPreUserInfoRong getIntance() {
        return instance;
    }

    public boolean saveStringValue(String fileName, Context context, String key,
                                   String value) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        sharedPre.putString(key, value);
        return sharedPre.commit();
    }

    /**
     * All entries go through one editor and one commit, so they are saved together and the single
     * result covers the whole map.
     */
    public boolean saveStringValueMap(String fileName, Context context, Map<String, String> map) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        for (String key : map.keySet()) {
            sharedPre.putString(key, map.get(key));
        }
        return sharedPre.commit();
    }

    public String getStringValue(String fileName, Context context, String key) {
        SharedPreferences sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A missing key yields an empty string, not null.
        return sharedPre.getString(key, "");
    }

    public boolean saveBooleanValue(String fileName, Context context, String key,
                                    boolean value) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        sharedPre.putBoolean(key, value);
        return sharedPre.commit();
    }

    public boolean getBooleanValue(String fileName, Context context, String key) {
        SharedPreferences sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sharedPre.getBoolean(key, false);
    }

    public boolean getBooleanLoginValue(String fileName, Context context, String key) {
        SharedPreferences sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // Same as getBooleanValue except that a missing key reads as true, so an unset flag counts
        // as set.
        return sharedPre.getBoolean(key, true);
    }

    /**
     * 保存int类型数据到SharedPreferences
     */
    public boolean saveIntegerValue(String fileName, Context context, String key,
                                    int value) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        sharedPre.putInt(key, value);
        return sharedPre.commit();
    }

    /**
     * 获取SharedPreferences 的int类型数据
     */
    public int getIntegerValue(String fileName, Context context, String key) {
        SharedPreferences sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A missing key reads as -1, so a stored -1 looks the same as an absent key; reading a key
        // saved as another type throws ClassCastException.
        return sharedPre.getInt(key, -1);
    }

    /**
     * 保存Long类型的数值到SharedPreferences
     */
    public boolean saveLongValue(String fileName, Context context, String key,
                                 long value) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        sharedPre.putLong(key, value);
        return sharedPre.commit();
    }

    public long getLongValue(String fileName, Context context, String key) {
        SharedPreferences sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return sharedPre.getLong(key, 0);
    }

    public void clear(String fileName, Context context, String key) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        // Removes every entry in the named file.
        sharedPre.clear();
        sharedPre.commit();
    }

    /**
     * 单独清除某一个key
     */
    public void remove(String fileName, Context context, String key) {
        SharedPreferences.Editor sharedPre = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        // Deletes only this key; other entries in the file remain.
        sharedPre.remove(key);
        sharedPre.commit();
    }
}
