/*
 * findInstalledApps scans every installed package for a provider whose authority is the package
 * name plus ".UUIDprovider". filterPackages then keeps only this app and the packages that
 * SignatureChecker.isTrustedPackage accepts, in their original order.
 */
package com.meituan.uuid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the installed apps that share the uuid through an MTCommonDataProvider
 * ("<package>.UUIDprovider"), this app first.
 */
final class InstalledAppScanner {

    /** Apps to try when no sharing app is installed; none are known here. */
    static final List<String> knownPackages = Collections.emptyList();

    static List<String> findInstalledApps(Context context) {
        List<String> packages = new ArrayList<String>();
        String self = context.getPackageName();
        List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo info : installed) {
            // getInstalledPackages with GET_PROVIDERS leaves providers null for packages that
            // declare none.
            if (info.providers == null) {
                continue;
            }
            for (ProviderInfo provider : info.providers) {
                // The break stops at the first matching provider, so each package is added at most
                // once.
                if ((info.packageName + ".UUIDprovider").equals(provider.authority)) {
                    if (self.equals(info.packageName)) {
                        // Inserting at index 0 puts this app first, whatever its place in the
                        // installed list.
                        packages.add(0, info.packageName);
                    } else {
                        packages.add(info.packageName);
                    }
                    break;
                }
            }
        }
        return packages;
    }

    /** Keeps this app and the apps signed with a trusted signature, in order. */
    static List<String> filterPackages(Context context, List<String> packages) {
        List<String> trusted = new ArrayList<String>();
        for (String packageName : packages) {
            // This app is kept without a signature check; an empty input gives an empty list.
            if (packageName.equals(context.getPackageName()) || SignatureChecker.isTrustedPackage(context, packageName)) {
                trusted.add(packageName);
            }
        }
        return trusted;
    }
}
