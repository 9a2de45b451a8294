/*
 * Maps each emitted value to the result of NickSignupFragment.loadCaptcha, called with the
 * fragment and AsyncStringLoader captured at construction. Each instance is therefore tied to one
 * fragment and one loader.
 */
package com.meituan.passport;

import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OwnerPluginMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirect;
    private final NickSignupFragment owner;
    private final AsyncStringLoader plugin;

    OwnerPluginMapper(NickSignupFragment nickSignupFragment, AsyncStringLoader asyncStringLoader) {
        this.owner = nickSignupFragment;
        this.plugin = asyncStringLoader;
    }

    @Override
    public final Object call(Object obj) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{obj}, this, redirect, false, 2268)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, redirect, false, 2268);
        }
        // The value is passed uncast, so any type, null included, reaches loadCaptcha together
        // with both stored references.
        return NickSignupFragment.loadCaptcha(this.owner, this.plugin, obj);
    }
}
