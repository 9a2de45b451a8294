/*
 * Mirrors fields of com.sankuai.topstar.R.layout under the same names, so a renamed or removed
 * layout there breaks compilation here.
 */
package com.meituan.tripdebug.resources;

/**
 * Layout ids of the URI pages, as the generated R assigns them.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int trip_hplus_tripdebug__args_layout = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__args_layout;
    /**
     * These three layouts are also listed in com.meituan.tripdebug.R.LayoutRes, with equal values,
     * since both read the same field.
     */
    public static final int trip_hplus_tripdebug__dev_mode_content_fragment = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__dev_mode_content_fragment;
    public static final int trip_hplus_tripdebug__test_page_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__test_page_item;
    public static final int trip_hplus_tripdebug__uri_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__uri_item;
    public static final int trip_hplus_tripdebug__uri_layout = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__uri_layout;
}
