/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the SDK's usage report; nothing is sent anywhere.
 */
package cm.pass.sdk.log;

import android.content.Context;

public final class LogReporter {
    public static void prepare() {
    }

    public static void report(Context context, String tag, String sign, String loginType, String authId, String appId, String time,
                              String bizId, String extraInfo, String operatorType, String resultCode, String resultDesc) {
    }
}
