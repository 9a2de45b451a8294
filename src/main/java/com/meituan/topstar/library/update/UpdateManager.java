/*
 * Offers an in-app update through an alert dialog and, when the user accepts, starts the download
 * only if the system download provider is enabled. If the provider is off, the user gets a toast
 * and, where the system can show it, that provider's app details screen so it can be turned back
 * on. One instance is made on first use, and making it also fills the static package name and
 * version code. The dialog buttons get one of the two nested listeners, which carry the manager,
 * activity and url into startDownload.
 */
package com.meituan.topstar.library.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;

public final class UpdateManager {
    /**
     * Stays null unless a patch is installed. A guarded method whose call PatchProxy.isSupport
     * accepts is run through PatchProxy instead of its own body, and the nested listeners keep
     * their own field for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static UpdateManager instance;
    /**
     * Filled by the constructor from the installed package, and left at 0 when the lookup throws
     * NameNotFoundException.
     */
    private static int versionCode = 0;
    private static String packageName;
    private SharedPreferences preferences;

    /**
     * Only the first context ever passed to getInstance reaches this constructor, so it alone
     * supplies the preferences and package data, and the context itself is not kept.
     */
    private UpdateManager(Context context) {
        this.preferences = context.getSharedPreferences("app_update", 0);
        packageName = context.getPackageName();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks for the instance once without the lock and again inside it, so concurrent first calls
     * build a single manager. Later calls get that object whatever context they pass.
     */
    public static UpdateManager getInstance(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12954)) {
            return (UpdateManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12954);
        }
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Offers the download of a newer version: nothing happens unless isUpdated says one exists. A
     * forced update can only be accepted; otherwise the user may put it off.
     */
    public final void upgradeUpdate(Activity activity, String url, boolean isUpdated, boolean force, String md5) {
        // Returns without a dialog when no update is flagged, the url is null or empty, or the
        // activity is already finishing, so no dialog is tied to an activity that is closing.
        if (!isUpdated || TextUtils.isEmpty(url) || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.hotel_topstar_update_title);
        // With cancelable off and no negative button, back presses and outside taps do not close
        // the dialog, which leaves the positive button as the only way out.
        if (force) {
            builder.setCancelable(false)
                    .setPositiveButton(R.string.hotel_topstar_update_now, new ForcedUpdateDownloadListener(this, activity, url));
        } else {
            builder.setPositiveButton(R.string.hotel_topstar_update_now, new OptionalUpdateDownloadListener(this, activity, url))
                    .setNegativeButton(R.string.hotel_topstar_update_later, null);
        }
        builder.show();
    }

    /**
     * Ends in exactly one of three ways: a patch takes the call, the user is sent toward enabling
     * the download provider, or DownloadLauncher receives the url with the app name string.
     */
    void startDownload(Context context, String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, url}, this, changeQuickRedirect, false, 12955)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url}, this, changeQuickRedirect, false, 12955);
        } else if (!isDownloadServiceEnabled(context)) {
            Toast.makeText(context, "下载服务禁用,请您启用", Toast.LENGTH_SHORT).show();
            // Open the system details page of the download provider so the user can enable it
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12958)) {
                PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 12958);
            } else {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                boolean available = true;
                // Asks the package manager whether any activity resolves the settings intent. If
                // none does, startActivity is skipped, because launching an intent that nothing
                // handles throws ActivityNotFoundException.
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 12959)) {
                    available = (Boolean) PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 12959);
                } else if (context.getPackageManager().queryIntentActivities(intent, 65536).size() <= 0) {
                    available = false;
                }
                if (available) {
                    context.startActivity(intent);
                }
            }
        } else {
            DownloadLauncher.launch(context, url, context.getResources().getString(R.string.hotel_topstar_app_name));
        }
    }

    /**
     * Starts from true and turns false for the three listed enabled-state values or for any
     * exception from the lookup, so an unreadable state is treated like a disabled one.
     */
    final boolean isDownloadServiceEnabled(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12957)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 12957)).booleanValue();
        }
        boolean z = true;
        try {
            int enabledSetting = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (enabledSetting == 2 || enabledSetting == 3 || enabledSetting == 4) {
                z = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    /**
     * Serves the optional dialog's positive button. Any click it receives, whatever the which
     * value, starts the download with the activity and url captured when the dialog was built.
     */
    public static final class OptionalUpdateDownloadListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final Context context;
        final String url;
        final UpdateManager updateManager;

        public OptionalUpdateDownloadListener(UpdateManager updateManager, Context context, String url) {
            this.updateManager = updateManager;
            this.context = context;
            this.url = url;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12953)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12953);
            } else {
                this.updateManager.startDownload(this.context, this.url);
            }
        }
    }

    /**
     * Serves the forced dialog's only button and behaves like the optional listener, calling
     * startDownload with the captured activity and url on every click.
     */
    public static final class ForcedUpdateDownloadListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final Context context;
        final String url;
        final UpdateManager updateManager;

        public ForcedUpdateDownloadListener(UpdateManager updateManager, Context context, String url) {
            this.updateManager = updateManager;
            this.context = context;
            this.url = url;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12946)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12946);
            } else {
                this.updateManager.startDownload(this.context, this.url);
            }
        }
    }
}
