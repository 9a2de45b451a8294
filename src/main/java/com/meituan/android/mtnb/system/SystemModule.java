/*
 * Declares module system under namespace basic, version 0.0.1, and maps three command names to
 * handler classes through registerCommand.
 */
package com.meituan.android.mtnb.system;

import com.meituan.android.mtnb.CommandRegistry;

/**
 * MTNB module "system": prompt, sendSMS, getContactList.
 */
public final class SystemModule extends CommandRegistry {

    public SystemModule() throws Exception {
    }

    @Override
    protected void registerCommands() throws Exception {
        // Each name is bound to a class, not an instance; prompt goes to JsonConfigHandler.
        registerCommand("prompt", JsonConfigHandler.class);
        registerCommand("sendSMS", SmsHandler.class);
        registerCommand("getContactList", ContactsHandler.class);
    }

    @Override
    protected String getName() {
        return "system";
    }

    @Override
    protected String getNamespace() {
        return "basic";
    }

    @Override
    protected String getVersion() {
        return "0.0.1";
    }
}
