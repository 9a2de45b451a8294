/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): facts about the app the SDK runs in.
 */
package cm.pass.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfo {
    private final Context context;

    private AppInfo(Context context) {
        this.context = context;
    }

    public static AppInfo getInstance(Context context) {
        return new AppInfo(context);
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's first signing certificate, in hex ("" when unsigned). */
    public String getSignature() {
        PackageInfo info = getPackageInfo();
        return info.signatures == null || info.signatures.length == 0 ? "" : info.signatures[0].toCharsString();
    }

    public String getMetaData(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
