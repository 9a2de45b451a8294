/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the SDK's settings, in the app's preferences file "umcsdk".
 */
package cm.pass.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private static final PrefsStore INSTANCE = new PrefsStore();

    public static PrefsStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umcsdk", Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
