/*
 * Answers getNetworkType by sorting the activity's active connection into an integer class and
 * mapping that class to a label such as none, wifi, 2g, 3g, 4g or unknown. The label goes into the
 * response data, and the response always carries code 0 and message ok, with the JsResponse code
 * set to 10. Two patch hooks on NetworkUtils2 can replace either the final label or only the
 * integer class.
 */
package com.meituan.android.mtnb.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class NetworkTypeHandler extends WebJsHandler {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Serialized as key a. The response nests it under key c, beside code under a and message
     * under b.
     */
    final class NetworkTypeData {
        @SerializedName("a")
        String type;
    }

    final class NetworkTypeResponse {
        @SerializedName("a")
        int code;
        @SerializedName("b")
        String message;
        @SerializedName("c")
        NetworkTypeData data;
    }

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, patchRedirect, false, 11396)) {
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, patchRedirect, false, 11396);
        }
        // Without a bridge, data stays null, so the page receives only code 0 and message ok.
        JsContext parseCallbackId = getBridge();
        NetworkTypeResponse networkTypeResponse = new NetworkTypeResponse();
        if (parseCallbackId != null) {
            networkTypeResponse.data = new NetworkTypeData();
            NetworkTypeData networkTypeData = networkTypeResponse.data;
            // The activity serves as the Context, and a null activity yields class 0 and the label
            // none.
            Context context = parseCallbackId.getActivity();
            String msg;
            // A supporting patch returns the final label and skips the whole classification.
            if (NetworkUtils2.patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, NetworkUtils2.patchRedirect, true, 11395)) {
                msg = (String) PatchProxy.accessDispatch(new Object[]{context}, null, NetworkUtils2.patchRedirect, true, 11395);
            } else {
                int networkClass;
                // A narrower patch replaces only the integer class, which the second switch still
                // turns into a label.
                if (NetworkUtils2.patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, NetworkUtils2.patchRedirect, true, 11394)) {
                    networkClass = (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, NetworkUtils2.patchRedirect, true, 11394);
                } else if (context == null) {
                    networkClass = 0;
                } else {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // No active network, or one that reports itself unavailable, counts as class 0
                    // and the label none.
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        if (TextUtils.equals(activeNetworkInfo.getTypeName().toLowerCase(Locale.ROOT), "wifi")) {
                            networkClass = 1;
                        } else if (TextUtils.equals(activeNetworkInfo.getTypeName().toLowerCase(Locale.ROOT), "mobile")) {
                            // Telephony network types grouped into 2G / 3G / 4G
                            switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                                // Telephony type 0 gives class -1, shown as unknown. The listed
                                // types give class 3 (2g), type 13 gives class 5 (4g), and any
                                // other value falls to class 4 (3g).
                                case 0:
                                    networkClass = -1;
                                    break;
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    networkClass = 3;
                                    break;
                                case 13:
                                    networkClass = 5;
                                    break;
                                default:
                                    networkClass = 4;
                                    break;
                            }
                        } else {
                            // Any other connection type name, such as ethernet, is reported as
                            // class 0 and the label none.
                            networkClass = 0;
                        }
                    } else {
                        networkClass = 0;
                    }
                }
                // Turns the class into the label sent to the page. For example, a mobile
                // connection with telephony type 13 becomes class 5 and the label 4g.
                switch (networkClass) {
                    case -1:
                        msg = "unknown";
                        break;
                    case 0:
                        msg = "none";
                        break;
                    case 1:
                        msg = "wifi";
                        break;
                    case 2:
                        msg = "mobile";
                        break;
                    case 3:
                        msg = "2g";
                        break;
                    case 4:
                        msg = "3g";
                        break;
                    case 5:
                        msg = "4g";
                        break;
                    default:
                        msg = "none";
                        break;
                }
            }
            networkTypeData.type = msg;
        }
        // Message ok and code 0 are set on this path whether or not a bridge was available.
        networkTypeResponse.message = "ok";
        jsResponse.code = 10;
        networkTypeResponse.code = 0;
        return networkTypeResponse;
    }
}
