/*
 * Marks itself as an OAuthItemsHolder.OAuthMarker and holds the PublishSubject passed to its
 * package-private constructor.
 */
package com.meituan.passport;

import com.meituan.passport.plugins.OAuthItemsHolder;
import com.meituan.robust.ChangeQuickRedirect;

public final class PluginSubjectCallback implements OAuthItemsHolder.OAuthMarker {
    public static ChangeQuickRedirect redirector;
    private final rx.subjects.PublishSubject subject;

    PluginSubjectCallback(rx.subjects.PublishSubject subject) {
        this.subject = subject;
    }
}
