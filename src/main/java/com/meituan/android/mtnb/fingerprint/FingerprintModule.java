/*
 * Command registry module named "fingerprint" in namespace "basic", version 0.0.1. It maps the
 * single JavaScript command "getFingerprint" to GetFingerprintHandler.
 */
package com.meituan.android.mtnb.fingerprint;

import com.meituan.android.mtnb.CommandRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintModule extends CommandRegistry {
    public static ChangeQuickRedirect changeRedirect;

    public FingerprintModule() throws Exception {
    }

    @Override
    protected final void registerCommands() throws Exception {
        // When a redirect is installed and PatchProxy supports this method, it replaces
        // registration entirely, so "getFingerprint" is not registered by this method.
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11521)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 11521);
        } else {
            this.registerCommand("getFingerprint", GetFingerprintHandler.class);
        }
    }

    @Override
    protected final String getName() {
        return "fingerprint";
    }

    @Override
    protected final String getNamespace() {
        return "basic";
    }

    @Override
    protected final String getVersion() {
        return "0.0.1";
    }
}
