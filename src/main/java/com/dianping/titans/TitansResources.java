/*
 * Groups resource identifiers as int constants in nested classes by kind: animation, color,
 * dimension, drawable, view id, layout, string, two capitalised names, and one int array with two
 * positions beside it. There are no methods and nothing here checks the values. Every int field is
 * a static final compile-time constant, so code that reads one gets the literal copied in when it
 * is compiled, and a changed value takes effect only after that code is recompiled.
 */
package com.dianping.titans;

public final class TitansResources {

    /**
     * Holds one animation constant, read by naming its kind, as in
     * AnimResources.titans_loading_rotate_alpha.
     */
    public final static class AnimResources {

        public final static int titans_loading_rotate_alpha = 2130968629;
    }

    /**
     * Color constants, declared out of value order, so their order here means nothing.
     */
    public final static class ColorResources {

        public final static int light_red = 2131427492;

        public final static int title_background = 2131427646;

        public final static int titlebar_main_title_text_color = 2131427647;

        public final static int light_gray = 2131427491;

        public final static int titlebar_action_hint_text_color = 2131427741;

        public final static int transparent = 2131427648;
    }

    /**
     * Dimension constants. The text_size_* values rise with the number in the name, from
     * text_size_14 at 2131165187 to text_size_18 at 2131165190, although they are declared out of
     * that order.
     */
    public final static class DimenResources {

        public final static int titlebar_height = 2131165549;

        public final static int text_size_18 = 2131165190;

        public final static int text_size_15 = 2131165188;

        public final static int text_size_16 = 2131165189;

        public final static int text_size_14 = 2131165187;
    }

    /**
     * Drawable constants. Several images have separate plain, normal and pressed constants, such
     * as icon_forward, icon_forward_normal and icon_forward_pressed, and each has its own value.
     */
    public final static class DrawableResources {

        public final static int titans_loading_small_main = 2130837951;

        public final static int ic_web_close = 2130837761;

        public final static int ic_web_back_text = 2130837760;

        public final static int icon_web_share = 2130837772;

        public final static int titans_loading_small_bkg = 2130837950;

        public final static int zeus_tab_right_press = 2130838068;

        public final static int ic_left_title_bar_close_u = 2130837754;

        public final static int webview_progress_bg = 2130838059;

        public final static int webview_search_background = 2130838060;

        public final static int icon_refresh = 2130837769;

        public final static int icon_forward_pressed = 2130837768;

        public final static int zeus_tab_left_normal = 2130838063;

        public final static int ic_web_back = 2130837759;

        public final static int zeus_tab_right_normal = 2130838067;

        public final static int icon_forward = 2130837766;

        public final static int zeus_tab_left_press = 2130838064;

        public final static int zeus_tab_mid_normal = 2130838065;

        public final static int appbar_detailpage_bg = 2130837595;

        public final static int titans_icon_loading_small = 2130837949;

        public final static int icon_backward = 2130837763;

        public final static int icon_refresh_normal = 2130837770;

        public final static int icon_forward_normal = 2130837767;

        public final static int ic_left_title_bar_close = 2130837753;

        public final static int zeus_tab_mid_press = 2130838066;

        public final static int ic_web_search = 2130837762;

        public final static int icon_refresh_pressed = 2130837771;

        public final static int titans_title_shadow = 2130837952;

        public final static int icon_backward_pressed = 2130837765;

        public final static int icon_backward_normal = 2130837764;
    }

    /**
     * View id constants. web_webview and web_navi_bar also appear in LayoutResources with other
     * values, so the enclosing class decides which value a name gives, and using the wrong group
     * still compiles.
     */
    public final static class IdResources {

        public final static int pull_to_refresh_image = 2131493532;

        public final static int search_edit = 2131493579;

        public final static int fl_inner = 2131493577;

        public final static int error = 2131493575;

        public final static int tab1 = 2131493580;

        public final static int tab2 = 2131493584;

        public final static int tab3 = 2131493582;

        public final static int tv_text = 2131493578;

        public final static int search_icon = 2131493326;

        public final static int title3 = 2131493583;

        public final static int anim_icon = 2131493576;

        public final static int search_input = 2131493327;

        public final static int title1 = 2131493581;

        public final static int title2 = 2131493585;

        public final static int web_webview = 2131493211;

        public final static int url = 2131493213;

        public final static int iv_titleshadow = 2131493212;

        public final static int mask = 2131493215;

        public final static int web_navi_bar = 2131493216;

        public final static int video = 2131493214;

        public final static int lay_web_parent = 2131493210;

        public final static int search_title = 2131493347;

        public final static int layout_webview = 2131493367;

        public final static int lay_title_bar = 2131493780;

        public final static int web_title_bar = 2131493781;

        public final static int button_rr = 2131493788;

        public final static int button_ll = 2131493783;

        public final static int button_lr = 2131493784;

        public final static int pb_progress = 2131493789;

        public final static int button_rl = 2131493787;

        public final static int text_container = 2131493785;

        public final static int forward = 2131493779;

        public final static int lay_navigator = 2131493776;

        public final static int refresh = 2131493777;

        public final static int backward = 2131493778;

        public final static int title_bar_left_view_container = 2131493782;

        public final static int title_bar_right_view_container = 2131493786;
    }

    /**
     * Layout constants; two names are shared with IdResources, as noted there.
     */
    public final static class LayoutResources {

        public final static int fragment_titans_web = 2130903119;

        public final static int titans_error_item = 2130903286;

        public final static int titans_loading_item = 2130903287;

        public final static int titans_pull_to_refresh_header = 2130903288;

        public final static int titans_search_layout = 2130903289;

        public final static int titans_title_bar_tab_layout = 2130903290;

        public final static int web_navi_bar = 2130903378;

        public final static int web_title_bar = 2130903379;

        public final static int web_webview = 2130903380;
    }

    /**
     * String constants, read as StringResources.name like the other groups.
     */
    public final static class StringResources {

        public final static int app_name = 2131099721;

        public final static int tips = 2131100299;

        public final static int webview_search_hint = 2131100494;

        public final static int default_error_message = 2131099870;

        public final static int go_settings = 2131099873;

        public final static int not_now = 2131100015;

        public final static int open_gps_message = 2131100035;

        public final static int service_unavailable = 2131100240;
    }

    /**
     * Holds the two remaining int constants, whose names are capitalised, unlike those in the
     * other groups.
     */
    public final static class TitleBarResources {

        public final static int TitleBarTitleView = 2131231025;

        public final static int ZeusTitleBar = 2131231110;
    }

    /**
     * The only group with an array: ComplexButton holds two values, and the two int constants
     * beside it are 0 and 1, both valid positions in that array.
     */
    public final static class ComplexButtonStyleable {

        /**
         * An array field is not a compile-time constant, so unlike the ints it is read at run
         * time; final fixes only the reference, not its two elements.
         */
        public final static int[] ComplexButton = {2130772178, 2130772179};

        /**
         * Used as a position, 1 selects the second element, 2130772179.
         */
        public final static int ComplexButton_textSize = 1;

        /**
         * Used as a position, 0 selects the first element, 2130772178.
         */
        public final static int ComplexButton_textColor = 0;
    }
}
