/*
 * Registers the "webview" plugin under the "basic" namespace at version 0.0.1, mapping each JS
 * command name to the handler class that parses it. setTitle and setHtmlTitle both use
 * TitleHandler, so their payloads are parsed the same way.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.mtnb.CommandRegistry;

public final class WebViewPlugin extends CommandRegistry {

    public WebViewPlugin() throws Exception {
        super();


    }

    @Override
    protected final String getName() {
        return "webview";
    }

    @Override
    protected final void registerCommands() throws Exception {
        // One handler class may serve several command names, as TitleHandler does below.
        registerCommand("close", TransitionHandler.class);
        registerCommand("open", OpenHandler.class);
        registerCommand("setTitle", TitleHandler.class);
        registerCommand("setHtmlTitle", TitleHandler.class);
        registerCommand("setIcon", ButtonListApi.class);
        registerCommand("setNavigationBarHidden", SetTitleApi.class);
        registerCommand("setBackgroundColor", SetBackgroundColorHandler.class);
        registerCommand("setScrollEnabled", SetNavStyleApi.class);
        registerCommand("setBouncesEnabled", BouncesEnabledHandler.class);
        registerCommand("setStatusBarStyle", ClearNavApi.class);
        registerCommand("setLLButton", SetBarButtonApi.class);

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
