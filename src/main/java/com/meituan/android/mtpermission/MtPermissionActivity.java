/*
 * Runs a runtime-permission request for permissions passed in the launching intent and reports the
 * outcome as a PermissionResult posted on MainThreadBus, then finishes with no transition.
 * onCreate loads its settings and calls checkPermissions(false), which either reports success or
 * asks the system with request code 10. onRequestPermissionsResult reports success or denial. If a
 * denial is permanent and a deny message is set, it first shows a dialog that can open the app's
 * settings screen with request code 20. When settings returns, onActivityResult rechecks with
 * fromSettings true, which reports the result instead of prompting again. Every method first
 * offers its call to PatchProxy through changeQuickRedirect.
 */
package com.meituan.android.mtpermission;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.android.mtpermission.busevent.MainThreadBus;
import com.meituan.android.mtpermission.busevent.PermissionResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class MtPermissionActivity extends AppCompatActivity {
    /**
     * When set and PatchProxy.isSupport agrees, a method's body is skipped and
     * PatchProxy.accessDispatchVoid handles the call instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Permissions to check; checkPermissions iterates this array, so the permissions extra must be
     * present.
     */
    private String[] permissions;
    /**
     * When empty, a permanently denied request is reported at once without a dialog.
     */
    private String denyMessage;
    /**
     * Dialog button labels; empty values fall back to string resources.
     */
    private String cancelText;
    private String settingText;
    /**
     * Whether the dialog offers the settings button; true when the key is absent.
     */
    private boolean showSettingButton;
    /**
     * Used to build the package: URI for the app details settings screen.
     */
    String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6479)) {
            super.onCreate(savedInstanceState);
            // Touches pass through this activity's own window; the system prompt and the dialog
            // use windows of their own.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A second gate covers the state loading separately from the super call above.
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6480)) {
                // Restored state takes priority over the intent, so a recreated activity keeps the
                // same request; the keys match those written in onSaveInstanceState.
                if (savedInstanceState != null) {
                    this.permissions = savedInstanceState.getStringArray("permissions");
                    this.denyMessage = savedInstanceState.getString("deny_message");
                    this.cancelText = savedInstanceState.getString("cancel_text");
                    this.settingText = savedInstanceState.getString("setting_text");
                    this.packageName = savedInstanceState.getString("package_name");
                    this.showSettingButton = savedInstanceState.getBoolean("setting_button", true);
                } else {
                    Intent intent = getIntent();
                    this.permissions = intent.getStringArrayExtra("permissions");
                    this.denyMessage = intent.getStringExtra("deny_message");
                    this.cancelText = intent.getStringExtra("cancel_text");
                    this.settingText = intent.getStringExtra("setting_text");
                    this.packageName = intent.getStringExtra("package_name");
                    this.showSettingButton = intent.getBooleanExtra("setting_button", true);
                }
                // First check, not coming from settings, so missing permissions are requested
                // rather than reported as denied.
                checkPermissions(false);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6480);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6479);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 6481)) {
            // Keys mirror the reads in onCreate so the request survives recreation.
            outState.putStringArray("permissions", this.permissions);
            outState.putString("deny_message", this.denyMessage);
            outState.putString("cancel_text", this.cancelText);
            outState.putString("setting_text", this.settingText);
            outState.putString("package_name", this.packageName);
            outState.putBoolean("setting_button", this.showSettingButton);
            super.onSaveInstanceState(outState);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect, false, 6481);
    }

    /**
     * Posts success with no denied list, then closes with no transition animation.
     */
    private void onAllGranted() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6482)) {
            MainThreadBus.getInstance().post(new PermissionResult(true, null));
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6482);
    }

    /**
     * Posts failure carrying the denied permissions, then closes the same way as onAllGranted.
     */
    private void onDenied(ArrayList<String> denied) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{denied}, this, changeQuickRedirect, false, 6483)) {
            MainThreadBus.getInstance().post(new PermissionResult(false, denied));
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{denied}, this, changeQuickRedirect, false, 6483);
    }

    /**
     * Collects permissions whose checkSelfPermission result is not 0 (PERMISSION_GRANTED). With
     * none missing it reports success. After a settings round trip it reports the rest as denied.
     * Otherwise it requests only the missing ones with code 10. Example: with {A, B} where A is
     * already granted, only {B} is requested.
     */
    private void checkPermissions(boolean fromSettings) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(fromSettings)}, this, changeQuickRedirect, false, 6484)) {
            ArrayList denied = new ArrayList();
            for (String permission : this.permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                onAllGranted();
            } else if (fromSettings) {
                onDenied(denied);
            } else if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{denied}, this, changeQuickRedirect, false, 6485)) {
                // toArray fills the presized array, giving the String[] that requestPermissions
                // takes.
                String[] requested = new String[denied.size()];
                requested = (String[]) denied.toArray(requested);
                ActivityCompat.requestPermissions(this, requested, 10);
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{denied}, this, changeQuickRedirect, false, 6485);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(fromSettings)}, this, changeQuickRedirect, false, 6484);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 6486)) {
            // A grantResults value of -1 (PERMISSION_DENIED) marks the permission at the same
            // index as denied.
            ArrayList denied = new ArrayList();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == -1) {
                    denied.add(permission);
                }
            }
            // true when a denied permission no longer shows a rationale
            boolean permanentlyDenied = false;
            // Stops at the first denied permission for which the system would show no rationale.
            // After a denial, this means the user has asked not to be prompted again.
            Iterator iterator = denied.iterator();
            while (iterator.hasNext()) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, (String) iterator.next())) {
                    permanentlyDenied = true;
                    break;
                }
            }
            // Three outcomes: all granted; a permanent denial with a message set, which shows the
            // dialog; any other denial, which is reported at once.
            if (denied.isEmpty()) {
                onAllGranted();
            } else if (permanentlyDenied && !TextUtils.isEmpty(this.denyMessage)) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{denied}, this, changeQuickRedirect, false, 6487)) {
                    if (TextUtils.isEmpty(this.denyMessage)) {
                        onDenied(denied);
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String cancelLabel;
                    if (TextUtils.isEmpty(this.cancelText)) {
                        cancelLabel = getString(R.string.trip_hplus_mtpermission_close);
                    } else {
                        cancelLabel = this.cancelText;
                    }
                    String settingLabel = TextUtils.isEmpty(this.settingText) ? getString(R.string.trip_hplus_mtpermission_setting) : this.settingText;
                    // Not cancelable, so the user must pick a button, and the negative button
                    // reports the denial.
                    builder.setMessage(this.denyMessage).setCancelable(false).setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6495)) {
                                MtPermissionActivity.this.onDenied(denied);
                            } else {
                                PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6495);
                            }
                        }
                    });
                    // Without the settings button, the negative button is the only way out of the
                    // dialog.
                    if (this.showSettingButton) {
                        builder.setPositiveButton(settingLabel, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6493)) {
                                    try {
                                        // Opens this package's details screen; request code 20
                                        // routes the return through onActivityResult.
                                        startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + MtPermissionActivity.this.packageName)), 20);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                        // Falls back to the general application list when the
                                        // details screen cannot be started.
                                        startActivityForResult(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"), 20);
                                    }
                                } else {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6493);
                                }
                            }
                        });
                    }
                    // The activity stays open behind the dialog until a button finishes it or
                    // settings returns.
                    builder.show();
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[]{denied}, this, changeQuickRedirect, false, 6487);
                return;
            } else {
                onDenied(denied);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 6486);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6488)) {
            // Code 20 is the settings round trip. Rechecking with fromSettings true always ends in
            // a posted result, so no second prompt appears.
            switch (requestCode) {
                case 20:
                    checkPermissions(true);
                    return;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6488);
        }
    }
}
