/*
 * Plain event payload that records whether permissions were granted and which permission names the
 * result covers.
 */
package com.meituan.android.mtpermission.busevent;

import java.util.ArrayList;

public final class PermissionResult {
    public boolean granted;
    public ArrayList<String> permissions;

    public PermissionResult(boolean granted, ArrayList<String> permissions) {
        this.granted = granted;
        this.permissions = permissions;
    }
}
