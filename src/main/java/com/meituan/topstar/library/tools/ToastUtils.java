/*
 * Picks LENGTH_LONG or LENGTH_SHORT from the flag, and skips the toast silently when the context
 * is null.
 */
package com.meituan.topstar.library.tools;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Toasts; the hot-fix redirect also guards the toast code inlined in callers.
 */
public final class ToastUtils {
    public static ChangeQuickRedirect quickRedirect;

    private ToastUtils() {
    }

    public static void showToast(Context context, String message, boolean longDuration) {
        if (context != null) {
            Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
