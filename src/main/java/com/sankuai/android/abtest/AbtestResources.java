/*
 * Groups ids from com.sankuai.topstar.R into lowercase nested classes named like R's own, so
 * AbtestResources.layout.abtest_title mirrors R.layout.abtest_title.
 */
package com.sankuai.android.abtest;

import com.sankuai.topstar.R;

/**
 * Resource ids of the A/B test developer screen, as the generated R assigns them.
 */
public final class AbtestResources {
    private AbtestResources() {
    }

    public static final class layout {
        public static final int abtest_config_layout = R.layout.abtest_config_layout;
        public static final int abtest_title = R.layout.abtest_title;
    }

    public static final class id {
        public static final int list = R.id.list;
        public static final int toggle_button = R.id.toggle_button;
        /**
         * abtest_title also names a layout above; ids and layouts are separate resource kinds, so
         * both fields exist side by side.
         */
        public static final int abtest_title = R.id.abtest_title;
        public static final int abtest_strategy = R.id.abtest_strategy;
        public static final int abtest_name = R.id.abtest_name;
        public static final int abtest_spinner = R.id.abtest_spinner;
    }

    public static final class string {
        public static final int abtest_current_strategy = R.string.abtest_current_strategy;
    }
}
