/*
 * Registers the "proxy" plugin under the "basic" namespace at version 0.0.1. Its single command
 * "send" is served by SendProxyHandler.
 */
package com.meituan.android.mtnb.basicBusiness.proxy;

import com.meituan.android.mtnb.CommandRegistry;

public final class SendProxy extends CommandRegistry {

    public SendProxy() throws Exception {
        super();
    }

    @Override
    protected final String getName() {
        return "proxy";
    }

    @Override
    protected final void registerCommands() throws Exception {
        // The handler is registered by class rather than as an instance.
        registerCommand("send", SendProxyHandler.class);
    }

    @Override
    protected final String getVersion() {
        return "0.0.1";
    }

    @Override
    protected final String getNamespace() {
        return "basic";
    }
}
