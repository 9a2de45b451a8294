/*
 * Mirrors the generated R ids for the anim, color, dimen, drawable, id, layout, string and
 * styleable resources of the hotel_topstar screens, one nested holder class per kind, so code can
 * write AppResources.LayoutRes.x in place of R.layout.x. Every field is static final and takes its
 * value from the R field with the same name. Holder classes are loaded independently, so touching
 * IdRes does not load LayoutRes. Nothing here resolves a resource: each int still has to go
 * through Resources, a LayoutInflater or findViewById to become usable.
 */
package com.meituan.topstar.library;

/**
 * Resource ids of the app, by kind, as the generated R assigns them.
 */
public final class AppResources {
    /**
     * Private and never called, so AppResources is never instantiated; only its static holder
     * classes are used.
     */
    private AppResources() {
    }

    /**
     * Holds one anim id; the field name must equal the R.anim field name, so renaming that
     * animation resource stops this line from compiling.
     */
    public static final class AnimRes {
        public static final int hotel_topstar_loading_animation = R.anim.hotel_topstar_loading_animation;
    }

    /**
     * Color ids, not colors: the ARGB value exists only once the id is resolved through Resources,
     * so the value in use depends on the Resources that resolves it. The lower-case color holder
     * further down also reads R.color.
     */
    public static final class ColorRes {
        public static final int hotel_topstar_black2 = R.color.hotel_topstar_black2;
        public static final int hotel_topstar_light_grey = R.color.hotel_topstar_light_grey;
        public static final int hotel_topstar_tag_black = R.color.hotel_topstar_tag_black;
        /**
         * This field and the next lack the hotel_topstar prefix, yet they read the same R as the
         * rest and take whatever id R assigns under exactly these names.
         */
        public static final int transparent = R.color.transparent;
        /**
         * The double underscore is part of the name and has to stay, because the initialiser
         * refers to the R.color field by that exact spelling.
         */
        public static final int trip_hplus_tripdebug__green = R.color.trip_hplus_tripdebug__green;
    }

    /**
     * Dimension ids; a size in pixels comes only from resolving the id, for example with
     * Resources.getDimensionPixelSize, which rounds to whole pixels.
     */
    public static final class DimenRes {
        public static final int hotel_topstar_detail_horizontal_internal_margin = R.dimen.hotel_topstar_detail_horizontal_internal_margin;
        public static final int hotel_topstar_detail_horizontal_margin = R.dimen.hotel_topstar_detail_horizontal_margin;
        public static final int hotel_topstar_facility_item_internal_margin = R.dimen.hotel_topstar_facility_item_internal_margin;
        public static final int hotel_topstar_main_page_search_height = R.dimen.hotel_topstar_main_page_search_height;
        public static final int hotel_topstar_title_height = R.dimen.hotel_topstar_title_height;
    }

    /**
     * Drawable ids. Variants with different suffixes, such as favorite_black and
     * favorite_black_done, are separate resources with separate ids, so showing the other variant
     * means passing a different int.
     */
    public static final class DrawableRes {
        public static final int hotel_topstar_back_arrow = R.drawable.hotel_topstar_back_arrow;
        public static final int hotel_topstar_back_arrow_white = R.drawable.hotel_topstar_back_arrow_white;
        public static final int hotel_topstar_divider_black_3dp = R.drawable.hotel_topstar_divider_black_3dp;
        public static final int hotel_topstar_favorite_action = R.drawable.hotel_topstar_favorite_action;
        public static final int hotel_topstar_favorite_black = R.drawable.hotel_topstar_favorite_black;
        public static final int hotel_topstar_favorite_black_done = R.drawable.hotel_topstar_favorite_black_done;
        public static final int hotel_topstar_favorite_done = R.drawable.hotel_topstar_favorite_done;
        public static final int hotel_topstar_pager_indicator_selector = R.drawable.hotel_topstar_pager_indicator_selector;
        public static final int hotel_topstar_placeholder_error = R.drawable.hotel_topstar_placeholder_error;
        public static final int hotel_topstar_white = R.drawable.hotel_topstar_white;
    }

    /**
     * View ids. R gives one id per name across all layouts, so a generic name such as title, list
     * or icon matches any view declared with that name. findViewById returns the first match
     * inside the tree it searches, so the view the lookup starts from decides which view is found.
     */
    public static final class IdRes {
        public static final int advert_root_content = R.id.advert_root_content;
        public static final int arrow = R.id.arrow;
        public static final int back_button = R.id.back_button;
        public static final int best_item_divider = R.id.best_item_divider;
        public static final int best_one = R.id.best_one;
        public static final int change_host_address = R.id.change_host_address;
        public static final int comment_container_divider = R.id.comment_container_divider;
        public static final int comment_content = R.id.comment_content;
        public static final int comment_date = R.id.comment_date;
        public static final int comment_picture_layout = R.id.comment_picture_layout;
        public static final int comment_score = R.id.comment_score;
        public static final int comment_score_desc = R.id.comment_score_desc;
        public static final int comment_show_all = R.id.comment_show_all;
        public static final int comment_text = R.id.comment_text;
        public static final int desc1 = R.id.desc1;
        public static final int desc2 = R.id.desc2;
        public static final int description = R.id.description;
        public static final int description_content = R.id.description_content;
        public static final int destination_tabs = R.id.destination_tabs;
        public static final int destination_viewpager = R.id.destination_viewpager;
        public static final int discovery_content_container = R.id.discovery_content_container;
        public static final int error_view = R.id.error_view;
        public static final int evaluation_content = R.id.evaluation_content;
        public static final int facility = R.id.facility;
        public static final int facility_image = R.id.facility_image;
        public static final int facility_layout = R.id.facility_layout;
        public static final int facility_text = R.id.facility_text;
        public static final int failure_reason = R.id.failure_reason;
        public static final int favorite_button = R.id.favorite_button;
        public static final int fragment_content = R.id.fragment_content;
        public static final int grade = R.id.grade;
        public static final int hotel_album_grid = R.id.hotel_album_grid;
        public static final int hotel_back = R.id.hotel_back;
        public static final int hotel_detail_container = R.id.hotel_detail_container;
        public static final int hotel_detail_price = R.id.hotel_detail_price;
        public static final int hotel_detail_price_container = R.id.hotel_detail_price_container;
        public static final int hotel_detail_price_prefix = R.id.hotel_detail_price_prefix;
        public static final int hotel_title_divider = R.id.hotel_title_divider;
        public static final int hotel_top_star_content = R.id.hotel_top_star_content;
        public static final int hotel_top_star_main_page_hotel_list_item = R.id.hotel_top_star_main_page_hotel_list_item;
        public static final int hotel_top_star_main_page_hotel_list_photo = R.id.hotel_top_star_main_page_hotel_list_photo;
        public static final int hotel_topstar_about_logo = R.id.hotel_topstar_about_logo;
        public static final int hotel_topstar_about_title = R.id.hotel_topstar_about_title;
        public static final int hotel_topstar_favorite_item_delete = R.id.hotel_topstar_favorite_item_delete;
        public static final int hotel_topstar_favorite_pic = R.id.hotel_topstar_favorite_pic;
        public static final int hotel_topstar_favorite_subtitle = R.id.hotel_topstar_favorite_subtitle;
        public static final int hotel_topstar_favorite_subtitle_second = R.id.hotel_topstar_favorite_subtitle_second;
        public static final int hotel_topstar_favorite_time = R.id.hotel_topstar_favorite_time;
        public static final int hotel_topstar_favorite_title = R.id.hotel_topstar_favorite_title;
        public static final int hotel_topstar_feedback_content = R.id.hotel_topstar_feedback_content;
        public static final int hotel_topstar_feedback_contract = R.id.hotel_topstar_feedback_contract;
        public static final int hotel_topstar_title_right_text = R.id.hotel_topstar_title_right_text;
        public static final int icon = R.id.icon;
        public static final int image = R.id.image;
        public static final int indicator_group = R.id.indicator_group;
        public static final int item_score = R.id.item_score;
        public static final int item_title = R.id.item_title;
        public static final int largephoto_desc = R.id.largephoto_desc;
        public static final int largephoto_desc_container = R.id.largephoto_desc_container;
        public static final int largephoto_index = R.id.largephoto_index;
        public static final int largephoto_title = R.id.largephoto_title;
        public static final int largephoto_viewpager = R.id.largephoto_viewpager;
        public static final int list = R.id.list;
        public static final int list_divider = R.id.list_divider;
        public static final int loading_animation = R.id.loading_animation;
        public static final int loading_error = R.id.loading_error;
        public static final int loading_view = R.id.loading_view;
        public static final int pager = R.id.pager;
        public static final int photo_image = R.id.photo_image;
        public static final int photo_sub_title = R.id.photo_sub_title;
        public static final int photo_tag = R.id.photo_tag;
        public static final int photo_tag_prefix = R.id.photo_tag_prefix;
        public static final int photo_tag_suffix = R.id.photo_tag_suffix;
        public static final int photo_title = R.id.photo_title;
        public static final int q_a_answer = R.id.q_a_answer;
        public static final int q_a_pager = R.id.q_a_pager;
        public static final int q_a_question = R.id.q_a_question;
        public static final int reason = R.id.reason;
        public static final int reason_header = R.id.reason_header;
        public static final int right_part = R.id.right_part;
        public static final int room_types = R.id.room_types;
        public static final int scan_page_uri = R.id.scan_page_uri;
        public static final int scroll_container = R.id.scroll_container;
        public static final int see_all_text = R.id.see_all_text;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tips = R.id.tips;
        public static final int title = R.id.title;
        public static final int title_bottom_divider = R.id.title_bottom_divider;
        public static final int title_button = R.id.title_button;
        public static final int title_container = R.id.title_container;
        public static final int top_search = R.id.top_search;
        public static final int top_star_mine_about = R.id.top_star_mine_about;
        public static final int top_star_mine_favorite_article = R.id.top_star_mine_favorite_article;
        public static final int top_star_mine_favorite_hotel = R.id.top_star_mine_favorite_hotel;
        public static final int top_star_mine_feedback = R.id.top_star_mine_feedback;
        public static final int total_grade = R.id.total_grade;
        public static final int user_avatar = R.id.user_avatar;
        public static final int user_name = R.id.user_name;
        public static final int verify_icon = R.id.verify_icon;
        public static final int view_pager = R.id.view_pager;
        public static final int zzhotel_content = R.id.zzhotel_content;
        public static final int zzhotel_dialog_btn = R.id.zzhotel_dialog_btn;
    }

    /**
     * Layout ids for inflation; each int names one layout file, and every inflation builds a new
     * view tree whose views answer to the IdRes ids declared in that file.
     */
    public static final class LayoutRes {
        public static final int hotel_topstar_about_layout = R.layout.hotel_topstar_about_layout;
        public static final int hotel_topstar_activity_all_page_url = R.layout.hotel_topstar_activity_all_page_url;
        public static final int hotel_topstar_activity_homepage = R.layout.hotel_topstar_activity_homepage;
        public static final int hotel_topstar_album_grid = R.layout.hotel_topstar_album_grid;
        public static final int hotel_topstar_album_large_photo_layout = R.layout.hotel_topstar_album_large_photo_layout;
        public static final int hotel_topstar_best_list_item = R.layout.hotel_topstar_best_list_item;
        public static final int hotel_topstar_city_list_content = R.layout.hotel_topstar_city_list_content;
        public static final int hotel_topstar_container = R.layout.hotel_topstar_container;
        public static final int hotel_topstar_content = R.layout.hotel_topstar_content;
        public static final int hotel_topstar_detail_comment_item = R.layout.hotel_topstar_detail_comment_item;
        public static final int hotel_topstar_detail_comment_layout = R.layout.hotel_topstar_detail_comment_layout;
        public static final int hotel_topstar_detail_description_layout = R.layout.hotel_topstar_detail_description_layout;
        public static final int hotel_topstar_detail_description_text_layout = R.layout.hotel_topstar_detail_description_text_layout;
        public static final int hotel_topstar_detail_evaluation_content_layout = R.layout.hotel_topstar_detail_evaluation_content_layout;
        public static final int hotel_topstar_detail_evaluation_layout = R.layout.hotel_topstar_detail_evaluation_layout;
        /**
         * Kept letter for letter as the layout's resource name, because the initialiser must name
         * the R.layout field exactly.
         */
        public static final int hotel_topstar_detail_evaluation_scroe_item = R.layout.hotel_topstar_detail_evaluation_scroe_item;
        public static final int hotel_topstar_detail_facility_layout = R.layout.hotel_topstar_detail_facility_layout;
        public static final int hotel_topstar_facility_item_layout = R.layout.hotel_topstar_facility_item_layout;
        public static final int hotel_topstar_favorite_item_layout = R.layout.hotel_topstar_favorite_item_layout;
        public static final int hotel_topstar_feedback_layout = R.layout.hotel_topstar_feedback_layout;
        public static final int hotel_topstar_fragment_develop_mode = R.layout.hotel_topstar_fragment_develop_mode;
        public static final int hotel_topstar_fragment_homepage = R.layout.hotel_topstar_fragment_homepage;
        public static final int hotel_topstar_fragment_hotel_detail = R.layout.hotel_topstar_fragment_hotel_detail;
        public static final int hotel_topstar_fragment_hotel_list_content = R.layout.hotel_topstar_fragment_hotel_list_content;
        public static final int hotel_topstar_fragment_hotel_list_title = R.layout.hotel_topstar_fragment_hotel_list_title;
        public static final int hotel_topstar_fullscreen_photo_view = R.layout.hotel_topstar_fullscreen_photo_view;
        public static final int hotel_topstar_hotel_album_pager_wrapper = R.layout.hotel_topstar_hotel_album_pager_wrapper;
        public static final int hotel_topstar_indicator_q_and_a_page = R.layout.hotel_topstar_indicator_q_and_a_page;
        public static final int hotel_topstar_indicator_view_pager = R.layout.hotel_topstar_indicator_view_pager;
        public static final int hotel_topstar_list_content = R.layout.hotel_topstar_list_content;
        public static final int hotel_topstar_list_end = R.layout.hotel_topstar_list_end;
        public static final int hotel_topstar_list_error = R.layout.hotel_topstar_list_error;
        public static final int hotel_topstar_list_loading = R.layout.hotel_topstar_list_loading;
        public static final int hotel_topstar_loading_error_layout = R.layout.hotel_topstar_loading_error_layout;
        public static final int hotel_topstar_loading_failure = R.layout.hotel_topstar_loading_failure;
        public static final int hotel_topstar_main_page_block_title = R.layout.hotel_topstar_main_page_block_title;
        public static final int hotel_topstar_main_page_head_discovery = R.layout.hotel_topstar_main_page_head_discovery;
        public static final int hotel_topstar_main_page_head_qa = R.layout.hotel_topstar_main_page_head_qa;
        public static final int hotel_topstar_main_page_head_search = R.layout.hotel_topstar_main_page_head_search;
        public static final int hotel_topstar_main_page_hotel_list_title = R.layout.hotel_topstar_main_page_hotel_list_title;
        public static final int hotel_topstar_main_page_list_loading = R.layout.hotel_topstar_main_page_list_loading;
        public static final int hotel_topstar_mainpage_article_photo = R.layout.hotel_topstar_mainpage_article_photo;
        public static final int hotel_topstar_mainpage_big_photo_item = R.layout.hotel_topstar_mainpage_big_photo_item;
        public static final int hotel_topstar_mainpage_photo = R.layout.hotel_topstar_mainpage_photo;
        public static final int hotel_topstar_mine_layout = R.layout.hotel_topstar_mine_layout;
        public static final int hotel_topstar_photo_with_wh = R.layout.hotel_topstar_photo_with_wh;
        public static final int hotel_topstar_single_ad_dialog_layout = R.layout.hotel_topstar_single_ad_dialog_layout;
        public static final int hotel_topstar_tab_home = R.layout.hotel_topstar_tab_home;
        public static final int hotel_topstar_tab_mine = R.layout.hotel_topstar_tab_mine;
        public static final int hotel_topstar_tab_topics = R.layout.hotel_topstar_tab_topics;
        public static final int hotel_topstar_zzhotel_dialog_layout = R.layout.hotel_topstar_zzhotel_dialog_layout;
    }

    /**
     * String ids; the text depends on the locale of the Resources that resolves them, and a format
     * string needs its arguments supplied at that point, which these ints do not record.
     */
    public static final class StringRes {
        public static final int hotel_topstar_check = R.string.hotel_topstar_check;
        public static final int hotel_topstar_city_hotel_count = R.string.hotel_topstar_city_hotel_count;
        public static final int hotel_topstar_combined_price = R.string.hotel_topstar_combined_price;
        public static final int hotel_topstar_combined_price_prefix = R.string.hotel_topstar_combined_price_prefix;
        public static final int hotel_topstar_combined_price_suffix = R.string.hotel_topstar_combined_price_suffix;
        /**
         * These two differ only by the _format suffix, and each is a separate string resource with
         * its own id.
         */
        public static final int hotel_topstar_debug_server_split_symbol = R.string.hotel_topstar_debug_server_split_symbol;
        public static final int hotel_topstar_debug_server_split_symbol_format = R.string.hotel_topstar_debug_server_split_symbol_format;
        public static final int hotel_topstar_essential_comment = R.string.hotel_topstar_essential_comment;
        public static final int hotel_topstar_exit_message = R.string.hotel_topstar_exit_message;
        public static final int hotel_topstar_facility_and_service = R.string.hotel_topstar_facility_and_service;
        public static final int hotel_topstar_favorite_added = R.string.hotel_topstar_favorite_added;
        public static final int hotel_topstar_favorite_item_price = R.string.hotel_topstar_favorite_item_price;
        public static final int hotel_topstar_favorite_removed = R.string.hotel_topstar_favorite_removed;
        public static final int hotel_topstar_home_page_all_hotel_type = R.string.hotel_topstar_home_page_all_hotel_type;
        public static final int hotel_topstar_home_page_around_type = R.string.hotel_topstar_home_page_around_type;
        public static final int hotel_topstar_home_page_theme_park_type = R.string.hotel_topstar_home_page_theme_park_type;
        public static final int hotel_topstar_home_page_title_best_list = R.string.hotel_topstar_home_page_title_best_list;
        public static final int hotel_topstar_home_page_vacation_type = R.string.hotel_topstar_home_page_vacation_type;
        public static final int hotel_topstar_home_page_verified = R.string.hotel_topstar_home_page_verified;
        public static final int hotel_topstar_hotel_detail = R.string.hotel_topstar_hotel_detail;
        public static final int hotel_topstar_hotel_experience_tag = R.string.hotel_topstar_hotel_experience_tag;
        public static final int hotel_topstar_hotel_experience_tag_2 = R.string.hotel_topstar_hotel_experience_tag_2;
        public static final int hotel_topstar_hotel_list_tip = R.string.hotel_topstar_hotel_list_tip;
        public static final int hotel_topstar_hotel_wanna_tag = R.string.hotel_topstar_hotel_wanna_tag;
        public static final int hotel_topstar_hotel_wanna_tag_2 = R.string.hotel_topstar_hotel_wanna_tag_2;
        public static final int hotel_topstar_list_empty = R.string.hotel_topstar_list_empty;
        public static final int hotel_topstar_photo_count = R.string.hotel_topstar_photo_count;
        public static final int hotel_topstar_read_all_comment_tip = R.string.hotel_topstar_read_all_comment_tip;
        public static final int hotel_topstar_room_types_with_price = R.string.hotel_topstar_room_types_with_price;
        public static final int hotel_topstar_see_all_facility = R.string.hotel_topstar_see_all_facility;
        public static final int hotel_topstar_select_city = R.string.hotel_topstar_select_city;
        public static final int hotel_topstar_title_version_name = R.string.hotel_topstar_title_version_name;
        public static final int hotel_topstar_zzhotel_evaluation = R.string.hotel_topstar_zzhotel_evaluation;
    }

    /**
     * Styleable data in two shapes: the int[] is the attribute array passed to
     * obtainStyledAttributes, and each Name_attr int is an index into the TypedArray that call
     * returns, valid only together with its own array. For example, reading a BlockTitleView's
     * title means obtaining attributes with BlockTitleView and then reading at index
     * BlockTitleView_title_title.
     */
    public static final class StyleableRes {
        /**
         * Java copies only the array reference, so this is the same array object R holds, and
         * writing into it would change R.styleable.BlockTitleView as well.
         */
        public static final int[] BlockTitleView = R.styleable.BlockTitleView;
        public static final int BlockTitleView_title_arrow = R.styleable.BlockTitleView_title_arrow;
        public static final int BlockTitleView_title_icon = R.styleable.BlockTitleView_title_icon;
        public static final int BlockTitleView_title_title = R.styleable.BlockTitleView_title_title;
    }

    /**
     * Lower-case holder named like R's own nested class, next to ColorRes; it also reads R.color,
     * so a color id sits in one holder or the other and callers must know which.
     */
    public static final class color {
        public static final int hotel_topstar_white = R.color.hotel_topstar_white;
    }

    /**
     * Second string holder next to StringRes, also reading R.string; the result, nearby and count
     * entries exist only here.
     */
    public static final class string {
        public static final int hotel_topstar_hotel_nearby_tip = R.string.hotel_topstar_hotel_nearby_tip;
        public static final int hotel_topstar_hotel_result_tip = R.string.hotel_topstar_hotel_result_tip;
        public static final int hotel_topstar_hotel_result_title = R.string.hotel_topstar_hotel_result_title;
        public static final int hotel_topstar_hotel_result_title_init = R.string.hotel_topstar_hotel_result_title_init;
        public static final int hotel_topstar_hotel_result_title_nearby = R.string.hotel_topstar_hotel_result_title_nearby;
        public static final int hotel_topstar_no_result = R.string.hotel_topstar_no_result;
        public static final int hotel_topstar_total_count_desc = R.string.hotel_topstar_total_count_desc;
    }

    /**
     * Second styleable holder with two attribute arrays; the RatingBar_ indices go only with
     * RatingBar and the RecycleGridLayout_ indices only with RecycleGridLayout, since an index
     * used with the wrong array points at an unrelated attribute.
     */
    public static final class styleable {
        /**
         * Same array object as R.styleable.RatingBar, for the same reason as in StyleableRes, so
         * it must not be written into.
         */
        public static final int[] RatingBar = R.styleable.RatingBar;
        public static final int RatingBar_starCanTouch = R.styleable.RatingBar_starCanTouch;
        public static final int RatingBar_starCount = R.styleable.RatingBar_starCount;
        public static final int RatingBar_starDistance = R.styleable.RatingBar_starDistance;
        public static final int RatingBar_starEmpty = R.styleable.RatingBar_starEmpty;
        public static final int RatingBar_starFill = R.styleable.RatingBar_starFill;
        public static final int RatingBar_starSize = R.styleable.RatingBar_starSize;
        /**
         * Same array object as R.styleable.RecycleGridLayout; its eight index fields below are
         * positions within this array only.
         */
        public static final int[] RecycleGridLayout = R.styleable.RecycleGridLayout;
        public static final int RecycleGridLayout_child_height = R.styleable.RecycleGridLayout_child_height;
        public static final int RecycleGridLayout_child_width = R.styleable.RecycleGridLayout_child_width;
        public static final int RecycleGridLayout_columns_num = R.styleable.RecycleGridLayout_columns_num;
        public static final int RecycleGridLayout_dividerColor = R.styleable.RecycleGridLayout_dividerColor;
        public static final int RecycleGridLayout_dividerSize = R.styleable.RecycleGridLayout_dividerSize;
        public static final int RecycleGridLayout_drawEdge = R.styleable.RecycleGridLayout_drawEdge;
        public static final int RecycleGridLayout_horizontal_spacing = R.styleable.RecycleGridLayout_horizontal_spacing;
        public static final int RecycleGridLayout_vertical_spacing = R.styleable.RecycleGridLayout_vertical_spacing;
    }
}
