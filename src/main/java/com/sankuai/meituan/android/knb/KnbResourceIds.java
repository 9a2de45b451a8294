/*
 * Re-exports resource ids of the web container from com.sankuai.topstar.R as constants, grouped
 * like R itself into layout, id, dimen, drawable, raw and string. Code in this package can write
 * KnbResourceIds.layout.web_webview instead of importing that R. Each field name is identical to
 * its R field, so an entry maps one-to-one and a rename in the resources must be mirrored here.
 * Each value is copied from R when the holder class is initialized.
 */
package com.sankuai.meituan.android.knb;

import com.sankuai.topstar.R;

/**
 * The resources of the KNB web container, by their names in the app's R.
 */
public final class KnbResourceIds {

    /**
     * Private constructor, so that only the nested static holders are used.
     */
    private KnbResourceIds() {
    }

    public static final class layout {
        public static final int fragment_titans_web = R.layout.fragment_titans_web;
        public static final int web_navi_bar = R.layout.web_navi_bar;
        public static final int web_webview = R.layout.web_webview;
    }

    public static final class id {
        public static final int iv_titleshadow = R.id.iv_titleshadow;
        public static final int lay_navigator = R.id.lay_navigator;
        public static final int lay_web_parent = R.id.lay_web_parent;
        public static final int layout_webview = R.id.layout_webview;
        public static final int mask = R.id.mask;
        public static final int url = R.id.url;
        public static final int video = R.id.video;
        public static final int web_navi_bar = R.id.web_navi_bar;
        public static final int web_webview = R.id.web_webview;
    }

    public static final class dimen {
        public static final int titlebar_height = R.dimen.titlebar_height;
    }

    public static final class drawable {
        public static final int ic_left_title_bar_close = R.drawable.ic_left_title_bar_close;
        public static final int knb_pull_end_animation = R.drawable.knb_pull_end_animation;
        public static final int knb_refreshing_center_animation = R.drawable.knb_refreshing_center_animation;
        public static final int pull_image = R.drawable.pull_image;
    }

    /**
     * Raw resources are files packaged with the app, referenced here only by id.
     */
    public static final class raw {
        public static final int knb_eruda = R.raw.knb_eruda;
        public static final int knb_webview_javascript_bridge = R.raw.knb_webview_javascript_bridge;
    }

    public static final class string {
        public static final int default_error_message = R.string.default_error_message;
        public static final int service_unavailable = R.string.service_unavailable;
    }
}
