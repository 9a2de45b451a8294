/*
 * Locator that does no work: its constructor ignores the reporter and context, onStart starts
 * nothing and returns 2, and onStop does nothing.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;

import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.robust.ChangeQuickRedirect;

public class GoogleLocator extends AbstractLocator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override 
    protected void onStop() {
    }

    public GoogleLocator(LocationInfoReporter locationInfoReporter, Context context) {
    }

    @Override 
    protected int onStart() {
        return 2;
    }
}
