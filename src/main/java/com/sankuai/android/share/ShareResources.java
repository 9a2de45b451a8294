/*
 * Constants copying the share module's resource ids, grouped into nested classes by kind. The
 * unqualified R is not imported, so Java resolves it to com.sankuai.android.share.R in this same
 * package.
 */
package com.sankuai.android.share;

/**
 * The share dialog's resources, by their names in R.
 */
public final class ShareResources {

    private ShareResources() {
    }

    /**
     * String ids named exactly as in R.string, so a renamed or removed string shows up as a
     * compile error here.
     */
    public static final class ShareStrings {
        /**
         * Success and failure messages come in pairs per channel, and each of the two has its own
         * id.
         */
        public static final int share_by_renren_failed = R.string.share_by_renren_failed;
        public static final int share_by_renren_success = R.string.share_by_renren_success;
        public static final int share_by_tencent_weibo_failed = R.string.share_by_tencent_weibo_failed;
        public static final int share_by_tencent_weibo_success = R.string.share_by_tencent_weibo_success;
        public static final int share_by_weibo_failed = R.string.share_by_weibo_failed;
        public static final int share_by_weibo_success = R.string.share_by_weibo_success;
        /**
         * Channel labels, one per share target named in the field, plus the "more" entry.
         */
        public static final int share_channel_more = R.string.share_channel_more;
        public static final int share_channel_qq = R.string.share_channel_qq;
        public static final int share_channel_qzone = R.string.share_channel_qzone;
        public static final int share_channel_sina_weibo = R.string.share_channel_sina_weibo;
        public static final int share_channel_weixin_circle = R.string.share_channel_weixin_circle;
        public static final int share_channel_weixin_friend = R.string.share_channel_weixin_friend;
        public static final int share_data_none = R.string.share_data_none;
        public static final int share_no_email_client = R.string.share_no_email_client;
        public static final int share_no_sms = R.string.share_no_sms;
        public static final int share_no_weixin_tips = R.string.share_no_weixin_tips;
        public static final int share_share = R.string.share_share;
        public static final int share_show_exceed = R.string.share_show_exceed;
        public static final int share_show_limit = R.string.share_show_limit;
        public static final int share_sina_weibo_acitivity_title = R.string.share_sina_weibo_acitivity_title;
        public static final int share_success = R.string.share_success;
        /**
         * The share_weibo_error_ ids differ only in their numeric suffix, which each keeps exactly
         * as in its R.string name, so look one up by that exact name.
         */
        public static final int share_weibo_error_10001 = R.string.share_weibo_error_10001;
        public static final int share_weibo_error_10002 = R.string.share_weibo_error_10002;
        public static final int share_weibo_error_10003 = R.string.share_weibo_error_10003;
        public static final int share_weibo_error_10010 = R.string.share_weibo_error_10010;
        public static final int share_weibo_error_10012 = R.string.share_weibo_error_10012;
        public static final int share_weibo_error_10014 = R.string.share_weibo_error_10014;
        public static final int share_weibo_error_10018 = R.string.share_weibo_error_10018;
        public static final int share_weibo_error_10022 = R.string.share_weibo_error_10022;
        public static final int share_weibo_error_10023 = R.string.share_weibo_error_10023;
        public static final int share_weibo_error_20005 = R.string.share_weibo_error_20005;
        public static final int share_weibo_error_20006 = R.string.share_weibo_error_20006;
        public static final int share_weibo_error_20007 = R.string.share_weibo_error_20007;
        public static final int share_weibo_error_20008 = R.string.share_weibo_error_20008;
        public static final int share_weibo_error_20016 = R.string.share_weibo_error_20016;
        public static final int share_weibo_error_20017 = R.string.share_weibo_error_20017;
        public static final int share_weibo_error_20018 = R.string.share_weibo_error_20018;
        public static final int share_weibo_error_20019 = R.string.share_weibo_error_20019;
        public static final int share_weibo_error_20020 = R.string.share_weibo_error_20020;
        public static final int share_weibo_error_20021 = R.string.share_weibo_error_20021;
        public static final int share_weibo_error_20022 = R.string.share_weibo_error_20022;
        public static final int share_weibo_error_20031 = R.string.share_weibo_error_20031;
        public static final int share_weibo_error_20202 = R.string.share_weibo_error_20202;
        public static final int share_weibo_error_21314 = R.string.share_weibo_error_21314;
        public static final int share_weibo_error_21315 = R.string.share_weibo_error_21315;
        public static final int share_weibo_error_21602 = R.string.share_weibo_error_21602;
    }

    /**
     * Drawable ids named as in R.drawable, with one share_ic_base_share_ entry per channel suffix.
     */
    public static final class ShareDrawables {
        public static final int share_default_image = R.drawable.share_default_image;
        public static final int share_ic_base_share_more = R.drawable.share_ic_base_share_more;
        public static final int share_ic_base_share_qq = R.drawable.share_ic_base_share_qq;
        public static final int share_ic_base_share_qzone = R.drawable.share_ic_base_share_qzone;
        public static final int share_ic_base_share_sina_weibo = R.drawable.share_ic_base_share_sina_weibo;
        public static final int share_ic_base_share_weixin = R.drawable.share_ic_base_share_weixin;
        public static final int share_ic_base_share_weixin_friends = R.drawable.share_ic_base_share_weixin_friends;
    }

    public static final class ShareLayouts {
        public static final int share_activity_share_dialog = R.layout.share_activity_share_dialog;
        public static final int share_activity_share_edit = R.layout.share_activity_share_edit;
        public static final int share_griditem_base_share = R.layout.share_griditem_base_share;
    }

    /**
     * View ids from R.id; title_back and title_text keep their unprefixed R names, unlike the
     * share_ ones.
     */
    public static final class ShareViewIds {
        public static final int share_btn_share = R.id.share_btn_share;
        public static final int share_comment = R.id.share_comment;
        public static final int share_grid = R.id.share_grid;
        public static final int share_image = R.id.share_image;
        public static final int share_limit = R.id.share_limit;
        public static final int share_name = R.id.share_name;
        public static final int share_share_content = R.id.share_share_content;
        public static final int share_share_image = R.id.share_share_image;
        public static final int title_back = R.id.title_back;
        public static final int title_text = R.id.title_text;
    }
}
