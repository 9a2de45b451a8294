/*
 * Receives the channel and one of three outcomes when a share ends; QqShareListener sends all
 * three.
 */
package com.sankuai.android.share.interfaces;

import com.meituan.robust.ChangeQuickRedirect;

public interface ShareResultListener {
    void onShareResult(ShareCallback.ShareChannel channel, ShareStatus s); // 回传分享结果：成功、失败、取消

    enum ShareStatus { // 分享状态

        COMPLETE, FAILED, CANCEL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
