/*
 * Extends ShareActivity so that subclasses are told when each channel's share starts and when a
 * share result arrives, without overriding the dispatch itself. Each channel method is final: it
 * runs the parent's dispatch and then calls onChannelShared with that channel's flag value. These
 * values are 512 for QQ, 256 for WeChat circle, 128 for WeChat friend, 2 for Qzone, 1 for Weibo
 * and 1024 for more, the same bits ShareActivity uses in its show-channel mask. onShareResult
 * forwards to handleShareResult after the parent's version in the same way. When PatchProxy
 * reports support through the static redirect field, the whole call goes to PatchProxy, and
 * neither the parent call nor the hook runs.
 */
package com.sankuai.android.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.ShareCallback;

public abstract class AbstractShareActivity extends ShareActivity {
    /**
     * Static redirect checked by every method in this class; while it is null, each method runs
     * its own body.
     */
    public static ChangeQuickRedirect quickRedirect7;

    /**
     * Receives every result that reaches onShareResult, after the parent's version runs; in
     * ShareActivity this includes the Weibo outcomes decoded in onActivityResult.
     */
    public abstract void handleShareResult(ShareCallback.ShareChannel channel, ShareStatus status);

    /**
     * Called after the parent has started the share, so in ShareActivity.onItemClick it runs
     * before that method decides whether to finish.
     */
    public abstract void onChannelShared(int channel);

    @Override
    protected final void shareToQq() {
        if (quickRedirect7 == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 10515)) {
            super.shareToQq();
            onChannelShared(512);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect7, false, 10515);
        }
    }

    @Override
    protected final void shareToWeixinCircle() {
        if (quickRedirect7 == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 10516)) {
            super.shareToWeixinCircle();
            onChannelShared(256);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect7, false, 10516);
        }
    }

    @Override
    protected final void shareToWeixinFriend() {
        if (quickRedirect7 == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 10517)) {
            super.shareToWeixinFriend();
            onChannelShared(128);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect7, false, 10517);
        }
    }

    @Override
    protected final void shareToQzone() {
        if (quickRedirect7 == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 10518)) {
            super.shareToQzone();
            onChannelShared(2);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect7, false, 10518);
        }
    }

    @Override
    protected final void shareToWeibo() {
        if (quickRedirect7 == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 10519)) {
            super.shareToWeibo();
            onChannelShared(1);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect7, false, 10519);
        }
    }

    @Override
    public final void shareToMore() {
        if (quickRedirect7 == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect7, false, 10520)) {
            super.shareToMore();
            // shareToMore is public, unlike the other channel methods, so this hook also fires
            // when it is called from outside the grid click.
            onChannelShared(1024);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect7, false, 10520);
        }
    }

    @Override
    public final void onShareResult(ShareCallback.ShareChannel channel, ShareStatus status) {
        if (quickRedirect7 == null || !PatchProxy.isSupport(new Object[]{channel, status}, this, quickRedirect7, false, 10521)) {
            super.onShareResult(channel, status);
            handleShareResult(channel, status);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{channel, status}, this, quickRedirect7, false, 10521);
        }
    }
}
