/*
 * Forwards the host's config to PayConfigHolder and keeps no instances or state of its own.
 */
package com.meituan.android.paycommon.lib.config;

/**
 * Entry point for the host app: hands the pay area its {@link CashierConfig}.
 */
public final class MTPayConfig {

    private MTPayConfig() {
    }

    public static void config(CashierConfig provider) {
        PayConfigHolder.setProvider(provider);
    }
}
