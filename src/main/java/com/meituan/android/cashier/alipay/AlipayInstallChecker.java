/*
 * Looks up one fixed package name among the installed packages, and separately posts a
 * version-check request built as JSON to a fixed remote endpoint, then parses the reply.
 * isInstalled is only a null test on findAlipayPackage. requestUpdateInfo builds the payload and
 * hands it to postRequest, which passes the network call to HttpPoster using the stored Context.
 * requestUpdateInfo blocks on the network, so Android requires it to run off the main thread, as
 * UpdateCheckTask's computeResult does.
 */
package com.meituan.android.cashier.alipay;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayInstallChecker {

    private Context context;

    public AlipayInstallChecker(Context ctx) {
        this.context = ctx;
    }

    /**
     * return whether client is installed
     *
     * @return true if installed
     */
    public final boolean isInstalled() {
        return findAlipayPackage() != null;
    }

    /**
     * find alipay among all installed packages
     *
     * @return PackageInfo of alipay if installed; otherwise, null
     */
    public final PackageInfo findAlipayPackage() {
        try {
            // Flags 0 asks for no extra package details. Any failure here, such as a package
            // manager error, is caught below and reported as not installed by returning null.
            List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pi : pkgList) {
                // The comparison ignores case, so the first package whose name matches in any
                // casing is returned.
                if ("com.alipay.android.app".equalsIgnoreCase(pi.packageName)) {
                    return pi;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ask pay center for alipay plugin update information
     *
     * @param paymentVersion string of current alipay version. e.g.  3.1.0
     * @return alipay version info from pay center
     */
    public final JSONObject requestUpdateInfo(String paymentVersion) throws JSONException {
        JSONObject content = new JSONObject();
        // action
        content.put("action", "update");

        // data
        JSONObject data = new JSONObject();
        data.put("platform", "android");
        data.put("version", paymentVersion);
        // partner is always sent as an empty string.
        data.put("partner", "");
        content.put("data", data);

        // Returns null when the post yields no body. A body that is not JSON throws JSONException
        // to the caller.
        return postRequest(content.toString());
    }

    private JSONObject postRequest(String requestParam) throws JSONException {
        // A new HttpPoster is made for every call, so no proxy or connection state carries over
        // between requests.
        HttpPoster httpPost = new HttpPoster(context);
        String msg = null;
        synchronized (httpPost) {
            msg = httpPost.postData(requestParam, "https://msp.alipay.com/x.htm");
        }

        JSONObject response = msg == null ? null : new JSONObject(msg);
        return response;
    }
}
