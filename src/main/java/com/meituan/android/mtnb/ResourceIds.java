/*
 * Holds fixed integer Android resource ids for animations, layouts, menus and views, with one
 * nested holder class per resource kind and the appcompat entries set apart under a marker comment
 * in each holder that has them. Every field is a static final int set from a literal, so the
 * compiler copies the number into each class that reads it, and a changed value only reaches
 * earlier-compiled callers once they are rebuilt. No code here checks these numbers against the
 * packaged resource table, so each value must equal the id that table actually assigns, or lookups
 * resolve to another resource or fail.
 */
package com.meituan.android.mtnb;

/**
 * Final and stateless; it only namespaces the nested holders, whose fields are read without
 * creating an instance.
 */
public final class ResourceIds {
    /**
     * Animation ids; the ten bridge_ values form one unbroken ascending run in the alphabetical
     * order of their names, while the appcompat ones below the marker are a separate, lower block.
     */
    public static final class AnimIds {
        public static final int bridge_grow_fade_in = 2130968588;
        public static final int bridge_shrink_fade_out = 2130968589;
        public static final int bridge_slide_in_down = 2130968590;
        public static final int bridge_slide_in_left = 2130968591;
        public static final int bridge_slide_in_right = 2130968592;
        public static final int bridge_slide_in_up = 2130968593;
        public static final int bridge_slide_out_down = 2130968594;
        public static final int bridge_slide_out_left = 2130968595;
        public static final int bridge_slide_out_right = 2130968596;
        public static final int bridge_slide_out_up = 2130968597;

        /** sdk appcompat*/
        public static final int abc_fade_in = 2130968576;
        public static final int abc_fade_out = 2130968577;
        /**
         * The appcompat run jumps from abc_fade_out to abc_slide_in_bottom, so a new entry's value
         * cannot be found by counting from its neighbours.
         */
        public static final int abc_slide_in_bottom = 2130968582;
        public static final int abc_slide_in_top = 2130968583;
        public static final int abc_slide_out_bottom = 2130968584;
        public static final int abc_slide_out_top = 2130968585;
    }

    /**
     * Layout ids: four js_ layouts in one consecutive run, then appcompat layouts whose values
     * have gaps between them.
     */
    public static final class LayoutIds {
        public static final int js_actionbar_title = 2130903188;
        public static final int js_activity_main = 2130903189;
        public static final int js_activity_web_view = 2130903190;
        public static final int js_webview_prompt_view = 2130903191;

        /**sdk appcompat*/
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_view_list_nav_layout = 2130903042;
        public static final int abc_action_menu_item_layout = 2130903043;
        public static final int abc_action_menu_layout = 2130903044;
        public static final int abc_action_mode_bar = 2130903045;
        public static final int abc_activity_chooser_view = 2130903047;
        public static final int abc_activity_chooser_view_list_item = 2130903048;
        public static final int abc_expanded_menu_layout = 2130903052;
        public static final int abc_list_menu_item_checkbox = 2130903053;
        public static final int abc_list_menu_item_icon = 2130903054;
        public static final int abc_list_menu_item_layout = 2130903055;
        public static final int abc_list_menu_item_radio = 2130903056;
        public static final int abc_popup_menu_item_layout = 2130903058;
        public static final int abc_search_dropdown_item_icons_2line = 2130903063;
        public static final int abc_search_view = 2130903064;

        /**
         * Kept apart from the abc_ block; its value lies far above that block's range.
         */
        public static final int support_simple_spinner_dropdown_item = 2130903285;
    }

    /**
     * Menu ids; declaration order does not follow the values, as js_menu_main is the lower of the
     * two.
     */
    public static final class MenuIds {
        public static final int js_menu_web_view = 2131558403;
        public static final int js_menu_main = 2131558402;
    }

    /**
     * View ids such as those passed to findViewById; the first three form their own consecutive
     * run that is out of order by name, and the appcompat ids below are sorted by name rather than
     * value, so look entries up by name when editing.
     */
    public static final class ViewIds {
        public static final int mtnbWebview = 2131493365;
        public static final int title_text = 2131493364;
        public static final int webview_editor = 2131493366;

        /**sdk appcompat*/
        public static final int action_bar = 2131493012;
        public static final int action_bar_activity_content = 2131492864;
        public static final int action_bar_container = 2131493011;
        public static final int action_bar_root = 2131493007;
        public static final int action_bar_subtitle = 2131492980;
        public static final int action_bar_title = 2131492979;
        public static final int action_context_bar = 2131493013;
        public static final int action_menu_divider = 2131492866;
        public static final int action_menu_presenter = 2131492867;
        public static final int action_mode_close_button = 2131492981;
        public static final int action_settings = 2131493791;
        public static final int activity_chooser_view_content = 2131492982;
        /**
         * Names like always, never and ifRoom are plain id constants here; nothing in this class
         * gives them any other meaning.
         */
        public static final int always = 2131492964;
        public static final int beginning = 2131492962;
        public static final int checkbox = 2131493003;
        public static final int collapseActionView = 2131492965;
        public static final int default_activity_button = 2131492985;
        public static final int disableHome = 2131492906;
        public static final int edit_query = 2131493014;
        public static final int end = 2131492929;
        public static final int expand_activities_button = 2131492983;
        public static final int expanded_menu = 2131493002;
        public static final int home = 2131492869;
        public static final int homeAsUp = 2131492907;
        public static final int icon = 2131492987;
        public static final int ifRoom = 2131492966;
        public static final int image = 2131492984;
        public static final int listMode = 2131492903;
        public static final int list_item = 2131492986;
        public static final int middle = 2131492963;
        public static final int never = 2131492967;
        public static final int none = 2131492908;
        public static final int normal = 2131492904;
        public static final int progress_circular = 2131492877;
        public static final int progress_horizontal = 2131492878;
        public static final int radio = 2131493005;
        public static final int search_badge = 2131493016;
        public static final int search_bar = 2131493015;
        public static final int search_button = 2131493017;
        public static final int search_close_btn = 2131493022;
        public static final int search_edit_frame = 2131493018;
        public static final int search_go_btn = 2131493024;
        public static final int search_mag_icon = 2131493019;
        public static final int search_plate = 2131493020;
        public static final int search_src_text = 2131493021;
        public static final int search_voice_btn = 2131493025;
        public static final int shortcut = 2131493004;
        public static final int showCustom = 2131492909;
        public static final int showHome = 2131492910;
        public static final int showTitle = 2131492911;
        public static final int split_action_bar = 2131492880;
        public static final int submit_area = 2131493023;
        public static final int tabMode = 2131492905;
        public static final int title = 2131492988;
        public static final int up = 2131492881;
        public static final int useLogo = 2131492912;
        public static final int withText = 2131492968;
    }
}
