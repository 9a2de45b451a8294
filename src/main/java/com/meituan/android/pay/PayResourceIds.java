/*
 * Gathers resource ids into nested classes by resource type so code can name them through one
 * class; every field only copies the matching R field and adds no logic. R is the pay package's
 * own generated class, found without an import because it shares the package, so a resource
 * renamed or dropped from the build stops this class from compiling. The capitalised classes and
 * the lowercase id, layout and string classes are separate holders, and some ids appear in both.
 */
package com.meituan.android.pay;

/**
 * The pay and pay-common resources by kind, aliasing the generated R.
 */
public final class PayResourceIds {

    /**
     * Color ids; each value is an id to pass to a resource lookup, not a color value itself.
     */
    public static final class ColorRes {
        /**
         * Field names are copied from R exactly, spelling included, since each must match a
         * generated field.
         */
        public static final int mpay__payment_desc_beyond_amout = R.color.mpay__payment_desc_beyond_amout;
        public static final int mpay__payment_desc_error = R.color.mpay__payment_desc_error;
        public static final int mpay__payment_desc_event = R.color.mpay__payment_desc_event;
        public static final int mpay__payment_desc_normal = R.color.mpay__payment_desc_normal;
        /**
         * paycommon__background_color is the one non-mpay__ entry here; it resolves through the
         * same R as the rest.
         */
        public static final int paycommon__background_color = R.color.paycommon__background_color;
    }

    /**
     * Drawable ids mixing cashier__, mpay__ and paycommon__ prefixes; the prefix is part of the
     * resource name and does not select a different R class.
     */
    public static final class DrawableRes {
        public static final int cashier__flicker_normal = R.drawable.cashier__flicker_normal;
        public static final int cashier__flicker_pressed = R.drawable.cashier__flicker_pressed;
        public static final int mpay__bank_default_pic = R.drawable.mpay__bank_default_pic;
        public static final int mpay__translucent = R.drawable.mpay__translucent;
        public static final int paycommon__list_refresh_loading = R.drawable.paycommon__list_refresh_loading;
    }

    /**
     * View ids for findViewById; these are flat names, so one id such as title may sit in several
     * layouts and only the view tree searched decides which view is found.
     */
    public static final class IdRes {
        public static final int agreement_container = R.id.agreement_container;
        public static final int agreement_name = R.id.agreement_name;
        public static final int agreement_tip = R.id.agreement_tip;
        public static final int bank_icon = R.id.bank_icon;
        public static final int bind_card_tip_text = R.id.bind_card_tip_text;
        public static final int block_view = R.id.block_view;
        public static final int btn1 = R.id.btn1;
        public static final int btn2 = R.id.btn2;
        /**
         * Entries keep ASCII order of names, which is why btn1 and btn2 precede btnLeft and
         * btnRight, and those precede btn_back; keep that order when adding.
         */
        public static final int btnLeft = R.id.btnLeft;
        public static final int btnRight = R.id.btnRight;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_flicker = R.id.btn_flicker;
        public static final int btn_i_have_known = R.id.btn_i_have_known;
        public static final int button_container = R.id.button_container;
        public static final int cancel = R.id.cancel;
        public static final int card_num_layout = R.id.card_num_layout;
        public static final int checkbox = R.id.checkbox;
        public static final int confirm = R.id.confirm;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int content = R.id.content;
        public static final int description = R.id.description;
        public static final int image = R.id.image;
        public static final int img_card = R.id.img_card;
        public static final int message = R.id.message;
        public static final int modify_password = R.id.modify_password;
        public static final int name = R.id.name;
        public static final int next_button = R.id.next_button;
        /**
         * The four pay__dynastic_view_ ids only share a prefix; each is still its own id.
         */
        public static final int pay__dynastic_view_emptyview = R.id.pay__dynastic_view_emptyview;
        public static final int pay__dynastic_view_errorview = R.id.pay__dynastic_view_errorview;
        public static final int pay__dynastic_view_listviewholder = R.id.pay__dynastic_view_listviewholder;
        public static final int pay__dynastic_view_progress = R.id.pay__dynastic_view_progress;
        public static final int preview_layout = R.id.preview_layout;
        public static final int pwd_retrieve_web_layout = R.id.pwd_retrieve_web_layout;
        public static final int retrieve_password = R.id.retrieve_password;
        public static final int root = R.id.root;
        public static final int sep = R.id.sep;
        public static final int text = R.id.text;
        public static final int tips = R.id.tips;
        public static final int title = R.id.title;
        public static final int type = R.id.type;
        public static final int web_image = R.id.web_image;
    }

    /**
     * Layout ids for inflation; the cashier__, mapy__, mpay__ and paycommon__ prefixes come from
     * the resource file names and are copied as they stand.
     */
    public static final class LayoutRes {
        public static final int cashier__card_numer_text = R.layout.cashier__card_numer_text;
        public static final int cashier__fragment_confirm_card_num = R.layout.cashier__fragment_confirm_card_num;
        public static final int cashier__vertical_divider = R.layout.cashier__vertical_divider;
        public static final int mapy__dialog_with_button = R.layout.mapy__dialog_with_button;
        public static final int mapy__guide_dialog_with_button = R.layout.mapy__guide_dialog_with_button;
        public static final int mapy__identity_support_listview_item = R.layout.mapy__identity_support_listview_item;
        public static final int mapy__layout_content = R.layout.mapy__layout_content;
        public static final int mpay__activity_camara_acitvity = R.layout.mpay__activity_camara_acitvity;
        public static final int mpay__bank_list_item = R.layout.mpay__bank_list_item;
        public static final int mpay__bank_list_title_item = R.layout.mpay__bank_list_title_item;
        public static final int mpay__bind_card_success_dialog = R.layout.mpay__bind_card_success_dialog;
        public static final int mpay__dialog_no_password_guide = R.layout.mpay__dialog_no_password_guide;
        public static final int mpay__help_dialog = R.layout.mpay__help_dialog;
        public static final int paycommon__activity_base_fragment = R.layout.paycommon__activity_base_fragment;
        public static final int paycommon__list_error = R.layout.paycommon__list_error;
        public static final int paycommon__list_progress = R.layout.paycommon__list_progress;
        public static final int paycommon__password_index = R.layout.paycommon__password_index;
        public static final int paycommon__password_retrieve = R.layout.paycommon__password_retrieve;
        public static final int paycommon__web_action_bar_item = R.layout.paycommon__web_action_bar_item;
        public static final int paycommon__web_action_bar_text_item = R.layout.paycommon__web_action_bar_text_item;
        public static final int paycommon__web_actionbar_button = R.layout.paycommon__web_actionbar_button;
    }

    /**
     * The only menu id in this class.
     */
    public static final class MenuRes {
        public static final int paycommon__menu_password_retrieve = R.menu.paycommon__menu_password_retrieve;
    }

    /**
     * String ids; the text is fetched with getString or a similar call at the use site, so the
     * value here is the id, never the text.
     */
    public static final class StringRes {
        /**
         * mpay__btn_ok, mpay__ok and paycommon__btn_ok are three resource names and so three ids,
         * even if their texts match.
         */
        public static final int mpay__btn_cancel = R.string.mpay__btn_cancel;
        public static final int mpay__btn_ok = R.string.mpay__btn_ok;
        public static final int mpay__btn_retry = R.string.mpay__btn_retry;
        public static final int mpay__camera_fail_to_download_data = R.string.mpay__camera_fail_to_download_data;
        public static final int mpay__camera_without_permission = R.string.mpay__camera_without_permission;
        public static final int mpay__date_wrong = R.string.mpay__date_wrong;
        public static final int mpay__fail_orderInfo_invalid = R.string.mpay__fail_orderInfo_invalid;
        public static final int mpay__mge_act_next_step = R.string.mpay__mge_act_next_step;
        public static final int mpay__mge_act_scan_card_fail = R.string.mpay__mge_act_scan_card_fail;
        public static final int mpay__mge_act_success_in_recognition = R.string.mpay__mge_act_success_in_recognition;
        public static final int mpay__mge_cid_bankcard_recognition = R.string.mpay__mge_cid_bankcard_recognition;
        public static final int mpay__mge_cid_scan_card = R.string.mpay__mge_cid_scan_card;
        public static final int mpay__mge_lab_scan_card_fail_empty_card_num = R.string.mpay__mge_lab_scan_card_fail_empty_card_num;
        public static final int mpay__mge_lab_scan_card_fail_illegal_card_num = R.string.mpay__mge_lab_scan_card_fail_illegal_card_num;
        public static final int mpay__ok = R.string.mpay__ok;
        public static final int mpay__password_forget = R.string.mpay__password_forget;
        public static final int mpay__password_retrieve = R.string.mpay__password_retrieve;
        public static final int mpay__title_set_password = R.string.mpay__title_set_password;
        /**
         * The paycommon__ strings reach this class through the same R as the mpay__ ones.
         */
        public static final int paycommon__btn_cancel = R.string.paycommon__btn_cancel;
        public static final int paycommon__btn_ok = R.string.paycommon__btn_ok;
        public static final int paycommon__close = R.string.paycommon__close;
        public static final int paycommon__error_msg_load_later = R.string.paycommon__error_msg_load_later;
        public static final int paycommon__fetch_data_empty = R.string.paycommon__fetch_data_empty;
        public static final int paycommon__fetch_data_failed = R.string.paycommon__fetch_data_failed;
        public static final int paycommon__loading = R.string.paycommon__loading;
        public static final int paycommon__mge_act_click_finish = R.string.paycommon__mge_act_click_finish;
        public static final int paycommon__mge_cid_set_psw2 = R.string.paycommon__mge_cid_set_psw2;
        public static final int paycommon__password_index_title = R.string.paycommon__password_index_title;
        public static final int paycommon__password_modify_alert = R.string.paycommon__password_modify_alert;
        public static final int paycommon__password_modify_password_title = R.string.paycommon__password_modify_password_title;
        public static final int paycommon__password_modify_set_password_title = R.string.paycommon__password_modify_set_password_title;
        public static final int paycommon__password_not_match = R.string.paycommon__password_not_match;
        public static final int paycommon__password_reset_succ = R.string.paycommon__password_reset_succ;
        public static final int paycommon__password_retrieve_password_title = R.string.paycommon__password_retrieve_password_title;
        public static final int paycommon__password_set_cancel_alert = R.string.paycommon__password_set_cancel_alert;
        public static final int paycommon__password_set_password_title = R.string.paycommon__password_set_password_title;
        public static final int paycommon__password_tip_firstverify = R.string.paycommon__password_tip_firstverify;
    }

    /**
     * Style ids, for places where a style or theme resource is expected.
     */
    public static final class StyleRes {
        public static final int PaymentTheme = R.style.PaymentTheme;
        /**
         * PaymentTheme sorts first because uppercase letters precede lowercase in ASCII.
         */
        public static final int mpay__MeituanPayDialog = R.style.mpay__MeituanPayDialog;
    }

    /**
     * Lowercase holders follow R's own nested names; cancel, confirm, description and title here
     * equal the IdRes fields of the same names, as both copy R.id.
     */
    public static final class id {
        public static final int cancel = R.id.cancel;
        /**
         * ckb_ignore and pager_chasier_banks appear only in this class, not in IdRes.
         */
        public static final int ckb_ignore = R.id.ckb_ignore;
        public static final int confirm = R.id.confirm;
        public static final int description = R.id.description;
        public static final int pager_chasier_banks = R.id.pager_chasier_banks;
        public static final int title = R.id.title;
    }

    /**
     * None of these four layouts is repeated in LayoutRes, so code must look in the right holder.
     */
    public static final class layout {
        public static final int mpay__activity_bank_list = R.layout.mpay__activity_bank_list;
        public static final int mpay__fragment_bank_list = R.layout.mpay__fragment_bank_list;
        public static final int mpay__fragment_no_password_pay = R.layout.mpay__fragment_no_password_pay;
        public static final int mpay__listview_alphabar = R.layout.mpay__listview_alphabar;
    }

    /**
     * None of these four strings appears in StringRes.
     */
    public static final class string {
        public static final int mpay__banklist_title = R.string.mpay__banklist_title;
        public static final int mpay__hot = R.string.mpay__hot;
        public static final int mpay__hot_bank_title = R.string.mpay__hot_bank_title;
        public static final int mpay__no_banks = R.string.mpay__no_banks;
    }
}
