/*
 * Hosts the contact and articles section of the hotel detail page as a lifecycle block. The
 * constructor builds an OthersPresenter over an OthersBlock2 view, keeps the shared DataCenter,
 * and binds the presenter last. That way its subscriptions to article, detail and hotel-id events
 * are made once the block's fields are set.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 酒店详情-联系酒店与文章信息
 */
public final class OthersBlock extends LifecycleBlock {
    public static ChangeQuickRedirect patchRedirect;
    private BlockManager blockManager;
    private BlockPresenter presenter;
    private DataCenter model;

    public OthersBlock(Context context, DataCenter model) {
        // OthersBlock2 is the view the presenter updates, and getViewFactory returns that same
        // view to the framework.
        this.presenter = new OthersPresenter(context, new OthersBlock2(context));
        this.model = model;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12197)) {
            // Runs after model is assigned, so getDataCenter already returns the shared DataCenter
            // during bindBlock.
            this.presenter.bindBlock(this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12197);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12198)) {
            return (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12198);
        }
        // Hands the presenter's view to the framework as this block's view factory.
        return this.presenter.getView();
    }

    @Override
    public final DataCenter getDataCenter() {
        return this.model;
    }

    @Override
    public final void setBlockManager(BlockManager blockManager) {
        this.blockManager = blockManager;
    }
}
