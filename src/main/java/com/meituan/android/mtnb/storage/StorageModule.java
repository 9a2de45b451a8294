/*
 * Declares the storage module under namespace basic at version 0.0.1 for CommandRegistry.
 */
package com.meituan.android.mtnb.storage;

import com.meituan.android.mtnb.CommandRegistry;

/**
 * MTNB module "storage"; the app registers no storage command.
 */
public final class StorageModule extends CommandRegistry {

    public StorageModule() throws Exception {
    }

    /**
     * Empty: unlike SystemModule, this calls registerCommand for no name.
     */
    @Override
    protected void registerCommands() throws Exception {
    }

    @Override
    protected String getName() {
        return "storage";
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
