/*
 * Adapts FingerprintManager.isCpuEntry to java.io.FileFilter, so it can be passed to
 * File.listFiles to choose entries. create returns one shared instance. accept lets the static
 * changeQuickRedirect hook decide first through PatchProxy, then calls isCpuEntry.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;

/**
 * Shared, stateless FileFilter. accept() defers the decision to a static FingerprintManager
 * helper.
 */
public final class CpuEntryFilter implements FileFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final CpuEntryFilter instance = new CpuEntryFilter();

    private CpuEntryFilter() {
    }

    public static FileFilter create() {
        return instance;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        // A patch result is unboxed to boolean, so it must be a non-null Boolean.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, 8458)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, 8458)).booleanValue();
        }
        // The file is passed on as given, so handling of null is left to isCpuEntry.
        return FingerprintManager.isCpuEntry(file);
    }
}
