/*
 * Carries no behaviour: only a public static ChangeQuickRedirect slot, with a private constructor
 * blocking instances.
 */
package com.meituan.topstar.library.tools;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hot-fix redirect of the phone helpers, whose bodies stand inline in their callers.
 */
public final class PhoneUtils {
    public static ChangeQuickRedirect quickRedirect;

    private PhoneUtils() {
    }
}
