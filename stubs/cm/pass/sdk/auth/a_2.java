/*
 * Stand-in for the China Mobile UMC one-tap login SDK's auth helper (closed SDK, not served by any
 * registry), under the name passport calls. There is no carrier here: one-tap login is offered
 * when the SIM is a China Mobile one (its operator code), and the token it hands out names the
 * SIM's line number as the carrier's unique id. Without such a SIM, a token request fails.
 */
package cm.pass.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

public final class a_2 {
    private static final java.util.List<String> CHINA_MOBILE = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    private static a_2 instance;
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    /** The helper for this process. */
    public static synchronized a_2 a(Context context) {
        if (instance == null || instance.context != context) {
            instance = new a_2(context);
        }
        return instance;
    }

    /** Reports at once whether one-tap login can be offered: status "1" with a China Mobile SIM, else "0". */
    public static void a(Context context, cm.pass.sdk.interfaces.a_2 statusListener) {
        boolean available = chinaMobileSim(context);
        statusListener.a(available, available ? "1" : "0");
    }

    /** Asks for a login token for the SIM's line; answers with the SDK's result JSON. */
    public void a(String appId, String appKey, int loginType, b listener) {
        try {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String line = chinaMobileSim(context) ? phone.getLine1Number() : null;
            if (line == null || line.isEmpty()) {
                listener.a(new JSONObject().put("resultcode", "102101").put("resultdesc", "no China Mobile line"));
                return;
            }
            listener.a(new JSONObject().put("resultcode", "000").put("resultdesc", "success")
                    .put("accessToken", UUID.randomUUID().toString()).put("uniqueid", line).put("expiresIn", "3600"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean chinaMobileSim(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phone != null && CHINA_MOBILE.contains(phone.getSimOperator());
    }
}
