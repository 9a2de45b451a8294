/*
 * Tells whether an app is installed by asking PackageManager for its package info; a
 * NameNotFoundException means it is not. isWeChatInstalled applies that check to one fixed package
 * name.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PackageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据包名判断packeage是否已安装
     *
     * @param context     context
     * @param packageName packeage
     * @return {@code true} 安装,{@code false} not
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, 10540)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, 10540);
        }
        boolean installed = false;
        // A null or empty name returns false without touching context, so a null context is only
        // dereferenced for a non-empty name.
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                // Flags 0 asks for no extra details; only whether the lookup throws matters.
                pm.getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Logged for every absent package, which is the normal false path here.
                e.printStackTrace();
            }
        }
        return installed;
    }


    /**
     * 检测微信是否安装
     *
     * @param context context
     * @return {@code true} 安装,{@code false} not
     */
    public static boolean isWeChatInstalled(Context context) {
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 10541)) ? (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 10541) : isPackageInstalled(context, "com.tencent.mm");
    }

}
