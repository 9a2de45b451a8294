/*
 * Maps each Result in an RxJava chain to its token via getToken, through one shared stateless
 * instance.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TokenExtractor implements rx.functions.Func1 {

    public static ChangeQuickRedirect quickRedirect;
    private static final TokenExtractor instance = new TokenExtractor();

    private TokenExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        // If quickRedirect is set and PatchProxy.isSupport accepts id 4322, accessDispatch's value
        // is returned instead; otherwise a null input throws NullPointerException at getToken.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 4322) ? PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 4322) : ((Result) obj).getToken();
    }
}
