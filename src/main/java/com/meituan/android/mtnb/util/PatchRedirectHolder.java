/*
 * Holds one static ChangeQuickRedirect slot, the gate PatchProxy checks.
 */
package com.meituan.android.mtnb.util;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchRedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
