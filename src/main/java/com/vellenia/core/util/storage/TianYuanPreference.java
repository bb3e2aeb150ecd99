package com.vellenia.core.util.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.vellenia.core.app.TianYuan;

/**
 * The app's key-value store: the user's profile fields (token, nickname, ...) and flags.
 */
public final class TianYuanPreference {

    private static final String APP_PREFERENCES_KEY = "profile";

    private static SharedPreferences getAppPreference() {
        return PreferenceManager.getDefaultSharedPreferences(TianYuan.getApplicationContext());
    }

    public static void addCustomAppProfile(String key, String val) {
        getAppPreference().edit().putString(key, val).apply();
    }

    /**
     * The stored value, or "" when none is stored.
     */
    public static String getCustomAppProfile(String key) {
        return getAppPreference().getString(key, "");
    }

    public static void removeAppProfile() {
        getAppPreference().edit().remove(APP_PREFERENCES_KEY).apply();
    }

    /**
     * Removes every stored value, flags included.
     */
    public static void clearAppPreferences() {
        getAppPreference().edit().clear().apply();
    }

    public static void setAppFlag(String key, boolean flag) {
        getAppPreference().edit().putBoolean(key, flag).apply();
    }

    public static boolean getAppFlag(String key) {
        return getAppPreference().getBoolean(key, false);
    }
}
