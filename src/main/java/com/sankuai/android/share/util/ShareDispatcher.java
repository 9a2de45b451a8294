/*
 * Routes one share request: picks the action object for a channel, builds it with the context, and
 * calls its onShare with the content and result listener. Two redirect checks apply in turn: one
 * can take over the whole call, and a second can supply the action in place of the switch. Without
 * a redirect, a channel that matches no case stops the call with a RuntimeException before any
 * action runs.
 */
package com.sankuai.android.share.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.action.EmailShareAction;
import com.sankuai.android.share.action.QQShareAction;
import com.sankuai.android.share.action.QZoneShareAction;
import com.sankuai.android.share.action.RenrenShareAction;
import com.sankuai.android.share.action.ShareActionImpl;
import com.sankuai.android.share.action.SinaWeiboAction;
import com.sankuai.android.share.action.SmsShareAction;
import com.sankuai.android.share.action.TencentWeiboAction;
import com.sankuai.android.share.action.WeixinShareAction;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareCallback;
import com.sankuai.android.share.interfaces.ShareResultListener;

public final class ShareDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null channel throws NullPointerException at the switch, since switching on an enum reads
     * its ordinal.
     */
    public static void dispatch(Context context, ShareCallback.ShareChannel channel, ShareContent shareContent, ShareResultListener resultListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, channel, shareContent, resultListener}, null, changeQuickRedirect, true, 10544)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, channel, shareContent, resultListener}, null, changeQuickRedirect, true, 10544);
            return;
        }
        ShareCallback base = null;
        // Pick the share action for the channel
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, channel}, null, changeQuickRedirect, true, 10499)) {
            // A redirect-supplied action skips the null check below, so a null here makes dispatch
            // do nothing.
            base = (ShareCallback) PatchProxy.accessDispatch(new Object[]{context, channel}, null, changeQuickRedirect, true, 10499);
        } else {
            switch (channel) {
                case WEIXIN_FRIEDN:
                // Falls through: both Weixin channels build WeixinShareAction, the only action
                // also given the channel.
                case WEIXIN_CIRCLE:
                    base = new WeixinShareAction(context, channel);
                    break;
                case QQ:
                    base = new QQShareAction(context);
                    break;
                case QZONE:
                    base = new QZoneShareAction(context);
                    break;
                case SINA_WEIBO:
                    base = new SinaWeiboAction(context);
                    break;
                case MORE_SHARE:
                    base = new ShareActionImpl(context);
                    break;
                case TENCENT_WEIBO:
                    base = new TencentWeiboAction(context);
                    break;
                case RENREN:
                    base = new RenrenShareAction(context);
                    break;
                case EMAIL:
                    base = new EmailShareAction(context);
                    break;
                case SMS:
                    base = new SmsShareAction(context);
                    break;
                // Reached only by a value with no case above; every current enum value has one, so
                // a newly added channel lands here and throws.
                default:
                    break;
            }
            if (base == null) {
                throw new RuntimeException("base is null, Can not find the channel according to the channelType. Is the channelType exist ? 【channelTye = " + channel + "】");
            }
        }
        // Only the redirected branch can leave base null here.
        if (base != null) {
            base.onShare(shareContent, resultListener);
        }
    }
}
