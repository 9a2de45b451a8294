/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the SDK's log.
 */
package cm.pass.sdk.utils;

import android.util.Log;

public final class LogUtil {
    public static void info(String tag, String message) {
        Log.i("umcsdk" + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e("umcsdk" + tag, message);
    }
}
