/*
 * Reads and writes login state and a few local settings in one private SharedPreferences file, all
 * through static methods. Every call looks the file up again through
 * YiWanTangApplication.instance, so nothing here may run before the application's onCreate has set
 * it. Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background, so a get right after a set already sees the new value.
 */
package net.britelix.app.constansts;

import android.content.Context;
import android.content.SharedPreferences;

import net.britelix.app.YiWanTangApplication;

/** 登录信息与本地设置, 保存在 SharedPreferences 中 */
public class SessionStore {

    private static final String PREFS_NAME = "session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EXPIRE_TIME = "expireTime";
    private static final String KEY_FIRST_LOGIN = "firstLogin";
    private static final String KEY_DATA_SAVE_TIME = "dataSaveTime";
    private static final String KEY_SEARCH_HISTORY = "searchHistory";

    private SessionStore() {
    }

    private static SharedPreferences prefs() {
        return YiWanTangApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // null means no token is stored, as before any setToken or after clearToken.
        return prefs().getString(KEY_TOKEN, null);
    }

    public static void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static void clearToken() {
        prefs().edit().remove(KEY_TOKEN).apply();
    }

    public static String getPhone() {
        return prefs().getString(KEY_PHONE, null);
    }

    public static void setPhone(String phone) {
        prefs().edit().putString(KEY_PHONE, phone).apply();
    }

    public static void clearPhone() {
        prefs().edit().remove(KEY_PHONE).apply();
    }

    public static void setExpireTime(long expireTime) {
        prefs().edit().putLong(KEY_EXPIRE_TIME, expireTime).apply();
    }

    public static void clearExpireTime() {
        prefs().edit().remove(KEY_EXPIRE_TIME).apply();
    }

    /** 登录成功前为 true */
    public static boolean isFirstLogin() {
        // Returns true until setFirstLogin has written the key.
        return prefs().getBoolean(KEY_FIRST_LOGIN, true);
    }

    public static void setFirstLogin(boolean firstLogin) {
        prefs().edit().putBoolean(KEY_FIRST_LOGIN, firstLogin).apply();
    }

    /** 名家数据上次保存的时间 (毫秒), 未保存过为 0 */
    public static long getDataSaveTime() {
        return prefs().getLong(KEY_DATA_SAVE_TIME, 0);
    }

    public static void setDataSaveTime(long time) {
        prefs().edit().putLong(KEY_DATA_SAVE_TIME, time).apply();
    }

    /** 逗号分隔的搜索历史, 没有时为 null */
    public static String getSearchHistoryKeyword() {
        return prefs().getString(KEY_SEARCH_HISTORY, null);
    }

    public static void setSearchHistoryKeyword(String keywords) {
        // The string is stored exactly as given; nothing here splits or checks the keywords.
        prefs().edit().putString(KEY_SEARCH_HISTORY, keywords).apply();
    }

    public static void clearSearchHistory() {
        prefs().edit().remove(KEY_SEARCH_HISTORY).apply();
    }
}
