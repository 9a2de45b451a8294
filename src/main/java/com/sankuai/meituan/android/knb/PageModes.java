/*
 * Defines CompactMode, the page variant that KnbPageHost passes to BaseWebFragment.create; each
 * constant stores a distinct integer code from 0 to 2.
 */
package com.sankuai.meituan.android.knb;

import com.meituan.robust.ChangeQuickRedirect;

public final class PageModes {
    public static ChangeQuickRedirect quickRedirect;

    public enum CompactMode {
        COMPACT_TITANS_INCLUDING(0),
        COMPACT_MTNB_INCLUDING(1),
        COMPACT_JSB_INCLUDING(2);
        
        public static ChangeQuickRedirect quickRedirect;
        int code;

        private CompactMode(int i) {
            this.code = i;
        }
    }
}
