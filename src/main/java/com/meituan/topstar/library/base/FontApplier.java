/*
 * Applies the georgia.ttf asset typeface to TextView objects. The typeface is loaded lazily from
 * the first non-null view and cached per FontApplier instance.
 */
package com.meituan.topstar.library.base;

import android.graphics.Typeface;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FontApplier {

    private boolean typefaceLoaded = false;
    private Typeface typeface = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    public final void applyFont(TextView textView) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, 12701)) {
            PatchProxy.accessDispatchVoid(new Object[]{textView}, this, changeQuickRedirect, false, 12701);
            return;
        }

        if (textView == null) {
            return;
        }

        if (!typefaceLoaded) {
            try {
                // The flag is set before loading, so a failed load is not retried and later calls
                // leave views unchanged.
                typefaceLoaded = true;
                typeface = Typeface.createFromAsset(textView.getContext().getAssets(), "georgia.ttf");
            } catch (Exception ignore) {
            }
        }

        if (typeface != null && textView != null) {
            try {
                textView.setTypeface(typeface);
            } catch (Exception ignore) {
            }
        }
    }
}
