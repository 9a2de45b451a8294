/*
 * Two preference files back the login. Every token write goes through the manager's cipher and
 * every read decrypts it, so getToken and loadSSOInfo depend on the same PluginCipher that
 * saveToken used.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.passport.plugins.PluginCipher;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Where the login is kept: the user JSON and login type in the user preferences, and the token
 * shared with trusted apps (RemoteSSOService) in the passport preferences. Tokens are stored
 * through PluginCipher.
 */
public final class SsoStorage {
    public static ChangeQuickRedirect quickRedirect;

    public static SharedPreferences getUserPreferences(Context context) {
        return context.getSharedPreferences("com.meituan.passport.user", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPassportPreferences(Context context) {
        return context.getSharedPreferences("com.meituan.passport.sso", Context.MODE_PRIVATE);
    }

    /**
     * Alias for getPassportPreferences; both name the same file, so writes made through either one
     * are seen by the other.
     */
    public static SharedPreferences getSsoPreferences(Context context) {
        return getPassportPreferences(context);
    }

    /**
     * Writes the token, user id, this app's package and the current time in one edit; apply()
     * writes to disk in the background, while later reads in this process see the new values at
     * once.
     */
    public static void saveToken(Context context, String token, long userId) {
        PluginCipher cipher = PluginManager.getInstance().getCipher();
        getPassportPreferences(context).edit().putString("KEY_PASSPORT_USER_TOKEN", cipher.encrypt(token))
                .putLong("KEY_PASSPORT_USER_ID", userId)
                .putString("KEY_PASSPORT_USER_APPNAME", context.getPackageName())
                .putLong("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
    }

    public static String getToken(Context context) {
        // A missing token yields null without calling decrypt.
        String token = getPassportPreferences(context).getString("KEY_PASSPORT_USER_TOKEN", null);
        return token == null ? null : PluginManager.getInstance().getCipher().decrypt(token);
    }

    public static long getLastUpdateTime(Context context) {
        return getPassportPreferences(context).getLong("KEY_PASSPORT_LAST_UPDATE_TIME", 0L);
    }

    public static SSOInfo loadSSOInfo(Context context) {
        SharedPreferences preferences = getPassportPreferences(context);
        SSOInfo info = new SSOInfo();
        info.token = getToken(context);
        // Missing values read as -1 for the id and as this app's own package for the name;
        // nickname, username, mobile and available stay at their defaults.
        info.id = preferences.getLong("KEY_PASSPORT_USER_ID", -1L);
        info.packagename = preferences.getString("KEY_PASSPORT_USER_APPNAME", context.getPackageName());
        return info;
    }
}
