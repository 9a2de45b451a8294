/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): sends the SDK's requests; with no carrier network each one fails at once.
 */
package cm.pass.sdk.utils;

import android.content.Context;

import cm.pass.sdk.broadcastreceiver.SmsSentReceiver;
import cm.pass.sdk.interfaces.SmsResultCallback;
import cm.pass.sdk.interfaces.TokenCallback;
import lib.http.core.request.BaseRequest;

public final class RequestExecutor {
    public static SmsSentReceiver smsSentReceiver;
    public BaseRequest request;

    public void execute(BaseRequest request) {
        request.fail("102101", "no carrier network");
    }

    public static void clearReceiver(Context context) {
        if (smsSentReceiver != null) {
            context.unregisterReceiver(smsSentReceiver);
            smsSentReceiver = null;
        }
    }

    public void requestByPhone(Context context, String phone, String type, String ip, String authKey, String appId, String extra,
                               SmsResultCallback callback) {
        callback.onResult(false, "102101", "", "", phone, "", "", "", "", "", "no carrier network");
    }

    public void queryCapability(String appId, String phone, String networkInfo, String extra, TokenCallback callback) {
        callback.onTokenResult("", "", false);
    }
}
