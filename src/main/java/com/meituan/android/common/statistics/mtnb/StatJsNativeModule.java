/*
 * Registers the statistics bridge module under namespace "mtalog" and name "stat". The bridge
 * first asks isSupport whether a request's method is "stat", then calls getCommand for the handler
 * that runs it. Each method first hands the call to an installed redirect if one claims it, and
 * returns that redirect's result instead.
 */
package com.meituan.android.common.statistics.mtnb;

import com.meituan.android.interfaces.BridgeProvider;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.JsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * JsNative模块
 */
public class StatJsNativeModule implements BridgeProvider {

    private static final String PROJECT_NAME = "mtalog";
    private static final String MODULE_NAME = "stat";

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isSupport(BridgeRequest request) {
        // Robust hotfix dispatch
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 1316)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 1316);
        }
        // An exact, case-sensitive match on the method only; the token is checked later by the
        // command.
        return request.method.equals(MODULE_NAME);
    }

    public JsHandler getCommand(BridgeRequest request) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 1317)) {
            return (JsHandler) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 1317);
        }
        // A new command for each request, so no state is shared between requests; it has no bridge
        // context until setJsBridge is called on it.
        return new StatJsNativeCommand();
    }

    public BridgeInfo getInfo() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1318)) {
            return (BridgeInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1318);
        }
        BridgeInfo info = new BridgeInfo();
        info.namespace = PROJECT_NAME;
        info.name = MODULE_NAME;
        // This module version is set here on its own and does not come from the command's
        // getVersion.
        info.version = "2.2.0";
        return info;
    }
}
