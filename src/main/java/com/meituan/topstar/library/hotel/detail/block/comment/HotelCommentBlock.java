/*
 * Connects the comment section to the page: the constructor creates a HotelCommentPresenter with a
 * new HotelCommentBlock2 view and binds this block to it. The view factory is read back from that
 * presenter, and the DataCenter passed by the caller is returned as the block's data center.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Block: 酒店详情页评论(精选评论)
 */
public final class HotelCommentBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BlockPresenter presenter;
    private DataCenter model;
    private BlockManager callback;

    public HotelCommentBlock(Context context, DataCenter model) {
        // presenter and model are assigned before the redirect check, so both are set even when
        // the binding step is redirected.
        this.presenter = new HotelCommentPresenter(context, new HotelCommentBlock2(context));
        this.model = model;

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12023)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12023);
        } else {
            // Binding is where the presenter subscribes to comment results and hotel-id updates;
            // without it, nothing here subscribes.
            presenter.bindBlock(this);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12024) ? (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12024) : this.presenter.getView();
    }

    @Override
    public final DataCenter getDataCenter() {
        return this.model;
    }

    @Override
    public final void setBlockManager(BlockManager callback) {
        this.callback = callback;
    }
}
