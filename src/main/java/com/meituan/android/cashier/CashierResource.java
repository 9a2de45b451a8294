/*
 * Gathers the cashier's resource ids into nested classes by kind, so code can write
 * CashierResource.LayoutRes.x and the like instead of using R directly. Every field copies one
 * entry of this package's R class when the class is initialised, so it always equals that entry in
 * the same build and changes with it. The nested classes only hold ints: nothing here loads a
 * resource, and a value means something only when it is handed to the matching Resources or View
 * method.
 */
package com.meituan.android.cashier;

/**
 * The cashier's resources by kind, aliasing the generated R (CashierDrawableRes holds the colours the code sets as backgrounds and text colours).
 */
public final class CashierResource {

    /**
     * These ids must be resolved with a colour lookup such as Resources.getColor, or passed to
     * setBackgroundResource; passing one straight to setTextColor would use the id number itself
     * as the colour.
     */
    public static final class CashierDrawableRes {
        /**
         * black4 points at R.color.black4, which is a different resource from
         * ColorRes.cashier__black4, so the two are not interchangeable.
         */
        public static final int black4 = R.color.black4;
        public static final int cashier__bank_name = R.color.cashier__bank_name;
        /**
         * cashier__black2 and cashier__labels_color also appear in ColorRes with the same R entry,
         * so either alias yields the same id.
         */
        public static final int cashier__black2 = R.color.cashier__black2;
        public static final int cashier__cannot_know_bank = R.color.cashier__cannot_know_bank;
        public static final int cashier__labels_color = R.color.cashier__labels_color;
        public static final int cashier__mtwallet_desc_bindcard_invalid = R.color.cashier__mtwallet_desc_bindcard_invalid;
        public static final int cashier__mtwallet_label = R.color.cashier__mtwallet_label;
        public static final int cashier__mtwallet_selected_bank_error = R.color.cashier__mtwallet_selected_bank_error;
        public static final int cashier__payment_desc_beyond_amout = R.color.cashier__payment_desc_beyond_amout;
        public static final int cashier__payment_desc_error = R.color.cashier__payment_desc_error;
        public static final int cashier__payment_desc_event = R.color.cashier__payment_desc_event;
        public static final int cashier__translucent = R.color.cashier__translucent;
        public static final int cashier__transparent = R.color.cashier__transparent;
    }

    /**
     * Colour ids that code passes to colour lookups; the same rule applies as in
     * CashierDrawableRes, since these are ids and not ARGB values.
     */
    public static final class ColorRes {
        public static final int cashier__black2 = R.color.cashier__black2;
        /**
         * cashier__black4 is distinct from CashierDrawableRes.black4, whose R entry has no
         * cashier__ prefix.
         */
        public static final int cashier__black4 = R.color.cashier__black4;
        public static final int cashier__labels_color = R.color.cashier__labels_color;
        public static final int cashier__mtwallet_selected_bank_discount = R.color.cashier__mtwallet_selected_bank_discount;
    }

    /**
     * Dimension ids: Resources.getDimensionPixelSize or getDimension turns one into pixels for the
     * current screen density, and the int itself is not a size.
     */
    public static final class DimenRes {
        public static final int cashier__banner_indicator_below_size = R.dimen.cashier__banner_indicator_below_size;
        public static final int cashier__banner_indicator_left_right_size = R.dimen.cashier__banner_indicator_left_right_size;
        public static final int cashier__banner_indicator_width_size = R.dimen.cashier__banner_indicator_width_size;
        public static final int cashier__page_tip_margin_bottom = R.dimen.cashier__page_tip_margin_bottom;
        public static final int cashier__page_tip_margin_left = R.dimen.cashier__page_tip_margin_left;
        public static final int cashier__page_tip_margin_top_without_context = R.dimen.cashier__page_tip_margin_top_without_context;
        public static final int cashier__payment_label_margin_left_right = R.dimen.cashier__payment_label_margin_left_right;
        public static final int cashier__payment_label_padding_left_right = R.dimen.cashier__payment_label_padding_left_right;
    }

    /**
     * Drawable ids for setImageResource, setBackgroundResource or Resources.getDrawable; some
     * carry the mtpaysdk__ prefix instead of cashier__, and they still resolve through this
     * package's R.
     */
    public static final class DrawableRes {
        public static final int cashier__bg_banner = R.drawable.cashier__bg_banner;
        public static final int cashier__bg_cash_ticket_select_default = R.drawable.cashier__bg_cash_ticket_select_default;
        public static final int cashier__bg_cash_ticket_select_valid = R.drawable.cashier__bg_cash_ticket_select_valid;
        public static final int cashier__bg_labels = R.drawable.cashier__bg_labels;
        public static final int cashier__camera = R.drawable.cashier__camera;
        /**
         * cashier__mtwallet_label here is the drawable of that name, while
         * CashierDrawableRes.cashier__mtwallet_label is the colour of the same name; the two ids
         * differ because they are entries of different resource types.
         */
        public static final int cashier__mtwallet_label = R.drawable.cashier__mtwallet_label;
        public static final int cashier__normal_indicator = R.drawable.cashier__normal_indicator;
        public static final int cashier__payment_default_pic = R.drawable.cashier__payment_default_pic;
        public static final int cashier__selected_indicator = R.drawable.cashier__selected_indicator;
        public static final int cashier__trans_guide_card = R.drawable.cashier__trans_guide_card;
        public static final int cashier__trans_guide_rokect = R.drawable.cashier__trans_guide_rokect;
        public static final int cashier__trans_guide_rokectfire = R.drawable.cashier__trans_guide_rokectfire;
        public static final int cashier__trans_guide_star = R.drawable.cashier__trans_guide_star;
        /**
         * The three mtpaysdk__payment_checkbox_ drawables are separate ids, one for each state in
         * their names, and choosing between them is left to the code that uses them.
         */
        public static final int mtpaysdk__payment_checkbox_checked = R.drawable.mtpaysdk__payment_checkbox_checked;
        public static final int mtpaysdk__payment_checkbox_disable = R.drawable.mtpaysdk__payment_checkbox_disable;
        public static final int mtpaysdk__payment_checkbox_unchecked = R.drawable.mtpaysdk__payment_checkbox_unchecked;
    }

    /**
     * View ids taken from R.id, where each name has a single value across all layouts of the
     * build.
     */
    public static final class IdRes {
        public static final int bank_error_desc = R.id.bank_error_desc;
        public static final int bank_icon = R.id.bank_icon;
        public static final int bank_label_container = R.id.bank_label_container;
        public static final int bank_list = R.id.bank_list;
        public static final int bank_name = R.id.bank_name;
        public static final int bank_select_container = R.id.bank_select_container;
        public static final int bank_tips = R.id.bank_tips;
        public static final int banner = R.id.banner;
        /**
         * Generic names such as button, cancel, close, icon and label are shared by every layout
         * that declares them, so findViewById must be called on the right inflated view to reach
         * the intended one, since it returns the first match it finds.
         */
        public static final int button = R.id.button;
        public static final int cancel = R.id.cancel;
        public static final int card_notice_layout = R.id.card_notice_layout;
        public static final int card_num_layout = R.id.card_num_layout;
        public static final int cash_ticket_overdue_day = R.id.cash_ticket_overdue_day;
        public static final int cash_ticket_overdue_day_count = R.id.cash_ticket_overdue_day_count;
        public static final int cashier_cash_ticket_bg = R.id.cashier_cash_ticket_bg;
        public static final int cashier_cash_ticket_comment = R.id.cashier_cash_ticket_comment;
        public static final int cashier_cash_ticket_value = R.id.cashier_cash_ticket_value;
        public static final int cashier_pay_check = R.id.cashier_pay_check;
        public static final int cashier_pay_icon = R.id.cashier_pay_icon;
        public static final int cashier_top_progress = R.id.cashier_top_progress;
        public static final int cashier_webview = R.id.cashier_webview;
        public static final int close = R.id.close;
        public static final int container = R.id.container;
        /**
         * IdRes.content equals R.id.content, the container that MTCashierActivity fills with its
         * fragment, so either form addresses the same view.
         */
        public static final int content = R.id.content;
        public static final int desc = R.id.desc;
        public static final int fee = R.id.fee;
        public static final int flash_pay_label_container = R.id.flash_pay_label_container;
        public static final int flash_pay_loading = R.id.flash_pay_loading;
        public static final int flash_pay_msg_text = R.id.flash_pay_msg_text;
        public static final int flash_pay_tip = R.id.flash_pay_tip;
        public static final int flash_pay_title = R.id.flash_pay_title;
        public static final int head_notice = R.id.head_notice;
        public static final int header = R.id.header;
        public static final int icon = R.id.icon;
        public static final int img_card = R.id.img_card;
        public static final int is_selected = R.id.is_selected;
        public static final int label = R.id.label;
        public static final int label_layout = R.id.label_layout;
        public static final int name = R.id.name;
        public static final int name_label_desc_layout = R.id.name_label_desc_layout;
        public static final int next_button = R.id.next_button;
        public static final int page_tip = R.id.page_tip;
        public static final int page_tip_up_divider = R.id.page_tip_up_divider;
        public static final int sub_title = R.id.sub_title;
        public static final int submit = R.id.submit;
        public static final int subtitle_contianer = R.id.subtitle_contianer;
        public static final int tip = R.id.tip;
        public static final int title = R.id.title;
        public static final int txt_cashier_pay_desc = R.id.txt_cashier_pay_desc;
        public static final int txt_cashier_pay_name = R.id.txt_cashier_pay_name;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate; MTCashierActivity inflates
     * cashier__layout_content through this class.
     */
    public static final class LayoutRes {
        public static final int cashier__activity_webview = R.layout.cashier__activity_webview;
        public static final int cashier__bankinfo_selector_with_labels = R.layout.cashier__bankinfo_selector_with_labels;
        public static final int cashier__card_numer_text = R.layout.cashier__card_numer_text;
        public static final int cashier__cash_ticket_select_item = R.layout.cashier__cash_ticket_select_item;
        public static final int cashier__dialog_flash_pay = R.layout.cashier__dialog_flash_pay;
        public static final int cashier__flash_pay_label_item = R.layout.cashier__flash_pay_label_item;
        public static final int cashier__fragment_card_number = R.layout.cashier__fragment_card_number;
        public static final int cashier__fragment_confirm_card_num = R.layout.cashier__fragment_confirm_card_num;
        /**
         * cashier__guide_a_dialog and cashier__guide_b_dialog are two separate layouts, and
         * nothing here chooses between them.
         */
        public static final int cashier__guide_a_dialog = R.layout.cashier__guide_a_dialog;
        public static final int cashier__guide_b_dialog = R.layout.cashier__guide_b_dialog;
        public static final int cashier__layout_content = R.layout.cashier__layout_content;
        public static final int cashier__mtwallelt_change_bank_dialog = R.layout.cashier__mtwallelt_change_bank_dialog;
        public static final int cashier__mtwallet_change_listview_item = R.layout.cashier__mtwallet_change_listview_item;
        public static final int cashier__mtwallet_change_listview_item_unnormal = R.layout.cashier__mtwallet_change_listview_item_unnormal;
        /**
         * The mtwallet pay type has one layout with labels and one without; the code that inflates
         * them makes the choice.
         */
        public static final int cashier__pay_type_mtwallet_with_labels = R.layout.cashier__pay_type_mtwallet_with_labels;
        public static final int cashier__pay_type_mtwallet_without_labels = R.layout.cashier__pay_type_mtwallet_without_labels;
        public static final int cashier__pay_web_acitvity = R.layout.cashier__pay_web_acitvity;
        public static final int cashier__vertical_divider = R.layout.cashier__vertical_divider;
    }

    /**
     * String ids for Context.getString or TextView.setText(int); the text lives in the string
     * resources, so changing the wording needs no change here.
     */
    public static final class StringRes {
        /**
         * The string cashier__cash_ticket_overdue_day and the view id cash_ticket_overdue_day
         * differ by the cashier__ prefix and by resource type, so they have different values.
         */
        public static final int cashier__cash_ticket_overdue_day = R.string.cashier__cash_ticket_overdue_day;
        public static final int cashier__cash_ticket_rmb_symbol = R.string.cashier__cash_ticket_rmb_symbol;
        public static final int cashier__confirm_card_title = R.string.cashier__confirm_card_title;
        public static final int cashier__flash_pay_time_out_text = R.string.cashier__flash_pay_time_out_text;
        public static final int cashier__flash_pay_time_out_tip = R.string.cashier__flash_pay_time_out_tip;
        public static final int cashier__flash_pay_title = R.string.cashier__flash_pay_title;
        /**
         * The cashier__mge_act_ and cashier__mge_cid_ entries are ordinary strings as far as this
         * class is concerned, and it gives them no meaning of its own.
         */
        public static final int cashier__mge_act_guideA_close = R.string.cashier__mge_act_guideA_close;
        public static final int cashier__mge_act_guideA_submit = R.string.cashier__mge_act_guideA_submit;
        public static final int cashier__mge_act_guideB_close = R.string.cashier__mge_act_guideB_close;
        public static final int cashier__mge_act_guideB_not_use_now = R.string.cashier__mge_act_guideB_not_use_now;
        public static final int cashier__mge_act_guideB_submit = R.string.cashier__mge_act_guideB_submit;
        public static final int cashier__mge_act_next_step = R.string.cashier__mge_act_next_step;
        public static final int cashier__mge_act_show_guideA = R.string.cashier__mge_act_show_guideA;
        public static final int cashier__mge_act_show_guideB = R.string.cashier__mge_act_show_guideB;
        public static final int cashier__mge_act_success_in_recognition = R.string.cashier__mge_act_success_in_recognition;
        public static final int cashier__mge_cid_bankcard_recognition = R.string.cashier__mge_cid_bankcard_recognition;
        public static final int cashier__mge_cid_gen_order = R.string.cashier__mge_cid_gen_order;
        public static final int cashier__mge_cid_input_card_number = R.string.cashier__mge_cid_input_card_number;
        public static final int cashier__text_money = R.string.cashier__text_money;
    }

    /**
     * Style ids for APIs that take a style or theme resource, such as the theme argument of a
     * Dialog constructor.
     */
    public static final class StyleRes {
        public static final int cashier__transparent_dialog = R.style.cashier__transparent_dialog;
    }
}
