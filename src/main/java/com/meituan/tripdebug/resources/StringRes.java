/*
 * Copies three string ids from com.sankuai.topstar.R.string and keeps their names, so each
 * constant matches its resource name one to one.
 */
package com.meituan.tripdebug.resources;

/**
 * String ids of the URI pages, as the generated R assigns them.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int trip_hplus_tripdebug__dialog_edit_hint = com.sankuai.topstar.R.string.trip_hplus_tripdebug__dialog_edit_hint;
    public static final int trip_hplus_tripdebug__necessary_args = com.sankuai.topstar.R.string.trip_hplus_tripdebug__necessary_args;
    public static final int trip_hplus_tripdebug__select_args = com.sankuai.topstar.R.string.trip_hplus_tripdebug__select_args;
}
