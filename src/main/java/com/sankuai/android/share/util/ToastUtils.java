/*
 * Shows a toast from a string resource id or from text; the id overload resolves the string and
 * forwards it to the text overload. A null context, an unresolvable id, or null or empty text
 * shows nothing.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(Context context, int strRes, boolean shortDuration) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(strRes), new Boolean(true)}, null, changeQuickRedirect, true, 10535)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Integer(strRes), new Boolean(true)}, null, changeQuickRedirect, true, 10535);
            return;
        }
        if (context != null) {
            String res = null;
            try {
                // An unknown id makes getString throw Resources.NotFoundException; any exception
                // is treated as no text, so nothing is shown.
                res = context.getString(strRes);
            } catch (Exception e) {
                res = null;
            }
            if (!TextUtils.isEmpty(res)) {
                showToast(context, res, true);
            }
        }
    }

    public static void showToast(Context context, String str, boolean shortDuration) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, str, new Boolean(shortDuration)}, null, changeQuickRedirect, true, 10536)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, str, new Boolean(shortDuration)}, null, changeQuickRedirect, true, 10536);
            return;
        }
        if (context != null && !TextUtils.isEmpty(str)) {
            // shortDuration true picks LENGTH_SHORT, false picks LENGTH_LONG.
            Toast.makeText(context, str, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
