/*
 * Command registry module named "media" in namespace "basic", version 0.0.1. It maps four
 * JavaScript commands, chooseImage, previewImage, uploadImage and downloadImage, to their payload
 * parser classes.
 */
package com.meituan.android.mtnb.media;

import com.meituan.android.mtnb.CommandRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MediaModule extends CommandRegistry {
    public static ChangeQuickRedirect changeRedirect;

    public MediaModule() throws Exception {
    }

    @Override
    protected final void registerCommands() throws Exception {
        // A redirect, when installed and supported, replaces all four registrations below.
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11382)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 11382);
        } else {
            // Each string is the command name that registerCommand keys its parser class under.
            this.registerCommand("chooseImage", ChooseImageParser.class);
            this.registerCommand("previewImage", PreviewImageParser.class);
            this.registerCommand("uploadImage", UploadImageParser.class);
            this.registerCommand("downloadImage", DownloadImageParser.class);
        }
    }

    @Override
    protected final String getName() {
        return "media";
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
