/*
 * Reports whether the package named in the request's "package" param is installed, as installed=1
 * or 0. It does this by scanning the installed-package list for an exact name match.
 */
package com.dianping.titans.js.jshandler;

import android.content.pm.PackageInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageInstalledHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        // A missing param becomes "", which matches no package name, so the answer is 0.
        String pName = getRequest().params.optString("package");
        JSONObject result = new JSONObject();
        boolean installed = false;
        // The full installed list is fetched on every call; the loop stops at the first match.
        List<PackageInfo> packages = getHost().getContext().getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (pName.equals(packages.get(i).packageName)) {
                    installed = true;
                    break;
                }
            }
        }
        
        try {
            result.put("installed", installed ? 1 : 0);
        } catch (JSONException e) {
            /* NO-OP */
        }
        respond(result);
    }

}
