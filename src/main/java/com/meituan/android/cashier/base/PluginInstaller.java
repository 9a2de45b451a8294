/*
 * Drives the download and install of an APK plugin whose URL and display name come from a
 * subclass. downloadPlugin creates an ApkDownloader wired to the shared listener. Its callbacks
 * show a progress dialog on start, then replace it with either an install prompt carrying the
 * saved path or a retry prompt carrying the error message. The retry prompt's positive button
 * calls downloadPlugin again, and the install prompt's positive button runs chmod and the install
 * intent. All dialogs go through showDialog and dismissDialog, which tolerate null dialogs and
 * failures to show.
 */
package com.meituan.android.cashier.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public abstract class PluginInstaller {
    Activity activity;
    private ProgressDialog checkDialog = null;
    ProgressDialog progressDialog;
    /**
     * One listener instance serves every download from this installer, so progressDialog is
     * replaced on each onStart, and the most recent one is the one later dismissed.
     */
    private ApkDownloader.DownloadListener2 downloadListener =
            new ApkDownloader.DownloadListener2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onStart() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 465)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 465);
                        return;
                    }
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(String.format("正在检测%s支付服务并下载",
                            getServiceName()));
                    showDialog(progressDialog);
                }

                @Override
                public final void onDownloaded(String apkPath) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apkPath}, this, changeQuickRedirect, false, 464)) {
                        PatchProxy.accessDispatchVoid(new Object[]{apkPath}, this, changeQuickRedirect, false, 464);
                        return;
                    }
                    // The follow-up dialog is shown before the progress dialog is dismissed, so
                    // there is never a moment with neither dialog on screen.
                    PluginInstaller.this.showInstallDialog(activity, apkPath);
                    PluginInstaller.this.dismissDialog(progressDialog);
                }

                @Override
                public final void onFailed(String errorMsg) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, 466)) {
                        PatchProxy.accessDispatchVoid(new Object[]{errorMsg}, this, changeQuickRedirect, false, 466);
                        return;
                    }
                    PluginInstaller.this.showRetryDialog(errorMsg);
                    PluginInstaller.this.dismissDialog(progressDialog);
                }
            };

    public PluginInstaller(Activity activity) {
        this.activity = activity;
    }

    public final void downloadPlugin() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 622)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 622);
            return;
        }
        ApkDownloader downloader = new ApkDownloader(this.activity, getDownloadUrl());
        // Must be assigned before start(), because start() passes the field's current value to the
        // task.
        downloader.listener = downloadListener;
        downloader.start();
    }

    protected abstract String getDownloadUrl();

    protected abstract String getServiceName();

    /**
     * Subclasses may override this; the default inserts getServiceName() into a fixed
     * not-installed prompt.
     */
    protected String getNotInstalledMessage() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 623)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 623);
        }
        return String.format("您还没有安装%s支付服务，建议您先安装。", getServiceName());
    }

    // Makes the downloaded file readable by the package installer.
    static void chmod(String permission, String path) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{permission, path}, null, changeQuickRedirect, true, 621)) {
            PatchProxy.accessDispatchVoid(new Object[]{permission, path}, null, changeQuickRedirect, true, 621);
            return;
        }
        try {
            String command = "chmod " + permission + " " + path;
            // exec starts the process and returns without waiting for it; a failure to launch is
            // only printed, and the caller carries on either way.
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showRetryDialog(String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 624)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 624);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("下载失败");
        builder.setMessage(msg);
        // Retry starts a whole new download through downloadPlugin, while cancel does nothing
        // beyond closing the dialog.
        builder.setPositiveButton("重新下载", new RetryClickListener(this));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        showDialog(builder.create());
    }

    private void showInstallDialog(Context context, String apkPath) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, apkPath}, this, changeQuickRedirect, false, 625)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, apkPath}, this, changeQuickRedirect, false, 625);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("安装提示");
        builder.setMessage(getNotInstalledMessage());
        // The context passed here is the activity, so the install intent is started from it.
        builder.setPositiveButton("安装", new InstallClickListener(this, apkPath, context));
        builder.setNegativeButton("不安装", new SkipClickListener(this));
        showDialog(builder.create());
    }

    void showDialog(Dialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 626)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 626);
        } else if (dialog != null) {
            // Any exception from show() is ignored, so a dialog that cannot be shown is simply
            // dropped and the flow stops there.
            try {
                dialog.show();
            } catch (Exception ex) {
            }
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 627)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 627);
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
