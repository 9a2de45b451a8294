/*
 * Holds fixed integer resource ids grouped by kind: layouts, view ids and strings.
 * PageStateFragment passes the layout values to LayoutInflater.inflate and a string value to
 * getString. Each such value must therefore identify an existing resource of that kind in the
 * running app, or those calls throw Resources.NotFoundException. The class only holds constants;
 * nothing here resolves or checks them.
 */
package com.meituan.android.hplus.template;

/**
 * R文件
 */
public final class TemplateResources {

    /**
     * Layout ids. trip_hplus_root, trip_hplus_error and trip_hplus_progress_layout are inflated by
     * PageStateFragment. trip_hplus_root must yield a LinearLayout whose first two children are
     * FrameLayouts, because onCreateView casts them that way.
     */
    public static final class LayoutRes {
        public static final int pull_to_refresh_center_header = 0x7f0300ec;
        public static final int pull_to_refresh_header = 0x7f0300ed;
        public static final int trip_hplus_empty_text = 0x7f0300fb;
        public static final int trip_hplus_error = 0x7f0300fc;
        public static final int trip_hplus_fragment_pull_to_refresh = 0x7f0300fd;
        public static final int trip_hplus_info_empty_view = 0x7f0300fe;
        public static final int trip_hplus_list_footer_more = 0x7f0300ff;
        public static final int trip_hplus_progress_layout = 0x7f030100;
        public static final int trip_hplus_root = 0x7f030101;
        public static final int trip_hplus_scrollview = 0x7f030102;
    }

    /**
     * View id constants that can be compared with View.getId() or passed to findViewById; each
     * only matches a view whose id was set to the same value.
     */
    public static final class IdRes {
        public static final int both = 0x7f0c0069;
        public static final int disabled = 0x7f0c006a;
        public static final int empty_text = 0x7f0c02d3;
        public static final int gridview = 0x7f0c0004;
        public static final int item_touch_helper_previous_elevation = 0x7f0c0006;
        public static final int message = 0x7f0c01f8;
        public static final int more = 0x7f0c0143;
        public static final int normal_scrollview = 0x7f0c02d4;
        public static final int pullDownFromTop = 0x7f0c006b;
        public static final int pullUpFromBottom = 0x7f0c006c;
        public static final int pull_to_refresh = 0x7f0c02d2;
        public static final int pull_to_refresh_frame_image = 0x7f0c02ba;
        public static final int pull_to_refresh_image = 0x7f0c029c;
        public static final int pull_to_refresh_sub_text = 0x7f0c02b9;
        public static final int pull_to_refresh_text = 0x7f0c02b8;
        public static final int refreshing_image = 0x7f0c029b;
        public static final int scrollview = 0x7f0c000f;
        public static final int text = 0x7f0c0232;
        public static final int webview = 0x7f0c0014;
    }

    /**
     * String ids; trip_hplus_empty_info supplies the default empty-state text in
     * PageStateFragment.getEmptyText. These are ids, not text, so they must be resolved through
     * getString or a similar Resources call before display.
     */
    public static final class StringRes {
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f06024a;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f06024b;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f06024c;
        public static final int pull_to_refresh_pull_label = 0x7f060015;
        public static final int pull_to_refresh_refreshing_label = 0x7f060016;
        public static final int pull_to_refresh_release_label = 0x7f060017;
        public static final int trip_hplus_check_network_then_click_for_retry = 0x7f06028f;
        public static final int trip_hplus_empty_info = 0x7f060290;
        public static final int trip_hplus_fetch_data_failed = 0x7f060291;
        public static final int trip_hplus_loading = 0x7f060292;
        public static final int trip_hplus_loading_fail_try_afterwhile = 0x7f060293;
        public static final int trip_hplus_page_footer_failed = 0x7f060297;
        public static final int trip_hplus_page_footer_loading = 0x7f060298;
    }
}
