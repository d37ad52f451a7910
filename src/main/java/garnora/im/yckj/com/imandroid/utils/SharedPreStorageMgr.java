package garnora.im.yckj.com.imandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 *  SharedPreferences操作类
 */
public class SharedPreStorageMgr {

    /**
     * Eagerly created singleton; the class holds no state, so every caller shares this one
     * instance.
     */
    private static final SharedPreStorageMgr instance = new SharedPreStorageMgr();
    /**
     * Returns the shared instance; the method name keeps its existing spelling.
     */
    public static SharedPreStorageMgr getIntance() {
        return instance;
    }

    /********* 是否第一次使用此app **********/
    public static final String IS_FIRST_USE_THIS_APP = "yc_first";
    //用户输入的信息
    public static final String ACCOUNTINFO = "yykjandroidaccount";//账号信息
    /**
     * ACCOUNTHABIT is a separate file, so clearing ACCOUNTINFO leaves it intact.
     */
    public static final String ACCOUNTHABIT = "yykjandroidhabit";

    /**
     * Each account field key is the ACCOUNTINFO prefix plus a suffix, e.g.
     * "yykjandroidaccount_token", so renaming ACCOUNTINFO orphans all stored values.
     */
    public static final String ACCOUNTINFO_userName = ACCOUNTINFO + "_userName";

    /**
     * getMyDetails sends this token as the account id.
     */
    public static final String ACCOUNTINFO_token = ACCOUNTINFO + "_token";
    public static final String ACCOUNTINFO_gender = ACCOUNTINFO + "_gender";

    public static final String ACCOUNTINFO_id = ACCOUNTINFO + "_id";
    public static final String ACCOUNTINFO_id1 = ACCOUNTINFO + "_id1";

    public static final String ACCOUNTINFO_account = ACCOUNTINFO + "_account";

    public static final String ACCOUNTINFO_imtoken = ACCOUNTINFO + "_imtoken";


    public static final String ACCOUNTINFO_nickname = ACCOUNTINFO + "_nickname";

    /**
     * Holds "1" or "0" as a string; getMyDetails writes it from the VIP expiry check.
     */
    public static final String ACCOUNTINFO_isVip = ACCOUNTINFO + "_isVip";
    public static final String ACCOUNTINFO_avatar = ACCOUNTINFO + "_avatar";
    public static final String ACCOUNTINFO_isaudit = ACCOUNTINFO + "_isaudit";

    /**
     * 保存String数据
     * @param fileName 文件名称
     * @param context  内容
     * @param key      关键字
     * @param value    值
     */
    public boolean saveStringValue(String fileName, Context context, String key, String value) {
        // Context.MODE_PRIVATE: readable only by this app; every method here opens the file the
        // same way.
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Each save opens its own editor and commit, so two saves are two writes;
        // saveStringValueMap writes several keys in one.
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString(key, value);
        // commit() writes synchronously and returns whether the write reached storage, so callers
        // get a real success flag.
        return editor.commit();
    }

    /**
     * 保存Map数据
     * @param fileName
     * @param context
     * @param map
     * @return
     */
    public boolean saveStringValueMap(String fileName, Context context, Map<String,String> map) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        // All entries go into one editor and one commit, so the map is written together; a null
        // value stored with putString removes that key.
        for (String key : map.keySet()){
            // Keys are stored exactly as given, without adding the ACCOUNTINFO prefix, so pass
            // full names such as ACCOUNTINFO_token.
            editor.putString(key,map.get(key));
        }
        return editor.commit();
    }

    /**
     * 获得String值
     * @param fileName 文件名称
     * @param context  内容
     * @param key      关键字
     * @return
     */
    public String getStringValue(String fileName, Context context, String key) {
        // Reading a key that was stored with putInt or putBoolean throws ClassCastException
        // instead of returning the default.
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key yields "" rather than null, so an empty string cannot be told apart from
        // an unset value.
        return userInfo.getString(key, "");
    }

    /**
     * 保存Boolean值
     * @param fileName 文件名称
     * @param context  内容
     * @param key      关键字
     * @param value    布尔值
     */
    public boolean saveBooleanValue(String fileName, Context context, String key,
                                    boolean value) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 获得Boolean值
     * @param fileName 文件名称
     * @param context  内容
     * @param key      关键字
     * @return
     */
    public boolean getBooleanValue(String fileName, Context context, String key) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // Missing key reads as false.
        return userInfo.getBoolean(key, false);
    }


    /**
     * Same as getBooleanValue, but a missing key reads as true, so an unset flag counts as set.
     */
    public boolean getBooleanLoginValue(String fileName, Context context, String key) {
        // Same storage as getBooleanValue with only the default changed, so the two readers give
        // opposite answers for an unset flag.
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        return userInfo.getBoolean(key, true);
    }


    /**
     * 保存Integer数据
     * @param fileName 文件名称
     * @param context  内容
     * @param key      关键字
     * @param value    值
     */
    public boolean saveIntegerValue(String fileName, Context context, String key, int value) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        // Stored as an int; reading this key with getLongValue or getStringValue throws
        // ClassCastException.
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 获得Integer值
     * @param fileName 文件名称
     * @param context  内容
     * @param key      关键字
     * @return
     */
    public int getIntegerValue(String fileName, Context context, String key) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key reads as -1, so -1 cannot be stored and later told apart from absence.
        return userInfo.getInt(key, -1);
    }

    /**
     * 保存long型数据
     *
     * @param fileName 文件名称
     * @param context  内容
     * @param key      关键字
     * @param value    值
     */
    public boolean saveLongValue(String fileName, Context context, String key, long value) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        // Long and int are distinct types in the file; a key saved here must be read with
        // getLongValue.
        editor.putLong(key, value);
        return editor.commit();
    }
    /**
     * 获得Long类型的值
     * @param fileName 文件名称
     * @param context 内容
     * @param key 关键字
     * @return
     */
    public long getLongValue(String fileName, Context context, String key) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return userInfo.getLong(key, 0L);
    }
    /**
     * 清空所有的数据
     * @param fileName
     * @param context
     * @param key
     */
    public void clear(String fileName, Context context, String key) {
        // Removes every entry in fileName: clearing ACCOUNTINFO drops the token, VIP flag and
        // "diamonds" alike, while ACCOUNTHABIT is untouched.
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 删除选定的key数据
     * @param fileName
     * @param context
     * @param key
     */
    public void remove(String fileName, Context context, String key) {
        SharedPreferences userInfo = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        // Removing a key that is not present changes nothing; the commit still runs.
        editor.remove(key);
        editor.commit();
    }
}
