/*
 * Maps a CharSequence emitted by an RxJava stream to whatever LoginFragment.access$2100 returns,
 * unless a loaded hotfix patch handles the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceMapper implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final CharSequenceMapper INSTANCE = new CharSequenceMapper();

    private CharSequenceMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object value) {
        // Only the fallback casts. A value that is neither null nor a CharSequence throws
        // ClassCastException before LoginFragment runs.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2347)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2347)
                : LoginFragment.access$2100((CharSequence) value);
    }
}
