/*
 * Starts an activity from an intent, either directly or through a system chooser titled with the
 * share_share string, and returns whether startActivity returned without throwing, printing the
 * stack trace on failure.
 */
package com.sankuai.android.share.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareResources;

public final class IntentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only means startActivity did not throw; a null context raises NullPointerException,
     * caught by the second catch, so the result is false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, 10550)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, 10550);
        } else {
            boolean result = true;
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }
    }

    public static boolean startChooser(Context context, Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, null, changeQuickRedirect, true, 10551)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, intent}, null, changeQuickRedirect, true, 10551);
        } else {
            boolean result = true;
            try {
                // The title lookup is inside the try too, so a missing string resource also yields
                // false instead of throwing.
                context.startActivity(Intent.createChooser(intent, context.getString(ShareResources.ShareStrings.share_share)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }
    }
}
