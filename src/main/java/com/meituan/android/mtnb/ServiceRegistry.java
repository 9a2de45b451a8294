/*
 * Base handler provider that builds a fixed list of bridge modules and tracks whether an authority
 * check succeeded. The constructor adds the modules in order, skipping nulls, then creates a
 * FinishListener bound to this registry. That listener sets the shared handled flag when a
 * response carries a CheckAuthority.AuthResult with code 0; markHandled sets the same flag
 * directly.
 */
package com.meituan.android.mtnb;

import com.meituan.android.interfaces.BridgeProvider;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.HandlerProvider;
import com.meituan.android.interfaces.JsHandler;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.basicBusiness.core.CheckAuthority;
import com.meituan.android.mtnb.basicBusiness.proxy.SendProxy;
import com.meituan.android.mtnb.basicBusiness.webview.WebViewPlugin;
import com.meituan.android.mtnb.fingerprint.FingerprintModule;
import com.meituan.android.mtnb.media.MediaModule;
import com.meituan.android.mtnb.message.MessageModule;
import com.meituan.android.mtnb.network.NetworkModule;
import com.meituan.android.mtnb.storage.StorageModule;
import com.meituan.android.mtnb.system.SystemModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class ServiceRegistry implements HandlerProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * In this class it only ever changes to true, either through FinishListener or through
     * markHandled.
     */
    protected boolean handled = false;

    // Marks the owner as handled once an authority check reports success.
    final class FinishListener implements JsHandler.ResultListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Registry whose handled flag this listener sets.
         */
        ServiceRegistry owner;

        FinishListener(ServiceRegistry t) {
            owner = t;
        }

        @Override
        public final void onResult(final JsResponse response, final BridgeRequest request) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response, request}, this, changeQuickRedirect, false, 11397)) {
                PatchProxy.accessDispatchVoid(new Object[]{response, request}, this, changeQuickRedirect, false, 11397);
                return;
            }
            if (response == null) {
                return;
            }
            // Responses with code 12 are ignored, even when they hold an AuthResult.
            if (response.code == 12) {
                return;
            }

            CheckAuthority.AuthResult result = null;
            if (response.data instanceof CheckAuthority.AuthResult) {
                result = (CheckAuthority.AuthResult) response.data;
            }

            // Any other data type, or an AuthResult with a non-zero code, leaves the flag as it
            // was.
            if (result != null && result.code == 0) {
                owner.handled = true;
            }
        }
    }

    public ServiceRegistry() {
        // When a patch takes over the constructor, no modules are added here, but the listener
        // below is still created.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 11516)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 11516);
        } else {
            // addModule drops null, so these calls add nothing.
            addModule(null);
            addModule(null);
            addModule(null);
            addModule(null);
            addModule(null);
            // If a module constructor throws, modules already added stay and the remaining ones
            // are skipped; the error is printed and construction continues.
            try {
                addModule(new WebViewPlugin());
                addModule(new SendProxy());
                addModule(new MediaModule());
                addModule(new StorageModule());
                addModule(new NetworkModule());
                addModule(new SystemModule());
                addModule(new FingerprintModule());
                addModule(new MessageModule());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listener = new FinishListener(this);
    }

    FinishListener listener;
    public final void markHandled(boolean handle) {
        handled = true;
    }

    /**
     * Field initialisers run before the constructor body, so this list already exists when the
     * constructor calls addModule.
     */
    List<BridgeProvider> modules = new ArrayList<BridgeProvider>();

    private void addModule(BridgeProvider module) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, 11513)) {
            PatchProxy.accessDispatchVoid(new Object[]{module}, this, changeQuickRedirect, false, 11513);
            return;
        }
        if (module == null) {
            return;
        }
        modules.add(module);
    }

}
