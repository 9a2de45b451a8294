/*
 * Looks up host-supplied resource ids through the PayConfigHolder provider and applies the
 * submit-button ones to a view.
 */
package com.meituan.android.paycommon.lib.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;

/**
 * The host's resources for the pay screens ({@link CashierConfig#getResourceId}).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The host's resource for the key, or -1 where the pay area's own default applies. */
    public static int getResourceId(CashierConfig.ConfigKey key) {
        return PayConfigHolder.getProvider().getResourceId(key);
    }

    /** Gives a submit button the host's background and text colour, where the host sets them. */
    public static void applyButtonStyle(Context context, View button) {
        int background = getResourceId(CashierConfig.ConfigKey.CASHIER__SUBBTN_BG);
        // Only positive ids are applied, so both -1 and 0 keep the view's own background.
        if (background > 0) {
            button.setBackgroundResource(background);
        }
        int textColor = getResourceId(CashierConfig.ConfigKey.CASHIER__SUBBTN_TEXT_COLOR);
        // The text colour is set only on TextView subclasses such as Button. It is loaded as a
        // ColorStateList, so a selector resource gives a colour per state.
        if (textColor > 0 && button instanceof TextView) {
            ((TextView) button).setTextColor(context.getResources().getColorStateList(textColor));
        }
    }
}
