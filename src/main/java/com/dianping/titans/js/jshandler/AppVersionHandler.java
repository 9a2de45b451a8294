/*
 * Replies to a JavaScript call with the host app's version name under "version". The name is read
 * from the package manager once and then kept in a static field that every instance of this
 * handler shares.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

public class AppVersionHandler extends BaseJsHandler {

    private static String versionName;

    @Override
    public final void onCreate() {
        JSONObject result = new JSONObject();
        try {
            // The static cache outlives each handler instance. If the lookup throws, an empty
            // object is sent and the next call tries the lookup again.
            if (versionName == null) {
                Context context = getHost().getContext();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            }

            result.put("version", versionName);
        } catch (Exception e) {
            /* NOP */
        }

        respond(result);
    }
}
