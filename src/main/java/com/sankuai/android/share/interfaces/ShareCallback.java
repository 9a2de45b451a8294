/*
 * Declares the per-channel share action and lists the channels that ShareDispatcher maps to action
 * classes.
 */
package com.sankuai.android.share.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.share.bean.ShareContent;

public interface ShareCallback {    // 各分享渠道实现该接口，在onShare中通过listener回传结果

    void onShare(ShareContent content, ShareResultListener listener);

    enum ShareChannel { // 支持的分享渠道
        /**
         * Both Weixin values use one action class, which is given the value itself.
         */
        WEIXIN_FRIEDN,
        WEIXIN_CIRCLE,
        QQ,
        RENREN,
        SINA_WEIBO,
        TENCENT_WEIBO,
        EMAIL,
        SMS,
        QZONE,
        MORE_SHARE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
