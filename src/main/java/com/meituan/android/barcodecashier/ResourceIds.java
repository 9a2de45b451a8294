/*
 * Holds int identifiers grouped into nested holder classes by kind (strings, menus, layouts,
 * views, dimensions, colors, styles), so other code can use a field name instead of a bare number.
 * No logic runs here. Each holder is a set of public static final int fields: most are set by a
 * literal where they are declared, and a few are left blank and filled in by that holder's own
 * static block. Literal-initialized fields are constant variables, which the compiler copies into
 * each class that reads them. Blank ones are read from the holder at run time and first cause it
 * to be initialized. No holder reads another, so holders can initialize in any order.
 */
package com.meituan.android.barcodecashier;

/**
 * Declares no fields or methods of its own, so every lookup names a nested holder, as in
 * ResourceIds.StringIds.app_name. Initializing a nested holder does not initialize this outer
 * class or any sibling holder. Each holder initializes on its own, the first time one of its blank
 * fields is read.
 */
public final class ResourceIds {

    /**
     * Holds string ids. In the literal list, values rise with field order, from 2131099648 for
     * abc_action_bar_home_description up to 2131100493 for webview_dialog_title_tips. They are not
     * contiguous: abc_activitychooserview_choose_application is 2131099655 and the next field,
     * abc_searchview_description_clear, is 2131099659. Code must therefore never derive one id by
     * adding an offset to another.
     */
    public static final class StringIds {

        /**
         * Each field set by a literal is a constant variable, so a reader in another class gets
         * this number compiled into its own class file. If a number here changes, every class that
         * reads it must be recompiled. Otherwise it keeps the old value and no error appears.
         * Reading one of these fields never initializes StringIds.
         */
        public static final int abc_action_bar_home_description = 2131099648;
        public static final int abc_action_bar_home_description_format = 2131099649;
        public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
        public static final int abc_action_bar_up_description = 2131099651;
        public static final int abc_action_menu_overflow_description = 2131099652;
        public static final int abc_action_mode_done = 2131099653;
        public static final int abc_activity_chooser_view_see_all = 2131099654;
        public static final int abc_activitychooserview_choose_application = 2131099655;
        /**
         * The four values skipped just before this field, 2131099656 to 2131099658, belong to no
         * field in StringIds. A value taken from elsewhere and compared against these fields can
         * match none of them, so code that compares must handle a value with no name.
         */
        public static final int abc_searchview_description_clear = 2131099659;
        public static final int abc_searchview_description_query = 2131099660;
        public static final int abc_searchview_description_search = 2131099661;
        public static final int abc_searchview_description_submit = 2131099662;
        public static final int abc_searchview_description_voice = 2131099663;
        public static final int abc_shareactionprovider_share_with = 2131099664;
        public static final int abc_shareactionprovider_share_with_application = 2131099665;
        public static final int abc_toolbar_collapse_description = 2131099666;
        /**
         * Four distinct app_name ids exist across prefixes: this one at 2131099721,
         * barcode__app_name at 2131099724, mpay__app_name at 2131099959 and paycommon__app_name at
         * 2131100164. They share a suffix only, and swapping one for another compiles without
         * complaint because all are plain ints.
         */
        public static final int app_name = 2131099721;
        /**
         * The barcode__ literal strings are 2131099723 to 2131099726, 2131099732 and 2131099736 to
         * 2131099738. The values in between, 2131099727 to 2131099731 and 2131099733 to
         * 2131099735, are exactly those the static block gives the blank barcode__ fields.
         * Together the two lists cover 2131099723 to 2131099738 once each.
         */
        public static final int barcode__action_settings = 2131099723;
        public static final int barcode__app_name = 2131099724;
        public static final int barcode__barcode_menu_help = 2131099725;
        public static final int barcode__barcode_menu_manager = 2131099726;
        /**
         * Shares its suffix with paycommon__hello_world, but the values differ: 2131099732 here
         * and 2131100176 there. Only the full field name picks the id.
         */
        public static final int barcode__hello_world = 2131099732;
        public static final int barcode__title_activity_bar_code = 2131099736;
        public static final int barcode__title_dialog_choose_paytype = 2131099737;
        public static final int barcode__wechat_pay_no_password = 2131099738;
        /**
         * The cashier__ strings run without a hole from 2131099742 to 2131099865, except
         * 2131099827. That one value is assigned in the static block to
         * cashier__not_support_pay_type, so the cashier__ ids still form one unbroken range.
         */
        public static final int cashier__I_have_known = 2131099742;
        public static final int cashier__action_settings = 2131099743;
        public static final int cashier__activity_pay_title = 2131099744;
        public static final int cashier__agree_text = 2131099745;
        public static final int cashier__bank_number = 2131099746;
        public static final int cashier__bank_number_hint = 2131099747;
        public static final int cashier__bracket = 2131099748;
        public static final int cashier__camera_fail_to_download_data = 2131099749;
        public static final int cashier__camera_tip_down = 2131099750;
        public static final int cashier__camera_tip_up = 2131099751;
        public static final int cashier__camera_without_permission = 2131099752;
        public static final int cashier__cancel = 2131099753;
        public static final int cashier__cash_ticket_empty_pocket = 2131099754;
        public static final int cashier__cash_ticket_how_to_get = 2131099755;
        public static final int cashier__cash_ticket_not_select_price = 2131099756;
        public static final int cashier__cash_ticket_overdue_day = 2131099757;
        public static final int cashier__cash_ticket_rmb_symbol = 2131099758;
        public static final int cashier__cash_ticket_select = 2131099759;
        public static final int cashier__cash_ticket_select_help = 2131099760;
        public static final int cashier__cash_ticket_used = 2131099761;
        public static final int cashier__checkout_payment_msg = 2131099762;
        public static final int cashier__checkout_payment_title = 2131099763;
        public static final int cashier__choose_pay_type = 2131099764;
        public static final int cashier__close = 2131099765;
        public static final int cashier__confirm_card = 2131099766;
        public static final int cashier__confirm_card_title = 2131099767;
        public static final int cashier__confirm_pay = 2131099768;
        /**
         * cashier__count_down and cashier__count_down_value are neighbours, 2131099769 and
         * 2131099770. Both are separate ids, and neither is computed from the other anywhere in
         * this class.
         */
        public static final int cashier__count_down = 2131099769;
        public static final int cashier__count_down_value = 2131099770;
        public static final int cashier__credit_forbidden = 2131099771;
        public static final int cashier__discount = 2131099772;
        public static final int cashier__discount_limit = 2131099773;
        public static final int cashier__error_msg_load_later = 2131099774;
        public static final int cashier__error_msg_pay_later = 2131099775;
        public static final int cashier__flash_pay_time_out_text = 2131099776;
        public static final int cashier__flash_pay_time_out_tip = 2131099777;
        public static final int cashier__flash_pay_title = 2131099778;
        public static final int cashier__got_coupon_btn_txt = 2131099779;
        public static final int cashier__got_coupon_img_left = 2131099780;
        public static final int cashier__got_coupon_img_right = 2131099781;
        public static final int cashier__got_coupon_img_text = 2131099782;
        public static final int cashier__got_coupon_pay_success_text = 2131099783;
        public static final int cashier__header_money = 2131099784;
        public static final int cashier__hot = 2131099785;
        public static final int cashier__hot_bank_title = 2131099786;
        public static final int cashier__input_card_number = 2131099787;
        public static final int cashier__item_coupon = 2131099788;
        public static final int cashier__loading = 2131099789;
        public static final int cashier__loading_text = 2131099790;
        public static final int cashier__meituan_cash_ticket = 2131099791;
        public static final int cashier__meituan_coupon_count = 2131099792;
        public static final int cashier__meituan_coupon_value = 2131099793;
        public static final int cashier__meituan_credit = 2131099794;
        public static final int cashier__meituan_without_coupon = 2131099795;
        /**
         * The cashier__mge_ strings run consecutively from 2131099796 to 2131099821: twenty-six
         * fields with no hole. That holds only because of the literals written here, and nothing
         * checks it when one is edited.
         */
        public static final int cashier__mge_act_click_verify = 2131099796;
        public static final int cashier__mge_act_confirm_pay = 2131099797;
        public static final int cashier__mge_act_confirm_pay_button = 2131099798;
        public static final int cashier__mge_act_guideA_close = 2131099799;
        public static final int cashier__mge_act_guideA_submit = 2131099800;
        public static final int cashier__mge_act_guideB_close = 2131099801;
        public static final int cashier__mge_act_guideB_not_use_now = 2131099802;
        public static final int cashier__mge_act_guideB_submit = 2131099803;
        public static final int cashier__mge_act_next_step = 2131099804;
        public static final int cashier__mge_act_on_req_fail = 2131099805;
        public static final int cashier__mge_act_on_req_start = 2131099806;
        public static final int cashier__mge_act_on_req_success = 2131099807;
        public static final int cashier__mge_act_press_back = 2131099808;
        public static final int cashier__mge_act_return_from_qq_pay = 2131099809;
        public static final int cashier__mge_act_scan_card_fail = 2131099810;
        public static final int cashier__mge_act_show_guideA = 2131099811;
        public static final int cashier__mge_act_show_guideB = 2131099812;
        public static final int cashier__mge_act_success_in_recognition = 2131099813;
        public static final int cashier__mge_cid_bankcard_recognition = 2131099814;
        public static final int cashier__mge_cid_gen_order = 2131099815;
        public static final int cashier__mge_cid_homepage = 2131099816;
        public static final int cashier__mge_cid_input_card_number = 2131099817;
        public static final int cashier__mge_cid_scan_card = 2131099818;
        public static final int cashier__mge_cid_sms_verify = 2131099819;
        public static final int cashier__mge_lab_scan_card_fail_empty_card_num = 2131099820;
        public static final int cashier__mge_lab_scan_card_fail_illegal_card_num = 2131099821;
        public static final int cashier__more_payment = 2131099822;
        public static final int cashier__mtwallet_change_bank_toast = 2131099823;
        public static final int cashier__need_more = 2131099824;
        public static final int cashier__next_step = 2131099825;
        public static final int cashier__no_network = 2131099826;
        /**
         * Follows cashier__no_network at 2131099826 with 2131099828. The 2131099827 between them
         * belongs to the blank cashier__not_support_pay_type declared further down.
         */
        public static final int cashier__not_use = 2131099828;
        public static final int cashier__notice_title = 2131099829;
        public static final int cashier__ok = 2131099830;
        public static final int cashier__order_info = 2131099831;
        public static final int cashier__order_name = 2131099832;
        public static final int cashier__password_forget = 2131099833;
        public static final int cashier__password_retrieve = 2131099834;
        public static final int cashier__pay = 2131099835;
        public static final int cashier__pay_cancel = 2131099836;
        public static final int cashier__pay_choose_type = 2131099837;
        public static final int cashier__pay_comfirm_dialog_title = 2131099838;
        public static final int cashier__pay_confirm = 2131099839;
        public static final int cashier__pay_money = 2131099840;
        public static final int cashier__pay_timeout_message = 2131099841;
        public static final int cashier__pay_timeout_title = 2131099842;
        public static final int cashier__pay_tips = 2131099843;
        public static final int cashier__payinfo_title = 2131099844;
        public static final int cashier__qq__not_installed = 2131099845;
        public static final int cashier__qq__not_supported = 2131099846;
        public static final int cashier__qq__pay_fail = 2131099847;
        public static final int cashier__remaining_time_colon = 2131099848;
        public static final int cashier__remaining_timeout = 2131099849;
        public static final int cashier__retry = 2131099850;
        public static final int cashier__select_bank = 2131099851;
        public static final int cashier__sms_btn_verify = 2131099852;
        public static final int cashier__sms_enter_code = 2131099853;
        public static final int cashier__sms_hint = 2131099854;
        public static final int cashier__sms_input_code_hint = 2131099855;
        public static final int cashier__sms_label = 2131099856;
        public static final int cashier__sms_phone_num_hint = 2131099857;
        public static final int cashier__sms_resend_code = 2131099858;
        public static final int cashier__sms_resend_code_remaining = 2131099859;
        public static final int cashier__sms_verify_tip = 2131099860;
        public static final int cashier__text_money = 2131099861;
        public static final int cashier__tips = 2131099862;
        public static final int cashier__title_activity_camara_acitvity = 2131099863;
        public static final int cashier__total_price = 2131099864;
        public static final int cashier__verify_password_label = 2131099865;
        /**
         * The mpay__ strings form an unbroken run from 2131099959 to 2131100014: fifty-six values
         * for fifty-six fields. None of them is assigned in the static block.
         */
        public static final int mpay__app_name = 2131099959;
        public static final int mpay__banklist_title = 2131099960;
        public static final int mpay__bind_card_failed_toast = 2131099961;
        public static final int mpay__bind_card_success_dialog_title = 2131099962;
        public static final int mpay__bind_card_success_toast = 2131099963;
        public static final int mpay__btn_cancel = 2131099964;
        public static final int mpay__btn_ok = 2131099965;
        public static final int mpay__btn_retry = 2131099966;
        public static final int mpay__camera_fail_to_download_data = 2131099967;
        public static final int mpay__camera_tip_down = 2131099968;
        public static final int mpay__camera_tip_up = 2131099969;
        public static final int mpay__camera_without_permission = 2131099970;
        public static final int mpay__cancel_pay_message = 2131099971;
        public static final int mpay__cancel_setting_password_tips = 2131099972;
        public static final int mpay__comfirm_password_top_message = 2131099973;
        public static final int mpay__complete = 2131099974;
        public static final int mpay__confirm_bankinfo_agree = 2131099975;
        public static final int mpay__confirm_bankinfo_service_agreement = 2131099976;
        public static final int mpay__confirm_bankinfo_title = 2131099977;
        public static final int mpay__confirm_card = 2131099978;
        public static final int mpay__date_wrong = 2131099979;
        public static final int mpay__empty_order_info = 2131099980;
        public static final int mpay__fail_add_bank_card = 2131099981;
        public static final int mpay__fail_first_bankinfo_null = 2131099982;
        public static final int mpay__fail_orderInfo_invalid = 2131099983;
        public static final int mpay__get_bankinfo = 2131099984;
        public static final int mpay__hot = 2131099985;
        public static final int mpay__hot_bank_title = 2131099986;
        public static final int mpay__i_got_it = 2131099987;
        public static final int mpay__identity_support_dialog_title = 2131099988;
        public static final int mpay__loading = 2131099989;
        /**
         * The mpay__mge_ strings take 2131099990 to 2131099999 in declaration order, ten
         * consecutive values in the middle of the mpay__ run.
         */
        public static final int mpay__mge_act = 2131099990;
        public static final int mpay__mge_act_click_finish = 2131099991;
        public static final int mpay__mge_act_next_step = 2131099992;
        public static final int mpay__mge_act_scan_card_fail = 2131099993;
        public static final int mpay__mge_act_success_in_recognition = 2131099994;
        public static final int mpay__mge_cid_bankcard_recognition = 2131099995;
        public static final int mpay__mge_cid_scan_card = 2131099996;
        public static final int mpay__mge_cid_set_psw2 = 2131099997;
        public static final int mpay__mge_lab_scan_card_fail_empty_card_num = 2131099998;
        public static final int mpay__mge_lab_scan_card_fail_illegal_card_num = 2131099999;
        /**
         * Crosses from 2131099999 to 2131100000 without a gap. Like every value in this file, it
         * is far below Integer.MAX_VALUE (2147483647), so it is a legal int literal without an L
         * suffix.
         */
        public static final int mpay__next_step = 2131100000;
        public static final int mpay__no_banks = 2131100001;
        public static final int mpay__offline_toast = 2131100002;
        public static final int mpay__ok = 2131100003;
        public static final int mpay__password_forget = 2131100004;
        public static final int mpay__password_not_match = 2131100005;
        public static final int mpay__password_retrieve = 2131100006;
        public static final int mpay__resend_sms_code = 2131100007;
        public static final int mpay__resend_sms_code_time_remaining = 2131100008;
        public static final int mpay__resend_voice_code = 2131100009;
        public static final int mpay__resend_voice_code_time_remaining = 2131100010;
        public static final int mpay__set_password_sub_message = 2131100011;
        public static final int mpay__set_password_top_message = 2131100012;
        public static final int mpay__sms_code_hint = 2131100013;
        public static final int mpay__title_set_password = 2131100014;
        /**
         * The paycommon__ literal strings span 2131100163 to 2131100233: seventy-one values for
         * sixty-nine fields. The two missing values, 2131100170 and 2131100224, go to the blank
         * paycommon__error_msg_load_later and paycommon__wechat__open_fail_default_text in the
         * static block.
         */
        public static final int paycommon__I_have_known = 2131100163;
        public static final int paycommon__app_name = 2131100164;
        public static final int paycommon__btn_cancel = 2131100165;
        public static final int paycommon__btn_ok = 2131100166;
        public static final int paycommon__close = 2131100167;
        public static final int paycommon__close_wxnopasspay_fail_tip = 2131100168;
        public static final int paycommon__close_wxnopasspay_tip = 2131100169;
        /**
         * Comes directly after 2131100169 with 2131100171. The skipped 2131100170 is
         * paycommon__error_msg_load_later, which is declared without a literal further down.
         */
        public static final int paycommon__exception_data_error = 2131100171;
        public static final int paycommon__fetch_data_empty = 2131100172;
        public static final int paycommon__fetch_data_failed = 2131100173;
        public static final int paycommon__fetch_data_failed_tip = 2131100174;
        public static final int paycommon__go_to_wechat = 2131100175;
        public static final int paycommon__hello_world = 2131100176;
        public static final int paycommon__loading = 2131100177;
        public static final int paycommon__mge_act_click_finish = 2131100178;
        public static final int paycommon__mge_act_click_verify = 2131100179;
        public static final int paycommon__mge_cid_set_psw2 = 2131100180;
        public static final int paycommon__mge_cid_sms_verify = 2131100181;
        public static final int paycommon__mtwallet_text = 2131100182;
        public static final int paycommon__open_wxnopasspay_fail_tip = 2131100183;
        public static final int paycommon__password_confirm_password_title = 2131100184;
        public static final int paycommon__password_exit_tip = 2131100185;
        public static final int paycommon__password_index_title = 2131100186;
        public static final int paycommon__password_modify_alert = 2131100187;
        public static final int paycommon__password_modify_password_title = 2131100188;
        public static final int paycommon__password_modify_set_password_title = 2131100189;
        public static final int paycommon__password_modify_verify = 2131100190;
        public static final int paycommon__password_not_match = 2131100191;
        public static final int paycommon__password_reset_succ = 2131100192;
        public static final int paycommon__password_retrieve_password_title = 2131100193;
        public static final int paycommon__password_retrieve_tip = 2131100194;
        public static final int paycommon__password_set = 2131100195;
        public static final int paycommon__password_set_alert = 2131100196;
        public static final int paycommon__password_set_password_title = 2131100197;
        public static final int paycommon__password_set_succ = 2131100198;
        public static final int paycommon__password_tip_firstset = 2131100199;
        public static final int paycommon__password_tip_firstverify = 2131100200;
        public static final int paycommon__password_tip_oldverify = 2131100201;
        public static final int paycommon__password_verify_forget = 2131100202;
        public static final int paycommon__password_verify_sms_code = 2131100203;
        public static final int paycommon__password_verify_sms_subtip = 2131100204;
        public static final int paycommon__password_verify_sms_tip = 2131100205;
        public static final int paycommon__password_verify_sms_title = 2131100206;
        public static final int paycommon__password_verify_title = 2131100207;
        public static final int paycommon__phonebinder_verify_binded = 2131100208;
        public static final int paycommon__pull_to_refresh_from_bottom_pull_label = 2131100209;
        public static final int paycommon__pull_to_refresh_from_bottom_refreshing_label = 2131100210;
        public static final int paycommon__pull_to_refresh_from_bottom_release_label = 2131100211;
        public static final int paycommon__pull_to_refresh_pull_label = 2131100212;
        public static final int paycommon__pull_to_refresh_refreshing_label = 2131100213;
        public static final int paycommon__pull_to_refresh_release_label = 2131100214;
        public static final int paycommon__retry = 2131100215;
        public static final int paycommon__safe_keyboard_title = 2131100216;
        public static final int paycommon__verify_code_mms_has_sent = 2131100217;
        public static final int paycommon__verify_sms_code_hint = 2131100218;
        public static final int paycommon__verify_sms_code_top_message = 2131100219;
        public static final int paycommon__verify_sms_resend_sms_code = 2131100220;
        public static final int paycommon__verify_sms_resend_sms_code_time_remaining = 2131100221;
        public static final int paycommon__wechat__not_installed = 2131100222;
        public static final int paycommon__wechat__not_supported = 2131100223;
        /**
         * Jumps from 2131100223 to 2131100225. The skipped 2131100224 is assigned by the static
         * block to paycommon__wechat__open_fail_default_text.
         */
        public static final int paycommon__wechat_cancel = 2131100225;
        public static final int paycommon__wechat_fail_title = 2131100226;
        public static final int paycommon__wechat_get_result = 2131100227;
        public static final int paycommon__wechat_guide_title = 2131100228;
        public static final int paycommon__wechat_ok = 2131100229;
        public static final int paycommon__wechat_pay = 2131100230;
        public static final int paycommon__wechat_pay_no_password = 2131100231;
        public static final int paycommon__wechat_success_title = 2131100232;
        public static final int paycommon__wechat_title = 2131100233;
        /**
         * The highest string id in the class, 2131100493, well above the paycommon__ run that ends
         * at 2131100233. It stands apart from the prefixed groups both in name and in value.
         */
        public static final int webview_dialog_title_tips = 2131100493;

        // Assigned in the static initializer, so these are not compile-time constants.
        public static final int barcode__btn_confirm;
        /**
         * These blank fields are not constant expressions, so none of them can be a case label in
         * a switch or an annotation element value. Code that branches on one must compare with if
         * or equals instead. They are read from StringIds at run time, so changing a value in the
         * static block takes effect without recompiling the readers.
         */
        public static final int barcode__btn_notnow;
        public static final int barcode__btn_update;
        public static final int barcode__dialog_cancel_pay;
        public static final int barcode__error_msg_pay_later;
        public static final int barcode__pay_cancel;
        public static final int barcode__pay_setting_title;
        public static final int barcode__querypay_timeout;
        /**
         * Blank, like the barcode__ fields above it, though its prefix is cashier__. Its value
         * fills the one hole in the cashier__ literal run.
         */
        public static final int cashier__not_support_pay_type;
        /**
         * Declared before paycommon__error_msg_load_later, but the static block assigns it after.
         * Declaration order and assignment order need not match.
         */
        public static final int paycommon__wechat__open_fail_default_text;
        public static final int paycommon__error_msg_load_later;

        static {
            // Each blank field above must be assigned exactly once in this block. The compiler
            // rejects the class if one is missing or assigned twice, so a new blank field needs
            // its own line here. A line here for a field that already has a literal is also
            // rejected.
            barcode__btn_confirm = 2131099727;
            barcode__btn_notnow = 2131099728;
            barcode__btn_update = 2131099729;
            barcode__dialog_cancel_pay = 2131099730;
            barcode__error_msg_pay_later = 2131099731;
            // barcode__hello_world keeps the literal 2131099732, which is why the block goes from
            // 2131099731 straight to 2131099733.
            barcode__pay_cancel = 2131099733;
            barcode__pay_setting_title = 2131099734;
            barcode__querypay_timeout = 2131099735;
            // The first read of any blank field from another class makes the JVM initialize
            // StringIds, running this block before the read returns. If two threads race to that
            // first read, one runs the block while the other waits, and both then see the assigned
            // numbers.
            cashier__not_support_pay_type = 2131099827;
            // Assigned before paycommon__wechat__open_fail_default_text, though declared after it.
            // The swap does no harm, because each line stores an independent literal and nothing
            // in the block reads a field.
            paycommon__error_msg_load_later = 2131100170;
            paycommon__wechat__open_fail_default_text = 2131100224;
        }
    }

    /**
     * Holds menu ids. The four literal fields are 2131558401, 2131558406, 2131558408 and
     * 2131558409. The one blank field takes 2131558400, the lowest value in the holder. The values
     * 2131558402 to 2131558405 and 2131558407 belong to no field here.
     */
    public static final class MenuIds {

        /**
         * Shares its name with StringIds.cashier__password_retrieve but not its value: 2131558401
         * here, 2131099834 there. If both holders are brought in with static wildcard imports, the
         * bare name is an ambiguity error at compile time, so qualify it with its holder.
         */
        public static final int cashier__password_retrieve = 2131558401;
        /**
         * Uses the prefix mtpay__ as it stands, which differs from the mpay__ prefix used
         * elsewhere. It is an ordinary constant at 2131558406.
         */
        public static final int mtpay__password_retrieve = 2131558406;
        public static final int paycommon__menu_main = 2131558408;
        /**
         * Directly follows paycommon__menu_main: 2131558408 and 2131558409.
         */
        public static final int paycommon__menu_password_retrieve = 2131558409;

        // Assigned in the static initializer, so it is not a compile-time constant.
        public static final int barcode__menu_order_confirm;

        static {
            // The only blank field in MenuIds, so a read of it is the only access to MenuIds that
            // causes initialization. The other four are inlined wherever they are read.
            barcode__menu_order_confirm = 2131558400;
        }
    }

    /**
     * Holds layout ids, with values from 2130903040 to 2130903285. Besides the barcode__ fields at
     * the end, one field in the middle of the literal list,
     * paycommon__open_wechatpaywithoutpsw_fail, has no initializer. It behaves like the blank
     * fields, not like its neighbours.
     */
    public static final class LayoutIds {

        /**
         * The abc_ layouts run from 2130903040 to 2130903064, with holes at 2130903049 to
         * 2130903051 and at 2130903057. Lists of layout ids built from this holder should
         * enumerate the names, never a numeric range.
         */
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_up_container = 2130903041;
        public static final int abc_action_bar_view_list_nav_layout = 2130903042;
        public static final int abc_action_menu_item_layout = 2130903043;
        public static final int abc_action_menu_layout = 2130903044;
        public static final int abc_action_mode_bar = 2130903045;
        public static final int abc_action_mode_close_item_material = 2130903046;
        public static final int abc_activity_chooser_view = 2130903047;
        public static final int abc_activity_chooser_view_list_item = 2130903048;
        /**
         * Skips from abc_activity_chooser_view_list_item at 2130903048 to 2130903052. The three
         * values between them are not declared in LayoutIds.
         */
        public static final int abc_expanded_menu_layout = 2130903052;
        public static final int abc_list_menu_item_checkbox = 2130903053;
        public static final int abc_list_menu_item_icon = 2130903054;
        public static final int abc_list_menu_item_layout = 2130903055;
        public static final int abc_list_menu_item_radio = 2130903056;
        public static final int abc_popup_menu_item_layout = 2130903058;
        public static final int abc_screen_content_include = 2130903059;
        public static final int abc_screen_simple = 2130903060;
        public static final int abc_screen_simple_overlay_action_mode = 2130903061;
        public static final int abc_screen_toolbar = 2130903062;
        public static final int abc_search_dropdown_item_icons_2line = 2130903063;
        public static final int abc_search_view = 2130903064;
        /**
         * The cashier__ layouts occupy 2130903077 to 2130903105 with no gap: twenty-nine values
         * for twenty-nine fields, in declaration order.
         */
        public static final int cashier__activity_mtcashier = 2130903077;
        public static final int cashier__activity_sms_verify = 2130903078;
        public static final int cashier__activity_webview = 2130903079;
        public static final int cashier__bankinfo_selector_with_labels = 2130903080;
        public static final int cashier__button_password_verify = 2130903081;
        public static final int cashier__card_numer_text = 2130903082;
        public static final int cashier__cash_ticket_list_empty_data = 2130903083;
        public static final int cashier__cash_ticket_select_item = 2130903084;
        public static final int cashier__cash_ticket_select_list = 2130903085;
        public static final int cashier__dialog_flash_pay = 2130903086;
        public static final int cashier__dialog_layout = 2130903087;
        public static final int cashier__dialog_trans_guide = 2130903088;
        public static final int cashier__flash_pay_label_item = 2130903089;
        public static final int cashier__fragment_card_number = 2130903090;
        public static final int cashier__fragment_confirm_card_num = 2130903091;
        public static final int cashier__guide_a_dialog = 2130903092;
        public static final int cashier__guide_b_dialog = 2130903093;
        public static final int cashier__layout_content = 2130903094;
        public static final int cashier__more_view_layout = 2130903095;
        public static final int cashier__mtwallelt_change_bank_dialog = 2130903096;
        public static final int cashier__mtwallet_change_listview_item = 2130903097;
        public static final int cashier__mtwallet_change_listview_item_unnormal = 2130903098;
        public static final int cashier__pay_list_footer_more = 2130903099;
        public static final int cashier__pay_type_item = 2130903100;
        public static final int cashier__pay_type_mtwallet_with_labels = 2130903101;
        public static final int cashier__pay_type_mtwallet_without_labels = 2130903102;
        public static final int cashier__pay_web_acitvity = 2130903103;
        public static final int cashier__trans_guide_agreement_name = 2130903104;
        public static final int cashier__vertical_divider = 2130903105;
        /**
         * The mapy__ entries, named as they stand, and the mpay__ entries share one unbroken run,
         * 2130903193 to 2130903220. The seven mapy__ values sit directly before
         * mpay__activity_bank_list at 2130903200.
         */
        public static final int mapy__dialog_with_button = 2130903193;
        public static final int mapy__fragment_verify_bankinfo = 2130903194;
        public static final int mapy__guide_dialog_with_button = 2130903195;
        public static final int mapy__identity_support_dialog = 2130903196;
        public static final int mapy__identity_support_listview_item = 2130903197;
        public static final int mapy__layout_btn_orange = 2130903198;
        public static final int mapy__layout_content = 2130903199;
        /**
         * The mpay__ layouts continue the run begun by the mapy__ entries: 2130903200 to
         * 2130903220, twenty-one consecutive values.
         */
        public static final int mpay__activity_bank_list = 2130903200;
        public static final int mpay__activity_camara_acitvity = 2130903201;
        public static final int mpay__bank_list_item = 2130903202;
        public static final int mpay__bank_list_title_item = 2130903203;
        public static final int mpay__bankcard_info_item = 2130903204;
        public static final int mpay__bankinfo_section = 2130903205;
        public static final int mpay__bind_card_success_dialog = 2130903206;
        public static final int mpay__datepicker_info_item = 2130903207;
        public static final int mpay__dialog_no_password_guide = 2130903208;
        public static final int mpay__fragment_bank_list = 2130903209;
        public static final int mpay__fragment_no_password_pay = 2130903210;
        public static final int mpay__help_dialog = 2130903211;
        public static final int mpay__layout_agreement = 2130903212;
        public static final int mpay__layout_bottom_tip = 2130903213;
        public static final int mpay__listview_alphabar = 2130903214;
        public static final int mpay__password_orange_btn = 2130903215;
        public static final int mpay__readonly_bankinfo_item = 2130903216;
        public static final int mpay__simple_bankinfo_item = 2130903217;
        public static final int mpay__simple_type_textview = 2130903218;
        public static final int mpay__smscode_info_item = 2130903219;
        public static final int mpay__voice_code_item = 2130903220;
        /**
         * The paycommon__ layouts take 2130903251 to 2130903275. Two of those values, 2130903255
         * and 2130903256, come from the static block, not from literals in this list.
         */
        public static final int paycommon__activity_base_fragment = 2130903251;
        public static final int paycommon__list_error = 2130903252;
        public static final int paycommon__list_progress = 2130903253;
        public static final int paycommon__mt_toast = 2130903254;
        /**
         * Declared without an initializer even though it sits among literal constants. The static
         * block at the end of LayoutIds assigns it 2130903256, between paycommon__mt_toast at
         * 2130903254 and the guide layout at 2130903257. As a blank final it cannot be a case
         * label, and reading it initializes LayoutIds.
         */
        public static final int paycommon__open_wechatpaywithoutpsw_fail;
        public static final int paycommon__open_wechatpaywithoutpsw_guide_layout = 2130903257;
        /**
         * paycommon__password_index through paycommon__safe_password run 2130903258 to 2130903266
         * in declaration order.
         */
        public static final int paycommon__password_index = 2130903258;
        public static final int paycommon__password_keyboard = 2130903259;
        public static final int paycommon__password_orange_btn = 2130903260;
        public static final int paycommon__password_retrieve = 2130903261;
        public static final int paycommon__password_verify_fragment = 2130903262;
        public static final int paycommon__password_verify_sms = 2130903263;
        public static final int paycommon__pull_to_refresh_center_header = 2130903264;
        public static final int paycommon__safe_keyboard = 2130903265;
        public static final int paycommon__safe_password = 2130903266;
        public static final int paycommon__web_action_bar_item = 2130903267;
        public static final int paycommon__web_action_bar_text_item = 2130903268;
        public static final int paycommon__web_actionbar_button = 2130903269;
        public static final int paycommon__web_layout = 2130903270;
        public static final int paycommon__wechat_no_password = 2130903271;
        public static final int paycommon__wechat_nopass_agreement_item = 2130903272;
        public static final int paycommon__wechat_nopass_info_item = 2130903273;
        public static final int paycommon__wechat_nopass_open_success_window = 2130903274;
        public static final int paycommon__wechat_nopass_two_button_window = 2130903275;
        /**
         * At 2130903285 the highest layout id here, with no paycommon__ or abc_ prefix.
         */
        public static final int support_simple_spinner_dropdown_item = 2130903285;

        // Assigned in the static initializer, so these are not compile-time constants.
        public static final int barcode__activity_bar_code;
        /**
         * The barcode__ layouts take six consecutive values, 2130903070 to 2130903075. That places
         * them between the last abc_ layout at 2130903064 and cashier__activity_mtcashier at
         * 2130903077, with 2130903065 to 2130903069 and 2130903076 left unused.
         */
        public static final int barcode__activity_order_confirm;
        public static final int barcode__dialog_choose_paytype;
        public static final int barcode__item_choose_pay_type;
        public static final int barcode__menu_dialog_layout;
        public static final int barcode__pay_manager;
        /**
         * Carries a paycommon__ prefix among barcode__ fields. Its value, 2130903255, fills the
         * hole between paycommon__mt_toast at 2130903254 and
         * paycommon__open_wechatpaywithoutpsw_fail at 2130903256.
         */
        public static final int paycommon__open_wechatpay_without_psw_success;

        static {
            // Eight blank fields are assigned here: the seven declared just above and one declared
            // earlier among the literal entries. Definite assignment only requires each blank
            // static final to be set once by the end of the static initializers, wherever it was
            // declared.
            barcode__activity_bar_code = 2130903070;
            barcode__activity_order_confirm = 2130903071;
            barcode__dialog_choose_paytype = 2130903072;
            barcode__item_choose_pay_type = 2130903073;
            barcode__menu_dialog_layout = 2130903074;
            barcode__pay_manager = 2130903075;
            paycommon__open_wechatpay_without_psw_success = 2130903255;
            // Sets the blank field declared among the literal constants earlier. Deleting this
            // line leaves that field unassigned, which is a compile error, not a silent zero.
            paycommon__open_wechatpaywithoutpsw_fail = 2130903256;
        }
    }

    /**
     * Holds view ids. Field order does not follow value order here: action_bar is 2131493012 and
     * the next field, action_bar_activity_content, is 2131492864. Sorting fields by name says
     * nothing about their numbers.
     */
    public static final class ViewIds {

        public static final int action_bar = 2131493012;
        public static final int action_bar_activity_content = 2131492864;
        public static final int action_bar_container = 2131493011;
        /**
         * The action_bar_ fields are scattered in value: action_bar_root is 2131493007,
         * action_bar_container 2131493011 and action_bar_subtitle 2131492980. Each must be looked
         * up by name.
         */
        public static final int action_bar_root = 2131493007;
        public static final int action_bar_spinner = 2131492865;
        public static final int action_bar_subtitle = 2131492980;
        public static final int action_bar_title = 2131492979;
        public static final int action_context_bar = 2131493013;
        public static final int action_menu_divider = 2131492866;
        public static final int action_menu_presenter = 2131492867;
        public static final int action_mode_bar = 2131493009;
        public static final int action_mode_bar_stub = 2131493008;
        public static final int action_mode_close_button = 2131492981;
        public static final int action_settings = 2131493791;
        public static final int actionbar_container = 2131493038;
        public static final int activity_chooser_view_content = 2131492982;
        public static final int agreement_container = 2131493155;
        public static final int agreement_layout = 2131493154;
        public static final int agreement_name = 2131493199;
        public static final int agreement_prefix = 2131493510;
        public static final int agreement_tip = 2131493383;
        /**
         * Fields named with plain words, such as always (2131492964), beginning (2131492962),
         * middle (2131492963), never (2131492967) and both (2131492969), are ordinary int ids.
         * They carry no behaviour beyond their number.
         */
        public static final int always = 2131492964;
        public static final int bank_error_desc = 2131493124;
        public static final int bank_icon = 2131493164;
        public static final int bank_label_container = 2131493125;
        public static final int bank_list = 2131493182;
        public static final int bank_name = 2131493123;
        public static final int bank_name_desc_label_container = 2131493122;
        public static final int bank_select_container = 2131493197;
        public static final int bank_tips = 2131493163;
        public static final int bankcard_bind_success_window = 2131493399;
        public static final int bankinfo_container = 2131493121;
        public static final int bankinfo_container_up_divider = 2131493374;
        public static final int bankinfo_edittext = 2131493395;
        public static final int bankinfo_title = 2131493373;
        public static final int banner = 2131493076;
        public static final int beginning = 2131492962;
        public static final int bind_card_success_title = 2131493401;
        public static final int bind_card_success_window_view = 2131493400;
        public static final int bind_card_tip_text = 2131493402;
        public static final int bindcard_text = 2131493379;
        public static final int block_view = 2131493545;
        public static final int both = 2131492969;
        public static final int bottom_tip = 2131493411;
        public static final int btn = 2131493126;
        /**
         * btn, btn1 and btn2 are 2131493126, 2131493370 and 2131493372. The numeric suffix says
         * nothing about value order or spacing.
         */
        public static final int btn1 = 2131493370;
        public static final int btn2 = 2131493372;
        public static final int btnLeft = 2131493385;
        public static final int btnRight = 2131493386;
        public static final int btn_back = 2131493390;
        public static final int btn_cancel = 2131493511;
        public static final int btn_cashier_get_code = 2131493116;
        public static final int btn_cashier_pay_confirm = 2131493112;
        public static final int btn_cashier_submit = 2131493118;
        public static final int btn_container = 2131493504;
        public static final int btn_flicker = 2131493391;
        public static final int btn_i_have_known = 2131493403;
        public static final int btn_ok = 2131493150;
        public static final int button = 2131493165;
        /**
         * The digit-named buttons are not numbered by digit. button1 through button9 are
         * 2131493533 to 2131493541, while button0 is 2131493542, one past button9. Code that maps
         * a digit d to its view must pick the field by name, because button0 + d gives button
         * d+1's id for d from 0 to 8 and no declared id for d = 9.
         */
        public static final int button0 = 2131493542;
        public static final int button1 = 2131493533;
        public static final int button2 = 2131493534;
        public static final int button3 = 2131493535;
        public static final int button4 = 2131493536;
        public static final int button5 = 2131493537;
        public static final int button6 = 2131493538;
        public static final int button7 = 2131493539;
        public static final int button8 = 2131493540;
        /**
         * button9, at 2131493541, is directly followed in value by button0 at 2131493542 and then
         * erase at 2131493543.
         */
        public static final int button9 = 2131493541;
        public static final int button_container = 2131493369;
        public static final int cancel = 2131493171;
        public static final int card_notice_layout = 2131493159;
        public static final int card_num_layout = 2131493167;
        public static final int cash_ticket_how_to_get = 2131493127;
        /**
         * cash_ticket_overdue_day is 2131493132 while cash_ticket_overdue_day_count is 2131493131.
         * The field that looks derived has the lower number.
         */
        public static final int cash_ticket_overdue_day = 2131493132;
        public static final int cash_ticket_overdue_day_count = 2131493131;
        public static final int cash_ticket_select_button = 2131493138;
        public static final int cash_ticket_select_price = 2131493137;
        public static final int cashier__submit = 2131493113;
        public static final int cashier_cash_ticket_bg = 2131493128;
        public static final int cashier_cash_ticket_buttom = 2131493136;
        public static final int cashier_cash_ticket_comment = 2131493130;
        public static final int cashier_cash_ticket_header = 2131493133;
        public static final int cashier_cash_ticket_header_help = 2131493134;
        public static final int cashier_cash_ticket_value = 2131493129;
        public static final int cashier_no_remaining_time = 2131493078;
        public static final int cashier_pay_check = 2131493196;
        public static final int cashier_pay_icon = 2131493189;
        public static final int cashier_remaining_time_txt = 2131493079;
        public static final int cashier_remaining_time_value = 2131493080;
        public static final int cashier_retrieve_password = 2131493790;
        public static final int cashier_top_progress = 2131493119;
        public static final int cashier_webview = 2131493120;
        public static final int checkbox = 2131493003;
        public static final int ckb_cashier_pay_check = 2131493194;
        public static final int ckb_cashier_use_credit = 2131493103;
        public static final int ckb_ignore = 2131493408;
        public static final int close = 2131493169;
        public static final int collapseActionView = 2131492965;
        public static final int confirm = 2131493405;
        public static final int confirm_btn = 2131493409;
        /**
         * container and content are unrelated ids, 2131493175 and 2131493172. Both names are
         * short, so an IDE completion can easily pick the wrong one; nothing in the types catches
         * it, since every field is an int.
         */
        public static final int container = 2131493175;
        public static final int content = 2131493172;
        public static final int content_container = 2131493502;
        public static final int credit_and_coupon_divider_down = 2131493104;
        public static final int credit_and_coupon_divider_up = 2131493092;
        public static final int decor_content_parent = 2131493010;
        public static final int default_activity_button = 2131492985;
        public static final int desc = 2131493185;
        public static final int desc_and_label_layout = 2131493192;
        public static final int description = 2131493337;
        public static final int disableHome = 2131492906;
        public static final int disabled = 2131492970;
        public static final int divider = 2131493198;
        public static final int divider_down = 2131493396;
        public static final int divider_up = 2131493384;
        public static final int edit_cashier_verify_code = 2131493117;
        public static final int edit_query = 2131493014;
        public static final int end = 2131492929;
        public static final int erase = 2131493543;
        public static final int expand_activities_button = 2131492983;
        public static final int expanded_menu = 2131493002;
        public static final int fee = 2131493170;
        /**
         * flash_pay_bank_discount_info, at 2131493158, lies outside the run that the other
         * flash_pay_ views share, 2131493139 to 2131493145.
         */
        public static final int flash_pay_bank_discount_info = 2131493158;
        public static final int flash_pay_label_container = 2131493144;
        public static final int flash_pay_loading = 2131493141;
        public static final int flash_pay_msg_layout = 2131493143;
        public static final int flash_pay_msg_text = 2131493145;
        public static final int flash_pay_paying_root = 2131493139;
        public static final int flash_pay_tip = 2131493142;
        public static final int flash_pay_title = 2131493140;
        public static final int foot_icon = 2131493381;
        public static final int foot_info_container = 2131493380;
        public static final int foot_text = 2131493382;
        public static final int forget_psw = 2131493527;
        public static final int head_info = 2131493086;
        public static final int head_notice = 2131493107;
        public static final int header = 2131493176;
        public static final int header_divider_up = 2131493181;
        public static final int header_image = 2131493088;
        public static final int header_info_money = 2131493090;
        public static final int header_info_name = 2131493091;
        public static final int home = 2131492869;
        public static final int homeAsUp = 2131492907;
        public static final int icon = 2131492987;
        public static final int ifRoom = 2131492966;
        public static final int image = 2131492984;
        public static final int img_arrow = 2131493070;
        public static final int img_card = 2131493166;
        public static final int img_coupon_txt = 2131493147;
        public static final int img_go = 2131493098;
        public static final int img_left = 2131493146;
        public static final int img_right = 2131493148;
        public static final int is_selected = 2131493184;
        public static final int label = 2131493180;
        public static final int label_layout = 2131493186;
        public static final int layout_business_info = 2131493087;
        public static final int layout_cashier_coupons = 2131493093;
        public static final int layout_cashier_meituan_credit = 2131493099;
        public static final int layout_cashier_more_view = 2131493173;
        public static final int layout_cashier_pay_item = 2131493188;
        public static final int layout_cashier_pay_type = 2131493110;
        public static final int layout_cashier_remaining_time = 2131493077;
        public static final int layout_head_info = 2131493085;
        public static final int limit_text = 2131493509;
        public static final int list = 2131493029;
        public static final int listMode = 2131492903;
        public static final int list_alpha_bar = 2131493412;
        public static final int list_item = 2131492986;
        public static final int logo_image = 2131493152;
        public static final int message = 2131493368;
        public static final int middle = 2131492963;
        public static final int modify_password = 2131493512;
        public static final int modify_password_iv = 2131493513;
        public static final int more = 2131493187;
        public static final int mpay__retrieve_password = 2131493792;
        public static final int mpay_agreements_layout = 2131493376;
        public static final int mpay_bindcard_layout = 2131493377;
        public static final int mpay_service_agreement = 2131493410;
        public static final int mt_message = 2131493501;
        public static final int name = 2131493183;
        public static final int name_label_desc_layout = 2131493190;
        public static final int napass_open_success_window_icon = 2131493404;
        public static final int need_bind = 2131493378;
        public static final int never = 2131492967;
        public static final int next_button = 2131493168;
        public static final int none = 2131492908;
        public static final int normal = 2131492904;
        public static final int notice_down = 2131493108;
        public static final int notice_layout = 2131493106;
        public static final int notice_up = 2131493105;
        public static final int page_tip = 2131493161;
        public static final int page_tip_up_divider = 2131493160;
        public static final int pager_chasier_banks = 2131493388;
        /**
         * The six password fields take 2131493519 to 2131493524 in order, so password0 + i equals
         * the field for digit i when i is 0 to 5. That holds only because of the literals written
         * here, and nothing in the code keeps it true if one changes.
         */
        public static final int password0 = 2131493519;
        public static final int password1 = 2131493520;
        public static final int password2 = 2131493521;
        public static final int password3 = 2131493522;
        public static final int password4 = 2131493523;
        public static final int password5 = 2131493524;
        public static final int password_row = 2131493518;
        /**
         * The pay__dynastic_view_ entries, named as they stand, take 2131492872 to 2131492876
         * consecutively.
         */
        public static final int pay__dynastic_view_emptyview = 2131492872;
        public static final int pay__dynastic_view_errorview = 2131492873;
        public static final int pay__dynastic_view_listview = 2131492874;
        public static final int pay__dynastic_view_listviewholder = 2131492875;
        public static final int pay__dynastic_view_progress = 2131492876;
        public static final int payment_down = 2131493111;
        public static final int payment_up = 2131493109;
        public static final int preview_layout = 2131493392;
        public static final int progress_circular = 2131492877;
        public static final int progress_horizontal = 2131492878;
        public static final int pullDownFromTop = 2131492971;
        public static final int pullUpFromBottom = 2131492972;
        public static final int pull_to_refresh_image = 2131493532;
        public static final int pull_to_refresh_view = 2131493135;
        public static final int pwd_retrieve_web_layout = 2131493525;
        public static final int radio = 2131493005;
        public static final int read_only_bankinfo_container = 2131493162;
        public static final int readonly_key = 2131493413;
        public static final int readonly_value = 2131493414;
        public static final int refreshing_image = 2131493531;
        /**
         * remain_time_min1, remain_time_min2, remain_time_sec1 and remain_time_sec2 are 2131493081
         * to 2131493084 in that order.
         */
        public static final int remain_time_min1 = 2131493081;
        public static final int remain_time_min2 = 2131493082;
        public static final int remain_time_sec1 = 2131493083;
        public static final int remain_time_sec2 = 2131493084;
        public static final int resend_code_btn = 2131493415;
        public static final int resend_sms = 2131493529;
        public static final int resize_image = 2131493089;
        public static final int retrieve_password = 2131493464;
        public static final int retrieve_password_iv = 2131493514;
        public static final int right_border = 2131493406;
        public static final int root = 2131493389;
        public static final int safe_keyboard = 2131493515;
        public static final int safe_password = 2131493526;
        public static final int search_badge = 2131493016;
        public static final int search_bar = 2131493015;
        public static final int search_button = 2131493017;
        public static final int search_close_btn = 2131493022;
        public static final int search_edit_frame = 2131493018;
        public static final int search_go_btn = 2131493024;
        public static final int search_mag_icon = 2131493019;
        public static final int search_plate = 2131493020;
        public static final int search_src_text = 2131493021;
        public static final int search_txt = 2131493149;
        public static final int search_voice_btn = 2131493025;
        public static final int section_down_divider = 2131493398;
        public static final int section_up_divider = 2131493397;
        public static final int sep = 2131493371;
        public static final int shortcut = 2131493004;
        public static final int showCustom = 2131492909;
        public static final int showHome = 2131492910;
        public static final int showTitle = 2131492911;
        public static final int sms_code = 2131493528;
        public static final int split_action_bar = 2131492880;
        public static final int sub_message = 2131493517;
        public static final int sub_title = 2131493179;
        public static final int submit_area = 2131493023;
        public static final int submit_btn = 2131493156;
        public static final int submit_button = 2131493375;
        public static final int subtitle_contianer = 2131493178;
        public static final int tabMode = 2131492905;
        /**
         * text (2131493426) and the blank title further down are unrelated, and neither is tied to
         * title_text at 2131493364.
         */
        public static final int text = 2131493426;
        public static final int tip = 2131493153;
        public static final int tip_text_down = 2131493394;
        public static final int tip_text_up = 2131493393;
        public static final int tips = 2131493301;
        public static final int title_container = 2131493177;
        public static final int title_holder = 2131493407;
        public static final int title_text = 2131493364;
        public static final int top_message = 2131493516;
        public static final int trans_guide_msg_layout = 2131493151;
        public static final int trans_logo_anim = 2131493157;
        /**
         * The txt_cashier_coupons_ fields are listed in name order but numbered differently: title
         * 2131493094, value 2131493095, count 2131493096, desc 2131493097.
         */
        public static final int txt_cashier_coupons_count = 2131493096;
        public static final int txt_cashier_coupons_desc = 2131493097;
        public static final int txt_cashier_coupons_title = 2131493094;
        public static final int txt_cashier_coupons_value = 2131493095;
        public static final int txt_cashier_credit = 2131493101;
        public static final int txt_cashier_credit_desc = 2131493102;
        public static final int txt_cashier_credit_title = 2131493100;
        public static final int txt_cashier_more_payment = 2131493174;
        public static final int txt_cashier_need_more = 2131493114;
        public static final int txt_cashier_pay_desc = 2131493193;
        public static final int txt_cashier_pay_name = 2131493191;
        public static final int txt_cashier_phone_num = 2131493115;
        public static final int type = 2131493387;
        /**
         * A literal field whose value, 2131493045, lies inside the range used by the blank fields
         * of ViewIds. It is the one number in 2131493039 to 2131493069 that the static block does
         * not assign.
         */
        public static final int type_holder = 2131493045;
        public static final int up = 2131492881;
        public static final int useLogo = 2131492912;
        public static final int verify_sms = 2131493530;
        public static final int wallet_bankcard_bind_success_window = 2131493555;
        public static final int wallet_layout = 2131493195;
        public static final int wallet_wechat_nopass_success_window_view = 2131493556;
        public static final int wallet_wechat_nopass_with_confirm_view = 2131493558;
        public static final int web_error_page = 2131493546;
        public static final int web_image = 2131493544;
        public static final int web_view_progress = 2131493547;
        public static final int webview = 2131492884;
        public static final int wechat_checkbox = 2131493549;
        public static final int wechat_data_load_error = 2131493551;
        public static final int wechat_no_password_agreement_text = 2131493552;
        public static final int wechat_no_password_info = 2131493550;
        public static final int wechat_no_password_info_item = 2131493553;
        public static final int wechat_no_password_info_text = 2131493554;
        public static final int wechat_nopass_container = 2131493548;
        public static final int wechat_nopass_open_confirm_container = 2131493559;
        public static final int wechat_nopass_open_success_title = 2131493557;
        public static final int withText = 2131492968;
        public static final int wrap_content = 2131492924;
        /**
         * The wx_nopass_ views are 2131493503 to 2131493508, but in a different order from their
         * names: tip_text is 2131493503, btn_known 2131493505, title_text 2131493506, btn_close
         * 2131493507 and btn_retry 2131493508.
         */
        public static final int wx_nopass_btn_close = 2131493507;
        public static final int wx_nopass_btn_known = 2131493505;
        public static final int wx_nopass_btn_retry = 2131493508;
        public static final int wx_nopass_tip_text = 2131493503;
        public static final int wx_nopass_title_text = 2131493506;

        // Assigned in the static initializer, so these are not compile-time constants.
        public static final int barcode_1d;
        /**
         * Every blank ViewIds field except title takes a value in 2131493039 to 2131493069, and
         * all of those values are used except 2131493045, which belongs to the literal
         * type_holder. For example, barcode_1d is 2131493042 and barcode_2d is 2131493044, with
         * barcode_num at 2131493043 between them.
         */
        public static final int barcode_2d;
        public static final int barcode__help;
        public static final int barcode__manager;
        public static final int barcode_back;
        public static final int barcode_num;
        public static final int barcode_overview;
        public static final int barcode_wxnopass_tips;
        public static final int barcode_wxnopass_title;
        public static final int bottom_title;
        /**
         * consume_name and consume_value are neighbours, 2131493051 and 2131493052. So are
         * paymode_name and paymode_value, and paymoney_name and paymoney_value. The neighbouring
         * values are just how they are listed and are not required.
         */
        public static final int consume_name;
        public static final int consume_value;
        public static final int discount;
        public static final int item_icon;
        public static final int item_msg;
        public static final int item_select;
        public static final int item_type;
        public static final int paymode_name;
        public static final int paymode_value;
        public static final int paymoney_name;
        public static final int paymoney_value;
        public static final int paytype_cancel;
        public static final int paytype_list;
        /**
         * submit is a blank field at 2131493058, distinct from the literal cashier__submit at
         * 2131493113, submit_btn at 2131493156 and submit_button at 2131493375.
         */
        public static final int submit;
        /**
         * title is blank like its neighbours, but its value, 2131492988, lies far below the
         * 2131493039 to 2131493069 range the other blank ViewIds fields use.
         */
        public static final int title;
        public static final int top_title;
        public static final int type_change;
        public static final int type_icon;
        public static final int type_name;
        public static final int update_barcode;
        public static final int wechat_pay_without_password;

        static {
            // Thirty-one blank fields are assigned here, one line each, matching the thirty-one
            // declared above. A missing line stops compilation, not leaving a field at zero. Since
            // the block stores only int literals, it cannot throw, so initializing ViewIds cannot
            // fail.
            barcode_1d = 2131493042;
            barcode_2d = 2131493044;
            barcode__help = 2131493066;
            barcode__manager = 2131493065;
            barcode_back = 2131493039;
            barcode_num = 2131493043;
            barcode_overview = 2131493041;
            barcode_wxnopass_tips = 2131493069;
            barcode_wxnopass_title = 2131493068;
            bottom_title = 2131493050;
            consume_name = 2131493051;
            consume_value = 2131493052;
            discount = 2131493053;
            item_icon = 2131493061;
            item_msg = 2131493063;
            item_select = 2131493064;
            item_type = 2131493062;
            paymode_name = 2131493054;
            paymode_value = 2131493055;
            paymoney_name = 2131493056;
            paymoney_value = 2131493057;
            paytype_cancel = 2131493059;
            paytype_list = 2131493060;
            submit = 2131493058;
            // Sets title to 2131492988, one above icon at 2131492987 in the literal list.
            title = 2131492988;
            top_title = 2131493040;
            type_change = 2131493046;
            type_icon = 2131493047;
            type_name = 2131493048;
            update_barcode = 2131493049;
            wechat_pay_without_password = 2131493067;
        }
    }

    /**
     * Holds dimension ids. The abc_ entries are not in value order:
     * abc_action_bar_default_height_material is 2131165191, and the next field,
     * abc_action_bar_icon_vertical_padding_material, is 2131165243.
     */
    public static final class DimenIds {

        public static final int abc_action_bar_default_height_material = 2131165191;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131165243;
        public static final int abc_action_bar_progress_bar_size = 2131165192;
        public static final int abc_action_bar_stacked_max_height = 2131165246;
        public static final int abc_action_bar_stacked_tab_max_width = 2131165247;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165248;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131165249;
        public static final int abc_action_button_min_height_material = 2131165250;
        public static final int abc_action_button_min_width_material = 2131165251;
        public static final int abc_action_button_min_width_overflow_material = 2131165252;
        public static final int abc_button_inset_horizontal_material = 2131165253;
        public static final int abc_button_inset_vertical_material = 2131165254;
        public static final int abc_button_padding_horizontal_material = 2131165255;
        public static final int abc_button_padding_vertical_material = 2131165256;
        /**
         * abc_config_prefDialogWidth, at 2131165219, sits between two runs of abc_ dimension
         * values and keeps its mixed-case name as it stands.
         */
        public static final int abc_config_prefDialogWidth = 2131165219;
        public static final int abc_control_corner_material = 2131165258;
        public static final int abc_control_inset_material = 2131165259;
        public static final int abc_control_padding_material = 2131165260;
        public static final int abc_dropdownitem_icon_width = 2131165266;
        public static final int abc_dropdownitem_text_padding_left = 2131165267;
        public static final int abc_dropdownitem_text_padding_right = 2131165268;
        public static final int abc_panel_menu_list_width = 2131165274;
        public static final int abc_search_view_preferred_width = 2131165277;
        public static final int abc_text_size_body_1_material = 2131165281;
        public static final int abc_text_size_body_2_material = 2131165282;
        public static final int abc_text_size_button_material = 2131165283;
        public static final int abc_text_size_caption_material = 2131165284;
        public static final int abc_text_size_display_1_material = 2131165285;
        public static final int abc_text_size_display_2_material = 2131165286;
        public static final int abc_text_size_display_3_material = 2131165287;
        public static final int abc_text_size_display_4_material = 2131165288;
        public static final int abc_text_size_headline_material = 2131165289;
        public static final int abc_text_size_large_material = 2131165290;
        public static final int abc_text_size_medium_material = 2131165291;
        public static final int abc_text_size_menu_material = 2131165293;
        public static final int abc_text_size_small_material = 2131165294;
        public static final int abc_text_size_subhead_material = 2131165295;
        public static final int abc_text_size_subtitle_material_toolbar = 2131165193;
        public static final int abc_text_size_title_material = 2131165296;
        public static final int abc_text_size_title_material_toolbar = 2131165194;
        /**
         * The barcode__ literal dimensions are 2131165298 to 2131165300 and 2131165305 to
         * 2131165311.
         */
        public static final int barcode__actionbar_padding_left_right = 2131165298;
        public static final int barcode__actionbar_title_margin_left = 2131165299;
        public static final int barcode__activity_horizontal_margin = 2131165300;
        /**
         * Jumps from barcode__activity_horizontal_margin at 2131165300 to 2131165305. The four
         * values between them, 2131165301 to 2131165304, are those the static block gives the
         * blank barcode__activity_order_confirm_ fields.
         */
        public static final int barcode__activity_vertical_margin = 2131165305;
        public static final int barcode__bottom_tip_margin_tip = 2131165306;
        public static final int barcode__dialog_pay_mode_change_max_height = 2131165307;
        public static final int barcode__menu_padding_bottom = 2131165308;
        public static final int barcode__menu_padding_top = 2131165309;
        public static final int barcode__menu_text_size = 2131165310;
        public static final int barcode__title_size = 2131165311;
        /**
         * The cashier__ dimensions fill 2131165312 to 2131165387 with no gap: seventy-six values
         * for seventy-six fields, in declaration order.
         */
        public static final int cashier__banner_indicator_below_size = 2131165312;
        public static final int cashier__banner_indicator_left_right_size = 2131165313;
        public static final int cashier__banner_indicator_width_size = 2131165314;
        public static final int cashier__card_num_apge_tip_height = 2131165315;
        public static final int cashier__content_container_padding_left_right = 2131165316;
        public static final int cashier__coupon_credit_layout_margin_bottom = 2131165317;
        public static final int cashier__credit_checkbox_width = 2131165318;
        public static final int cashier__credit_desc_margin_left = 2131165319;
        public static final int cashier__credit_padding_right = 2131165320;
        public static final int cashier__divider_height = 2131165321;
        public static final int cashier__drawable_padding = 2131165322;
        public static final int cashier__flash_pay_loading_width = 2131165323;
        public static final int cashier__head_info_name_dotted_line_margin_top = 2131165324;
        public static final int cashier__header_image_height_width = 2131165325;
        public static final int cashier__header_image_margin_Left_right = 2131165326;
        public static final int cashier__header_image_margin_top = 2131165327;
        public static final int cashier__header_margin_bottom = 2131165328;
        public static final int cashier__header_money_txt = 2131165329;
        public static final int cashier__header_name_txt = 2131165330;
        public static final int cashier__header_name_txt_margin_top = 2131165331;
        public static final int cashier__header_text_container_padding_bottom = 2131165332;
        public static final int cashier__header_text_container_padding_right = 2131165333;
        public static final int cashier__header_text_container_padding_top = 2131165334;
        public static final int cashier__header_tips_textsize = 2131165335;
        public static final int cashier__horizonal_divider_height_width = 2131165336;
        public static final int cashier__item_content = 2131165337;
        public static final int cashier__item_coupon_desc = 2131165338;
        public static final int cashier__item_coupon_desc_margin_left = 2131165339;
        public static final int cashier__item_height = 2131165340;
        public static final int cashier__item_label = 2131165341;
        public static final int cashier__item_label_width = 2131165342;
        public static final int cashier__item_padding_left_right = 2131165343;
        public static final int cashier__margin = 2131165344;
        public static final int cashier__margin_between_item = 2131165345;
        public static final int cashier__more_view_arrow_margin_left = 2131165346;
        public static final int cashier__more_view_layout_height = 2131165347;
        public static final int cashier__more_view_txt_size = 2131165348;
        public static final int cashier__need_more_margin_left = 2131165349;
        public static final int cashier__need_more_size = 2131165350;
        public static final int cashier__no_remaining_time_text = 2131165351;
        public static final int cashier__notice = 2131165352;
        public static final int cashier__notice_height = 2131165353;
        public static final int cashier__notice_padding_left_right = 2131165354;
        public static final int cashier__padding_left_right = 2131165355;
        public static final int cashier__page_tip_margin_bottom = 2131165356;
        public static final int cashier__page_tip_margin_left = 2131165357;
        public static final int cashier__page_tip_margin_top = 2131165358;
        public static final int cashier__page_tip_margin_top_without_context = 2131165359;
        public static final int cashier__page_tip_text_size = 2131165360;
        public static final int cashier__pay_confirm_margin_top_has_not_payment = 2131165361;
        public static final int cashier__pay_confirm_margin_top_has_payment = 2131165362;
        public static final int cashier__payment_checkbox_width = 2131165363;
        public static final int cashier__payment_icon_margin_right = 2131165364;
        public static final int cashier__payment_icon_width = 2131165365;
        public static final int cashier__payment_item_desc = 2131165366;
        public static final int cashier__payment_item_height = 2131165367;
        public static final int cashier__payment_item_name_margin_bottom = 2131165368;
        public static final int cashier__payment_item_name_size = 2131165369;
        public static final int cashier__payment_item_padding_left_right = 2131165370;
        public static final int cashier__payment_label_margin_left_right = 2131165371;
        public static final int cashier__payment_label_padding_left_right = 2131165372;
        public static final int cashier__remain_time_values_margin_top = 2131165373;
        public static final int cashier__remaining_colon_width = 2131165374;
        public static final int cashier__remaining_time_colon_size = 2131165375;
        public static final int cashier__remaining_time_display_margin = 2131165376;
        public static final int cashier__remaining_time_display_size = 2131165377;
        public static final int cashier__remaining_time_layout_height = 2131165378;
        public static final int cashier__remaining_time_text = 2131165379;
        public static final int cashier__remaining_time_text_margin_bottom = 2131165380;
        public static final int cashier__submit_button_height = 2131165381;
        public static final int cashier__submit_button_margin_left_right = 2131165382;
        public static final int cashier__submit_button_padding_bottom = 2131165383;
        public static final int cashier__submit_button_padding_left_right = 2131165384;
        public static final int cashier__submit_button_text = 2131165385;
        public static final int cashier__tips = 2131165386;
        public static final int cashier__trans_guide_radiu = 2131165387;
        /**
         * disabled_alpha_material_dark and disabled_alpha_material_light are 2131165415 and
         * 2131165416, separate from the cashier__ run that ends at 2131165387.
         */
        public static final int disabled_alpha_material_dark = 2131165415;
        public static final int disabled_alpha_material_light = 2131165416;
        /**
         * Apart from mpay__password_input_height at 2131165226, the mpay__ dimensions fill
         * 2131165439 to 2131165490 without a gap. They continue into mtpaysdk__button_textsize at
         * 2131165491.
         */
        public static final int mpay__agreement__checkbox_size = 2131165439;
        public static final int mpay__agreement_container_margin_top = 2131165440;
        public static final int mpay__agreement_container_padding_top = 2131165441;
        public static final int mpay__bankinfo_edittext_height = 2131165442;
        public static final int mpay__bankinfo_edittext_padding_left = 2131165443;
        public static final int mpay__bankinfo_item_divider_down_margin_top = 2131165444;
        public static final int mpay__bankinfo_padding = 2131165445;
        public static final int mpay__bindcard_chb_marign_left = 2131165446;
        public static final int mpay__bindcard_chb_size = 2131165447;
        public static final int mpay__bindcard_container_margin_left_right = 2131165448;
        public static final int mpay__bindcard_container_margin_top = 2131165449;
        public static final int mpay__bottom_tip_down_height = 2131165450;
        public static final int mpay__bottom_tip_down_padding_bottom = 2131165451;
        public static final int mpay__bottom_tip_down_padding_top = 2131165452;
        public static final int mpay__bottom_tip_down_padding_top_sms = 2131165453;
        public static final int mpay__bottom_tip_margin_top = 2131165454;
        public static final int mpay__bottom_tip_padding_left_right = 2131165455;
        public static final int mpay__bottom_tip_txt_size = 2131165456;
        public static final int mpay__confirm_bankinfo_agree_margin_left = 2131165457;
        public static final int mpay__divider_width = 2131165458;
        public static final int mpay__foot_icon_height = 2131165459;
        public static final int mpay__foot_icon_width = 2131165460;
        public static final int mpay__foot_info_container_margin_bottom = 2131165461;
        public static final int mpay__foot_info_container_margin_top = 2131165462;
        public static final int mpay__foot_info_margin_left = 2131165463;
        public static final int mpay__keyboard_button_height = 2131165464;
        public static final int mpay__padding_left_right = 2131165465;
        public static final int mpay__page_tip_margin_bottom = 2131165466;
        public static final int mpay__page_tip_margin_top = 2131165467;
        public static final int mpay__page_tip_text_size = 2131165468;
        /**
         * The one mpay__ dimension outside the run, at 2131165226. A check that tests whether a
         * value is an mpay__ dimension by range would wrongly leave it out.
         */
        public static final int mpay__password_input_height = 2131165226;
        public static final int mpay__simple_type_textview_height = 2131165469;
        public static final int mpay__simple_type_textview_padding_Left = 2131165470;
        public static final int mpay__sms_container_height = 2131165471;
        public static final int mpay__submit_button_margin_left_right = 2131165472;
        public static final int mpay__text_size_1 = 2131165473;
        public static final int mpay__text_size_2 = 2131165474;
        public static final int mpay__text_size_3 = 2131165475;
        public static final int mpay__text_size_4 = 2131165476;
        public static final int mpay__text_size_5 = 2131165477;
        public static final int mpay__text_size_6 = 2131165478;
        public static final int mpay__voice_code_content_margin_right = 2131165479;
        public static final int mpay__voice_code_content_size = 2131165480;
        public static final int mpay__voice_code_down_tip_height = 2131165481;
        public static final int mpay__voice_code_label_margin_right = 2131165482;
        public static final int mpay__voice_code_label_size = 2131165483;
        public static final int mpay__voice_code_layout_height = 2131165484;
        public static final int mpay__voice_code_padding_right = 2131165485;
        public static final int mpay__voice_code_send_btn = 2131165486;
        public static final int mpay__voice_code_send_btn_text_size = 2131165487;
        public static final int mpay__voice_code_tip_padding_bottom = 2131165488;
        public static final int mpay__voice_code_tip_padding_top = 2131165489;
        public static final int mpay__voice_code_tip_text_size = 2131165490;
        public static final int mtpaysdk__button_textsize = 2131165491;
        /**
         * The pay__ dimensions take 2131165514 to 2131165516, immediately followed by the
         * paycommon__ run at 2131165517.
         */
        public static final int pay__keyboard_button_height = 2131165514;
        public static final int pay__password_input_height = 2131165515;
        public static final int pay__safe_password_item_size = 2131165516;
        /**
         * The paycommon__ dimensions take 2131165517 to 2131165548 without a gap: thirty-two
         * values for thirty-two fields.
         */
        public static final int paycommon__divider_height = 2131165517;
        public static final int paycommon__horizonal_divider_height_width = 2131165518;
        public static final int paycommon__indicator_corner_radius = 2131165519;
        public static final int paycommon__indicator_internal_padding = 2131165520;
        public static final int paycommon__indicator_right_padding = 2131165521;
        public static final int paycommon__password_sub_message_margin_bottom = 2131165522;
        public static final int paycommon__password_sub_message_text_size = 2131165523;
        public static final int paycommon__password_top_message_margin_bottom = 2131165524;
        public static final int paycommon__password_top_message_margin_top = 2131165525;
        public static final int paycommon__password_top_message_text_size = 2131165526;
        public static final int paycommon__wechat__tip_pic_margin_top = 2131165527;
        public static final int paycommon__wechat_agreement_margin_bottom = 2131165528;
        public static final int paycommon__wechat_agreement_margin_top = 2131165529;
        public static final int paycommon__wechat_agreement_padding_left_right = 2131165530;
        public static final int paycommon__wechat_agreement_text_size = 2131165531;
        public static final int paycommon__wechat_button_height = 2131165532;
        public static final int paycommon__wechat_button_text_size = 2131165533;
        public static final int paycommon__wechat_content_padding_left_right = 2131165534;
        public static final int paycommon__wechat_content_pic_margin_left = 2131165535;
        public static final int paycommon__wechat_content_text_size = 2131165536;
        public static final int paycommon__wechat_dialog_width = 2131165537;
        public static final int paycommon__wechat_guide_dialog_radius = 2131165538;
        public static final int paycommon__wechat_guide_margin_top = 2131165539;
        public static final int paycommon__wechat_horizonal_divider_margin_top_bottom = 2131165540;
        public static final int paycommon__wechat_limit_margin_top = 2131165541;
        public static final int paycommon__wechat_no_pass_width = 2131165542;
        public static final int paycommon__wechat_open_fail_title_margin_top_bottom = 2131165543;
        public static final int paycommon__wechat_tip_margin_botttom = 2131165544;
        public static final int paycommon__wechat_tip_margin_top = 2131165545;
        public static final int paycommon__wechat_tip_pic_radius = 2131165546;
        public static final int paycommon__wechat_title_margin_top = 2131165547;
        public static final int paycommon__wechat_title_text_size = 2131165548;

        // Assigned in the static initializer, so these are not compile-time constants.
        public static final int barcode__activity_order_confirm_discount_item_margin;
        /**
         * As blank finals these cannot feed another constant expression. A static final int
         * declared elsewhere as one of them plus a number is itself not a constant, so it loses
         * inlining too and cannot be a case label.
         */
        public static final int barcode__activity_order_confirm_discount_margin_bottom;
        public static final int barcode__activity_order_confirm_discount_margin_left;
        public static final int barcode__activity_order_confirm_discount_text_size;

        static {
            // The four values run 2131165301 to 2131165304 in declaration order, filling the hole
            // in the barcode__ literal run exactly.
            barcode__activity_order_confirm_discount_item_margin = 2131165301;
            barcode__activity_order_confirm_discount_margin_bottom = 2131165302;
            barcode__activity_order_confirm_discount_margin_left = 2131165303;
            barcode__activity_order_confirm_discount_text_size = 2131165304;
        }
    }

    /**
     * Holds color ids. Two fields declared among the literal entries, barcode__order_item_divider
     * and black2, have no initializer. They are the only members here that are not constant
     * expressions, and they are the only ones whose read causes ColorIds to be initialized.
     */
    public static final class ColorIds {

        /**
         * abc_background_cache_hint_selector_material_dark and _light sit in a higher value run,
         * 2131427708 and up, than abc_input_method_navigation_guard at 2131427328 a few lines
         * below.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131427708;
        public static final int abc_background_cache_hint_selector_material_light = 2131427709;
        public static final int abc_input_method_navigation_guard = 2131427328;
        public static final int abc_primary_text_disable_only_material_dark = 2131427712;
        public static final int abc_primary_text_disable_only_material_light = 2131427713;
        public static final int abc_primary_text_material_dark = 2131427714;
        public static final int abc_primary_text_material_light = 2131427715;
        public static final int abc_search_url_text = 2131427716;
        public static final int abc_search_url_text_normal = 2131427329;
        public static final int abc_search_url_text_pressed = 2131427330;
        public static final int abc_search_url_text_selected = 2131427331;
        public static final int abc_secondary_text_material_dark = 2131427717;
        public static final int abc_secondary_text_material_light = 2131427718;
        public static final int accent_material_dark = 2131427332;
        public static final int accent_material_light = 2131427333;
        public static final int background_floating_material_dark = 2131427335;
        public static final int background_floating_material_light = 2131427336;
        public static final int background_material_dark = 2131427337;
        public static final int background_material_light = 2131427338;
        public static final int barcode__bg = 2131427339;
        public static final int barcode__dialog_divider = 2131427340;
        /**
         * A blank final. The static block at the end of ColorIds sets it to 2131427343, between
         * barcode__meituan_tip at 2131427342 and barcode__selector at 2131427344.
         */
        public static final int barcode__order_item_divider;
        public static final int barcode__divider = 2131427341;
        public static final int barcode__meituan_tip = 2131427342;
        public static final int barcode__selector = 2131427344;
        public static final int barcode__set_no_pass_desc = 2131427345;
        public static final int black1 = 2131427347;
        /**
         * Blank like barcode__order_item_divider. The static block gives it 2131427348, between
         * black1 at 2131427347 and black3 at 2131427349, so black1 through black4 still take four
         * consecutive values.
         */
        public static final int black2;
        public static final int black3 = 2131427349;
        public static final int black4 = 2131427350;
        public static final int bright_foreground_disabled_material_dark = 2131427351;
        public static final int bright_foreground_disabled_material_light = 2131427352;
        public static final int bright_foreground_inverse_material_dark = 2131427353;
        public static final int bright_foreground_inverse_material_light = 2131427354;
        public static final int bright_foreground_material_dark = 2131427355;
        public static final int bright_foreground_material_light = 2131427356;
        public static final int button_material_dark = 2131427357;
        public static final int button_material_light = 2131427358;
        /**
         * Most cashier__ colors run upward from 2131427359. This one, at 2131427726, belongs to a
         * separate higher run together with cashier__got_coupon_btn_txt at 2131427727 and
         * cashier__pay_name_text_color_selector at 2131427728.
         */
        public static final int cashier__actionbar_tab_text_color = 2131427726;
        public static final int cashier__background = 2131427359;
        public static final int cashier__bank_name = 2131427360;
        public static final int cashier__bg_notice = 2131427361;
        /**
         * Distinct from the unprefixed black1 (2131427347) and from mpay__black1 (2131427513).
         * These ids share only a suffix, and an int of one passes wherever another is expected.
         */
        public static final int cashier__black1 = 2131427362;
        public static final int cashier__black2 = 2131427363;
        public static final int cashier__black3 = 2131427364;
        public static final int cashier__black4 = 2131427365;
        public static final int cashier__camera_preview_background = 2131427366;
        public static final int cashier__cannot_know_bank = 2131427367;
        public static final int cashier__cardnum_hint = 2131427368;
        public static final int cashier__cash_ticket_background_color = 2131427369;
        public static final int cashier__cash_ticket_footer_bg = 2131427370;
        public static final int cashier__cash_ticket_gray = 2131427371;
        public static final int cashier__cash_ticket_head_bg = 2131427372;
        public static final int cashier__cash_ticket_overdue_day_count = 2131427373;
        public static final int cashier__cash_ticket_value = 2131427374;
        public static final int cashier__checkout_payment_divider = 2131427375;
        public static final int cashier__checkout_payment_text = 2131427376;
        public static final int cashier__confirm_card_number_divider = 2131427377;
        public static final int cashier__countdown_value = 2131427378;
        public static final int cashier__coupon_desc = 2131427379;
        public static final int cashier__divider = 2131427380;
        public static final int cashier__flash_pay_black = 2131427381;
        public static final int cashier__flash_pay_gray = 2131427382;
        public static final int cashier__flash_pay_guide_text = 2131427383;
        public static final int cashier__flash_pay_guide_tip = 2131427384;
        public static final int cashier__flash_pay_guide_yellow = 2131427385;
        public static final int cashier__flash_pay_yellow = 2131427386;
        /**
         * Shares its name with StringIds.cashier__got_coupon_btn_txt (2131099779). The two are
         * unrelated ids of different kinds, so the holder class must always be named when both are
         * in scope.
         */
        public static final int cashier__got_coupon_btn_txt = 2131427727;
        public static final int cashier__got_coupon_btn_txt_normal = 2131427387;
        public static final int cashier__got_coupon_dialog_success = 2131427388;

        /**
         * Resumes the lower cashier__ run at 2131427389, right after
         * cashier__got_coupon_dialog_success at 2131427388.
         */
        public static final int cashier__got_coupon_img_down = 2131427389;
        public static final int cashier__got_coupon_img_left_and_right = 2131427390;
        public static final int cashier__gray = 2131427391;
        public static final int cashier__gray_separator = 2131427392;
        public static final int cashier__green = 2131427393;
        public static final int cashier__header_tips_textcolor = 2131427394;
        public static final int cashier__labels_bg_stoke = 2131427395;
        public static final int cashier__labels_color = 2131427396;
        public static final int cashier__mtwallet_desc_bindcard_invalid = 2131427397;
        public static final int cashier__mtwallet_divider = 2131427398;
        public static final int cashier__mtwallet_label = 2131427399;
        public static final int cashier__mtwallet_select_bank_text = 2131427400;
        public static final int cashier__mtwallet_selected_bank_dialog_divider = 2131427401;
        public static final int cashier__mtwallet_selected_bank_discount = 2131427402;
        public static final int cashier__mtwallet_selected_bank_error = 2131427403;
        public static final int cashier__mtwallet_selected_bank_label = 2131427404;
        public static final int cashier__new_selector_pressed = 2131427405;
        public static final int cashier__notice = 2131427406;
        public static final int cashier__notice_divider = 2131427407;
        public static final int cashier__order_text_black = 2131427408;
        public static final int cashier__outer_divider_horizontal = 2131427409;
        public static final int cashier__pay_name_text_color_selector = 2131427728;
        public static final int cashier__pay_text_disabled = 2131427410;
        public static final int cashier__payment_desc_beyond_amout = 2131427411;
        public static final int cashier__payment_desc_error = 2131427412;
        public static final int cashier__payment_desc_event = 2131427413;
        public static final int cashier__payment_desc_normal = 2131427414;
        public static final int cashier__payment_name_disable = 2131427415;
        public static final int cashier__payment_name_enable = 2131427416;
        public static final int cashier__paytips_error = 2131427417;
        public static final int cashier__paytips_event = 2131427418;
        public static final int cashier__paytips_normal = 2131427419;
        public static final int cashier__red = 2131427420;
        public static final int cashier__red_text = 2131427421;
        public static final int cashier__red_tips = 2131427422;
        public static final int cashier__remaining_colon_display = 2131427423;
        public static final int cashier__remaining_time_display = 2131427424;
        public static final int cashier__remaining_time_text = 2131427425;
        public static final int cashier__selector_black = 2131427426;
        public static final int cashier__style_background = 2131427427;
        public static final int cashier__tab_normal = 2131427428;
        public static final int cashier__tab_selected = 2131427429;
        public static final int cashier__text_highlight = 2131427430;
        public static final int cashier__text_label = 2131427431;
        public static final int cashier__text_title = 2131427432;
        public static final int cashier__trans_guide_dialog_agreement_text = 2131427433;
        public static final int cashier__trans_guide_dialog_bg = 2131427434;
        public static final int cashier__trans_guide_dialog_black_bg = 2131427435;
        public static final int cashier__trans_guide_dialog_title = 2131427436;
        public static final int cashier__translucent = 2131427437;
        public static final int cashier__transparent = 2131427438;
        public static final int cashier__white = 2131427439;
        public static final int dim_foreground_disabled_material_dark = 2131427461;
        public static final int dim_foreground_disabled_material_light = 2131427462;
        public static final int dim_foreground_material_dark = 2131427463;
        public static final int dim_foreground_material_light = 2131427464;
        public static final int highlighted_text_material_dark = 2131427468;
        public static final int highlighted_text_material_light = 2131427469;
        public static final int hint_foreground_material_dark = 2131427470;
        public static final int hint_foreground_material_light = 2131427471;
        public static final int material_blue_grey_800 = 2131427493;
        public static final int material_blue_grey_900 = 2131427494;
        public static final int material_blue_grey_950 = 2131427495;
        public static final int material_deep_teal_200 = 2131427496;
        public static final int material_deep_teal_500 = 2131427497;
        /**
         * The mpay__ colors at this position run from 2131427505 to 2131427549. The three mpay__
         * selector entries among them sit apart at 2131427732 to 2131427734.
         */
        public static final int mpay__background = 2131427505;
        public static final int mpay__background_card_num = 2131427506;
        public static final int mpay__bank_name = 2131427507;
        public static final int mpay__bankinfo_hint = 2131427508;
        public static final int mpay__bg_divider = 2131427509;
        public static final int mpay__bg_voice_code = 2131427510;
        public static final int mpay__bg_voice_code_send_btn_normal = 2131427511;
        public static final int mpay__bind_card_button_ok = 2131427512;
        public static final int mpay__black1 = 2131427513;
        public static final int mpay__black2 = 2131427514;
        public static final int mpay__black3 = 2131427515;
        public static final int mpay__black4 = 2131427516;
        public static final int mpay__black5 = 2131427517;
        public static final int mpay__button_bg_disable = 2131427518;
        public static final int mpay__button_bg_enable = 2131427519;
        public static final int mpay__button_bg_press = 2131427520;
        public static final int mpay__camera_preview_background = 2131427521;
        public static final int mpay__cannot_know_bank = 2131427522;
        public static final int mpay__confirm_card_number_divider = 2131427523;
        public static final int mpay__confirm_no_psw = 2131427524;
        public static final int mpay__dark_blue = 2131427525;
        public static final int mpay__dark_green = 2131427526;
        public static final int mpay__dark_orange = 2131427527;
        public static final int mpay__dialog_background = 2131427528;
        public static final int mpay__dialog_orange = 2131427529;
        public static final int mpay__disabled = 2131427530;
        public static final int mpay__gray_separator = 2131427531;
        public static final int mpay__green = 2131427532;
        public static final int mpay__keyboard_button_action = 2131427533;
        public static final int mpay__keyboard_button_digit = 2131427534;
        public static final int mpay__keyboard_button_pressed = 2131427535;
        public static final int mpay__keyboard_line = 2131427536;
        public static final int mpay__keyboard_text = 2131427537;
        public static final int mpay__light_blue = 2131427538;
        public static final int mpay__orange = 2131427539;
        public static final int mpay__password_line = 2131427540;
        public static final int mpay__payment_desc_beyond_amout = 2131427541;
        public static final int mpay__payment_desc_error = 2131427542;
        public static final int mpay__payment_desc_event = 2131427543;
        public static final int mpay__payment_desc_normal = 2131427544;
        /**
         * Part of the higher value run with mpay__sms_text_color_selector and
         * mpay__text_color_selector (2131427733 and 2131427734). The value is far from its
         * alphabetical neighbours.
         */
        public static final int mpay__payment_text_color_primary_selector = 2131427732;
        public static final int mpay__selector_black = 2131427545;
        public static final int mpay__sms_disable = 2131427546;
        public static final int mpay__sms_text_color_selector = 2131427733;
        public static final int mpay__text_color_selector = 2131427734;
        public static final int mpay__translucent = 2131427547;
        public static final int mpay__white = 2131427548;
        public static final int mpay__white_disabled = 2131427549;
        public static final int mtpaysdk__bg_button_disabled = 2131427550;
        public static final int mtpaysdk__bg_button_enabled = 2131427551;
        public static final int mtpaysdk__bg_button_pressed = 2131427552;
        public static final int mtpaysdk__button_textcolor = 2131427553;
        /**
         * pay__black2 (2131427579) is unrelated to the blank black2 (2131427348), cashier__black2
         * and mpay__black2, despite the shared suffix.
         */
        public static final int pay__black2 = 2131427579;
        public static final int pay__keyboard_button_action = 2131427580;
        public static final int pay__keyboard_button_digit = 2131427581;
        public static final int pay__keyboard_button_pressed = 2131427582;
        public static final int pay__keyboard_line = 2131427583;
        public static final int pay__keyboard_text = 2131427584;
        public static final int pay__password_line = 2131427585;
        public static final int paycommon__actionbar_light_gray = 2131427586;
        public static final int paycommon__actionbar_title = 2131427587;
        public static final int paycommon__background_color = 2131427588;
        public static final int paycommon__bg_button_disabled = 2131427589;
        public static final int paycommon__bg_button_enabled = 2131427590;
        public static final int paycommon__bg_button_pressed = 2131427591;
        public static final int paycommon__bg_half_transparent = 2131427592;
        public static final int paycommon__common_detail_item_highlight_green = 2131427593;
        public static final int paycommon__common_detail_item_highlight_orange = 2131427594;
        public static final int paycommon__common_detail_item_name = 2131427595;
        public static final int paycommon__common_detail_item_value = 2131427596;
        public static final int paycommon__detail_background = 2131427597;
        public static final int paycommon__divider = 2131427598;
        public static final int paycommon__green = 2131427599;
        public static final int paycommon__mtwallet_text_color = 2131427600;
        public static final int paycommon__outer_divider_horizontal = 2131427601;
        public static final int paycommon__password_input_dialog_line = 2131427602;
        public static final int paycommon__password_input_dialog_stroke = 2131427603;
        public static final int paycommon__safe_keyboard_title_bg = 2131427604;
        public static final int paycommon__safe_psw_background_color = 2131427605;
        public static final int paycommon__selector_black = 2131427606;
        public static final int paycommon__style_background = 2131427607;
        public static final int paycommon__translucent = 2131427608;
        public static final int paycommon__verify_psw_divider = 2131427609;
        /**
         * Has the same name as StyleIds.paycommon__wechat_agreement (2131231154). Here it is
         * 2131427610.
         */
        public static final int paycommon__wechat_agreement = 2131427610;
        public static final int paycommon__wechat_button_ok = 2131427611;
        public static final int paycommon_bg_verify_psw = 2131427612;
        public static final int primary_dark_material_dark = 2131427614;
        public static final int primary_dark_material_light = 2131427615;
        public static final int primary_material_dark = 2131427616;
        public static final int primary_material_light = 2131427617;
        public static final int primary_text_default_material_dark = 2131427618;
        public static final int primary_text_default_material_light = 2131427619;
        public static final int primary_text_disabled_material_dark = 2131427620;
        public static final int primary_text_disabled_material_light = 2131427621;
        public static final int ripple_material_dark = 2131427624;
        public static final int ripple_material_light = 2131427625;
        public static final int secondary_text_default_material_dark = 2131427626;
        public static final int secondary_text_default_material_light = 2131427627;
        public static final int secondary_text_disabled_material_dark = 2131427628;
        public static final int secondary_text_disabled_material_light = 2131427629;
        public static final int switch_thumb_normal_material_dark = 2131427640;
        public static final int switch_thumb_normal_material_light = 2131427641;
        /**
         * The unprefixed white, at 2131427707, is separate from cashier__white (2131427439) and
         * mpay__white (2131427548).
         */
        public static final int white = 2131427707;

        // Assigned in the static initializer, so these are not compile-time constants.
        static {
            // Assigns only the two blank fields declared earlier among the literal entries.
            // Removing either line breaks compilation. A new literal field elsewhere in ColorIds
            // needs no change here, but a new blank one does.
            barcode__order_item_divider = 2131427343;
            black2 = 2131427348;
        }
    }

    /**
     * Holds style and theme ids. The blank fields and their static block sit between the
     * RtlOverlay_ entries and SafePasswordItemStyle, not at the end. The placement has no effect,
     * because the literal fields are constant variables and the block reads none of them.
     */
    public final static class StyleIds {

        /**
         * Style names keep their capital letters and underscores as they stand. They are plain int
         * fields like the lowercase names in the other holders.
         */
        public static final int Animation_AppCompat_DropDownUp = 2131230863;
        public static final int Base_Animation_AppCompat_DropDownUp = 2131230868;
        public static final int Base_TextAppearance_AppCompat = 2131230777;
        public static final int Base_TextAppearance_AppCompat_Body1 = 2131230778;
        public static final int Base_TextAppearance_AppCompat_Body2 = 2131230779;
        public static final int Base_TextAppearance_AppCompat_Button = 2131230755;
        public static final int Base_TextAppearance_AppCompat_Caption = 2131230780;
        public static final int Base_TextAppearance_AppCompat_Display1 = 2131230781;
        public static final int Base_TextAppearance_AppCompat_Display2 = 2131230782;
        public static final int Base_TextAppearance_AppCompat_Display3 = 2131230783;
        public static final int Base_TextAppearance_AppCompat_Display4 = 2131230784;
        public static final int Base_TextAppearance_AppCompat_Headline = 2131230785;
        public static final int Base_TextAppearance_AppCompat_Inverse = 2131230732;
        public static final int Base_TextAppearance_AppCompat_Large = 2131230786;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131230733;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131230787;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131230788;
        public static final int Base_TextAppearance_AppCompat_Medium = 2131230789;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131230734;
        public static final int Base_TextAppearance_AppCompat_Menu = 2131230790;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131230871;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131230791;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131230792;
        public static final int Base_TextAppearance_AppCompat_Small = 2131230793;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131230735;
        public static final int Base_TextAppearance_AppCompat_Subhead = 2131230794;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131230736;
        public static final int Base_TextAppearance_AppCompat_Title = 2131230795;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131230737;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131230853;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131230796;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131230797;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131230798;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131230799;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131230800;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131230801;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131230872;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131230804;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131230805;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131230806;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131230807;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131230873;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131230808;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131230809;
        public static final int Base_ThemeOverlay_AppCompat = 2131230882;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131230883;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131230884;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131230885;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131230887;
        public static final int Base_Theme_AppCompat = 2131230810;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131230874;
        public static final int Base_Theme_AppCompat_Dialog = 2131230738;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131230722;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131230876;
        public static final int Base_Theme_AppCompat_Light = 2131230811;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131230878;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131230739;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131230723;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131230880;
        public static final int Base_V11_Theme_AppCompat_Dialog = 2131230741;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131230742;
        public static final int Base_V21_Theme_AppCompat = 2131230812;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131230813;
        public static final int Base_V21_Theme_AppCompat_Light = 2131230814;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131230815;
        public static final int Base_V7_Theme_AppCompat = 2131230888;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131230889;
        public static final int Base_V7_Theme_AppCompat_Light = 2131230890;
        public static final int Base_Widget_AppCompat_ActionBar = 2131230895;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131230896;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131230897;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131230817;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131230818;
        public static final int Base_Widget_AppCompat_ActionButton = 2131230819;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131230820;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131230821;
        public static final int Base_Widget_AppCompat_ActionMode = 2131230898;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131230899;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131230753;
        public static final int Base_Widget_AppCompat_Button = 2131230822;
        public static final int Base_Widget_AppCompat_Button_Small = 2131230825;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131230902;
        /**
         * At 2131230720 the lowest value in StyleIds, though it is listed in the middle by name.
         */
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131230720;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131230903;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131230829;
        public static final int Base_Widget_AppCompat_EditText = 2131230754;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131230904;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131230905;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131230906;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131230831;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131230832;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131230833;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131230834;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131230835;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131230836;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131230838;
        public static final int Base_Widget_AppCompat_ListView_Menu = 2131230839;
        public static final int Base_Widget_AppCompat_PopupMenu = 2131230840;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131230841;
        public static final int Base_Widget_AppCompat_PopupWindow = 2131230908;
        public static final int Base_Widget_AppCompat_ProgressBar = 2131230744;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131230745;
        public static final int Base_Widget_AppCompat_RatingBar = 2131230842;
        public static final int Base_Widget_AppCompat_SearchView = 2131230909;
        public static final int Base_Widget_AppCompat_Spinner = 2131230844;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131230724;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131230845;
        public static final int Base_Widget_AppCompat_Toolbar = 2131230912;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131230846;
        /**
         * PaymentTheme, at 2131230937, is a literal constant like the AppCompat-style entries
         * around it.
         */
        public static final int PaymentTheme = 2131230937;
        public static final int Platform_AppCompat = 2131230746;
        public static final int Platform_AppCompat_Light = 2131230747;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131230764;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131230766;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131230767;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131230768;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131230774;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131230769;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131230770;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131230771;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131230772;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131230773;

        // Assigned in the static initializer, so these are not compile-time constants.
        public static final int barcode__dialogWindowAnim;
        /**
         * Declared after barcode__dialogWindowAnim, but assigned first, with 2131231111 against
         * 2131231112. The reversed order is harmless because each line stores an independent
         * literal.
         */
        public static final int barcode__dialogDimPanel;

        static {
            // Both values come right before cashier__big_button at 2131231113. The barcode__,
            // cashier__, mpay__ and mtpaysdk styles therefore form one unbroken run from
            // 2131231111 through 2131231142.
            barcode__dialogDimPanel = 2131231111;
            barcode__dialogWindowAnim = 2131231112;
        }

        /**
         * Resumes the literal entries after the static block. A literal field declared after a
         * static block is still a constant variable, usable and inlined by readers whether or not
         * the block has run.
         */
        public static final int SafePasswordItemStyle = 2131230938;
        public static final int TextAppearance_AppCompat = 2131230941;
        public static final int TextAppearance_AppCompat_Body1 = 2131230942;
        public static final int TextAppearance_AppCompat_Body2 = 2131230943;
        public static final int TextAppearance_AppCompat_Button = 2131230944;
        public static final int TextAppearance_AppCompat_Caption = 2131230945;
        public static final int TextAppearance_AppCompat_Display1 = 2131230946;
        public static final int TextAppearance_AppCompat_Display2 = 2131230947;
        public static final int TextAppearance_AppCompat_Display3 = 2131230948;
        public static final int TextAppearance_AppCompat_Display4 = 2131230949;
        public static final int TextAppearance_AppCompat_Headline = 2131230950;
        public static final int TextAppearance_AppCompat_Inverse = 2131230951;
        public static final int TextAppearance_AppCompat_Large = 2131230952;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2131230953;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131230954;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131230955;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131230956;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131230957;
        public static final int TextAppearance_AppCompat_Medium = 2131230958;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131230959;
        public static final int TextAppearance_AppCompat_Menu = 2131230960;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131230961;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131230962;
        public static final int TextAppearance_AppCompat_Small = 2131230963;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2131230964;
        public static final int TextAppearance_AppCompat_Subhead = 2131230965;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131230966;
        public static final int TextAppearance_AppCompat_Title = 2131230967;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2131230968;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131230969;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131230970;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131230971;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131230972;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131230973;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131230974;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131230975;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131230976;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131230977;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131230980;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131230982;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131230983;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2131230984;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131230985;
        public static final int TextAppearance_MeituanPay_ActionBar_Title = 2131230993;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131230994;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131230995;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131230996;
        public static final int ThemeOverlay_AppCompat = 2131231018;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2131231019;
        public static final int ThemeOverlay_AppCompat_Dark = 2131231020;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131231021;
        public static final int ThemeOverlay_AppCompat_Light = 2131231024;
        public static final int Theme_AppCompat = 2131230997;
        public static final int Theme_AppCompat_CompactMenu = 2131230998;
        public static final int Theme_AppCompat_Dialog = 2131230999;
        public static final int Theme_AppCompat_DialogWhenLarge = 2131231002;
        public static final int Theme_AppCompat_Light = 2131231003;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131231004;
        public static final int Theme_AppCompat_Light_Dialog = 2131231005;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131231008;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131231009;
        public static final int Theme_AppCompat_NoActionBar = 2131231010;
        public static final int Widget_AppCompat_ActionBar = 2131231030;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131231031;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131231032;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131231033;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131231034;
        public static final int Widget_AppCompat_ActionButton = 2131231035;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131231036;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131231037;
        public static final int Widget_AppCompat_ActionMode = 2131231038;
        public static final int Widget_AppCompat_ActivityChooserView = 2131231039;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131231040;
        public static final int Widget_AppCompat_Button = 2131231041;
        public static final int Widget_AppCompat_Button_Small = 2131231046;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2131231051;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2131231052;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131231053;
        public static final int Widget_AppCompat_EditText = 2131231054;
        public static final int Widget_AppCompat_Light_ActionBar = 2131231056;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131231057;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131231058;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131231059;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131231060;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131231061;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131231062;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131231063;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131231064;
        public static final int Widget_AppCompat_Light_ActionButton = 2131231065;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131231066;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131231067;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131231068;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131231069;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131231070;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131231071;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131231072;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131231073;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131231074;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131231075;
        public static final int Widget_AppCompat_Light_SearchView = 2131231076;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131231077;
        public static final int Widget_AppCompat_ListPopupWindow = 2131231079;
        public static final int Widget_AppCompat_ListView_DropDown = 2131231081;
        public static final int Widget_AppCompat_ListView_Menu = 2131231082;
        public static final int Widget_AppCompat_PopupMenu = 2131231083;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131231084;
        public static final int Widget_AppCompat_PopupWindow = 2131231085;
        public static final int Widget_AppCompat_ProgressBar = 2131231086;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131231087;
        public static final int Widget_AppCompat_RatingBar = 2131231088;
        public static final int Widget_AppCompat_SearchView = 2131231091;
        public static final int Widget_AppCompat_Spinner = 2131231095;
        public static final int Widget_AppCompat_Spinner_DropDown = 2131231096;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131231097;
        public static final int Widget_AppCompat_Spinner_Underlined = 2131231098;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 2131231099;
        public static final int Widget_AppCompat_Toolbar = 2131231100;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131231101;
        /**
         * The cashier__ styles take 2131231113 to 2131231130: eighteen consecutive values for
         * eighteen fields.
         */
        public static final int cashier__big_button = 2131231113;
        public static final int cashier__dotted_line = 2131231114;
        public static final int cashier__fullscreen_dialog = 2131231115;
        public static final int cashier__header_tips_content = 2131231116;
        public static final int cashier__item_layout = 2131231117;
        public static final int cashier__middle_button = 2131231118;
        public static final int cashier__notice = 2131231119;
        public static final int cashier__order_content = 2131231120;
        public static final int cashier__order_content_discount = 2131231121;
        public static final int cashier__order_content_pay = 2131231122;
        public static final int cashier__order_desc = 2131231123;
        public static final int cashier__order_label = 2131231124;
        public static final int cashier__order_title = 2131231125;
        public static final int cashier__outer_divider_horizontal = 2131231126;
        public static final int cashier__remaining_time_container = 2131231127;
        public static final int cashier__remaining_time_display_colon = 2131231128;
        public static final int cashier__remaining_time_display_num = 2131231129;
        public static final int cashier__transparent_dialog = 2131231130;
        /**
         * The mpay__ styles continue at 2131231131 to 2131231139, directly after the cashier__
         * run.
         */
        public static final int mpay__BankInfoEditText = 2131231131;
        public static final int mpay__BottomTip = 2131231132;
        public static final int mpay__MeituanPayDialog = 2131231133;
        public static final int mpay__PasswordInputItemStyle = 2131231134;
        public static final int mpay__Translucent = 2131231135;
        public static final int mpay__bank_title = 2131231136;
        public static final int mpay__camera_tip = 2131231137;
        public static final int mpay__comfirm_btn_orange = 2131231138;
        public static final int mpay__voice_code_divider = 2131231139;
        /**
         * The mtpaysdk entries, two with a double underscore and one without, take 2131231140 to
         * 2131231142.
         */
        public static final int mtpaysdk__credit_checkbox = 2131231140;
        public static final int mtpaysdk__payment_checkbox = 2131231141;
        public static final int mtpaysdk_button = 2131231142;
        /**
         * The paycommon__ styles start at 2131231147, leaving 2131231143 to 2131231146 unused in
         * StyleIds, and run to 2131231157.
         */
        public static final int paycommon__PasswordKeyboardButtonStyle = 2131231147;
        public static final int paycommon__dividerH = 2131231148;
        public static final int paycommon__dividerH_2 = 2131231149;
        public static final int paycommon__dividerV_2 = 2131231150;
        public static final int paycommon__horizonal_divider = 2131231151;
        public static final int paycommon__outer_divider_horizontal = 2131231152;
        public static final int paycommon__vertical_divider = 2131231153;
        /**
         * The same name as ColorIds.paycommon__wechat_agreement, with a different value,
         * 2131231154. Static wildcard imports of both holders make the bare name ambiguous.
         */
        public static final int paycommon__wechat_agreement = 2131231154;
        public static final int paycommon__wechat_button = 2131231155;
        public static final int paycommon__wechat_content = 2131231156;
        public static final int paycommon__wechat_tip_pic = 2131231157;
        /**
         * The wallet__ styles, 2131231160 and 2131231161, come after a two-value gap following the
         * paycommon__ run. 2131231161 is the highest style id here.
         */
        public static final int wallet__progress_bar_style_horizontal = 2131231160;
        public static final int wallet__submit_button = 2131231161;
    }
}
