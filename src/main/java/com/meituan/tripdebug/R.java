package com.meituan.tripdebug;

/**
 * Resource ids of the debug panel, as the generated R assigns them.
 */
public final class R {
    private R() {
    }

    public static final class LayoutRes {
        public static final int trip_hplus_tripdebug__checkbox_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__checkbox_item;
        public static final int trip_hplus_tripdebug__dev_mode_content_fragment = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__dev_mode_content_fragment;
        public static final int trip_hplus_tripdebug__dev_mode_fragment = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__dev_mode_fragment;
        public static final int trip_hplus_tripdebug__domain_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__domain_item;
        public static final int trip_hplus_tripdebug__forward_relu_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__forward_relu_item;
        public static final int trip_hplus_tripdebug__gridview_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__gridview_item;
        public static final int trip_hplus_tripdebug__layout_abtest_title = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__layout_abtest_title;
        public static final int trip_hplus_tripdebug__simple_spinner_dropdown_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__simple_spinner_dropdown_item;
        public static final int trip_hplus_tripdebug__textview_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__textview_item;
        public static final int trip_hplus_tripdebug__uri_item = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__uri_item;
        public static final int trip_hplus_tripdebug__uri_layout = com.sankuai.topstar.R.layout.trip_hplus_tripdebug__uri_layout;
    }

    public static final class IdRes {
        public static final int abtest_name = com.sankuai.topstar.R.id.abtest_name;
        public static final int abtest_spinner = com.sankuai.topstar.R.id.abtest_spinner;
        public static final int abtest_title = com.sankuai.topstar.R.id.abtest_title;
        public static final int args_desc = com.sankuai.topstar.R.id.args_desc;
        public static final int args_name = com.sankuai.topstar.R.id.args_name;
        public static final int args_value = com.sankuai.topstar.R.id.args_value;
        public static final int content_layout = com.sankuai.topstar.R.id.content_layout;
        public static final int debug_domain = com.sankuai.topstar.R.id.debug_domain;
        public static final int debug_switch = com.sankuai.topstar.R.id.debug_switch;
        public static final int debug_text = com.sankuai.topstar.R.id.debug_text;
        public static final int divider = com.sankuai.topstar.R.id.divider;
        public static final int domain_container = com.sankuai.topstar.R.id.domain_container;
        public static final int domain_selector = com.sankuai.topstar.R.id.domain_selector;
        public static final int listview = com.sankuai.topstar.R.id.listview;
        public static final int pageName = com.sankuai.topstar.R.id.pageName;
        public static final int text = com.sankuai.topstar.R.id.text;
        public static final int title = com.sankuai.topstar.R.id.title;
    }

    public static final class StringRes {
        public static final int trip_hplus_tripdebug__abtest_name = com.sankuai.topstar.R.string.trip_hplus_tripdebug__abtest_name;
        public static final int trip_hplus_tripdebug__abtest_toggle_close = com.sankuai.topstar.R.string.trip_hplus_tripdebug__abtest_toggle_close;
        public static final int trip_hplus_tripdebug__abtest_toggle_open = com.sankuai.topstar.R.string.trip_hplus_tripdebug__abtest_toggle_open;
        public static final int trip_hplus_tripdebug__connection_switch = com.sankuai.topstar.R.string.trip_hplus_tripdebug__connection_switch;
        public static final int trip_hplus_tripdebug__debug_view_id_check = com.sankuai.topstar.R.string.trip_hplus_tripdebug__debug_view_id_check;
        public static final int trip_hplus_tripdebug__flight_host_switch = com.sankuai.topstar.R.string.trip_hplus_tripdebug__flight_host_switch;
        public static final int trip_hplus_tripdebug__host_switch = com.sankuai.topstar.R.string.trip_hplus_tripdebug__host_switch;
        public static final int trip_hplus_tripdebug__iceberg_check = com.sankuai.topstar.R.string.trip_hplus_tripdebug__iceberg_check;
        public static final int trip_hplus_tripdebug__server_address = com.sankuai.topstar.R.string.trip_hplus_tripdebug__server_address;
        public static final int trip_hplus_tripdebug__server_dialog_cancel = com.sankuai.topstar.R.string.trip_hplus_tripdebug__server_dialog_cancel;
        public static final int trip_hplus_tripdebug__server_dialog_title = com.sankuai.topstar.R.string.trip_hplus_tripdebug__server_dialog_title;
    }
}
