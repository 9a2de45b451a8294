/*
 * Holds only the static patch redirect that NetworkTypeHandler checks before classifying.
 */
package com.meituan.android.mtnb.network;

import com.meituan.robust.ChangeQuickRedirect;

public final class NetworkUtils2 {
    public static ChangeQuickRedirect patchRedirect;

    NetworkUtils2() {
    }
}
