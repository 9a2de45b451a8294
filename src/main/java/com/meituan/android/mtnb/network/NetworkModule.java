/*
 * Registers one bridge command, getNetworkType, answered by NetworkTypeHandler, under namespace
 * basic, name network and version 0.0.1.
 */
package com.meituan.android.mtnb.network;

import com.meituan.android.mtnb.CommandRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkModule extends CommandRegistry {
    public static ChangeQuickRedirect patchRedirect;

    public NetworkModule() throws Exception {
    }

    @Override
    protected final String getNamespace() {
        return "basic";
    }

    @Override
    protected final String getName() {
        return "network";
    }

    @Override
    protected final String getVersion() {
        return "0.0.1";
    }

    @Override
    protected final void registerCommands() throws Exception {
        // A supporting patch redirect takes over registration, and then this code registers no
        // command.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11393)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11393);
        } else {
            registerCommand("getNetworkType", NetworkTypeHandler.class);
        }
    }
}
