/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): reads the SIM and network the SDK reports.
 */
package cm.pass.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkInfoHelper {
    private final Context context;

    private NetworkInfoHelper(Context context) {
        this.context = context;
    }

    public static NetworkInfoHelper getInstance(Context context) {
        return new NetworkInfoHelper(context);
    }

    /** The SIM's subscriber id, or "" without one or without the phone permission. */
    public String getImsi() {
        try {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = phone == null ? null : phone.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getDeviceInfo() {
        return android.os.Build.MODEL;
    }

    public String getNetworkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
