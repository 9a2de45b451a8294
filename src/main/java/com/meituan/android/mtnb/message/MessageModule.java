/*
 * Registers three bridge commands, subscribe, unsubscribe and publish, under namespace basic, name
 * message and version 0.0.1. Each command string is mapped to the handler class that answers it,
 * so the string is what web callers must send.
 */
package com.meituan.android.mtnb.message;

import com.meituan.android.mtnb.CommandRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageModule extends CommandRegistry {
    public static ChangeQuickRedirect patchRedirect;

    public MessageModule() throws Exception {
    }

    @Override
    protected final String getNamespace() {
        return "basic";
    }

    @Override
    protected final String getName() {
        return "message";
    }

    @Override
    protected final String getVersion() {
        return "0.0.1";
    }

    @Override
    protected final void registerCommands() throws Exception {
        // When a patch redirect is installed and supports this method, it takes over, and none of
        // the three commands is registered by this code.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11410)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11410);
        } else {
            registerCommand("subscribe", SubscribeHandler.class);
            registerCommand("unsubscribe", UnsubscribeHandler.class);
            registerCommand("publish", PublishHandler.class);
        }
    }
}
