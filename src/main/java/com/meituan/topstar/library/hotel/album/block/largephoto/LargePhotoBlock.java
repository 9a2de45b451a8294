/*
 * Wires the large photo block: it builds a LargePhotoPresenter around a new LargePhotoBlock2 view
 * and binds that presenter to this block. It exposes the presenter's view as the block's view
 * factory and the given DataCenter as its data. The host later passes in its BlockManager, which
 * is stored.
 */
package com.meituan.topstar.library.hotel.album.block.largephoto;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LargePhotoBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BlockPresenter presenter;
    private DataCenter model;
    private BlockManager blockHost;

    public LargePhotoBlock(Context context, DataCenter model) {
        // The presenter and view are created before the patch guard, so they exist even when a
        // patch replaces the binding step.
        presenter = new LargePhotoPresenter(context, new LargePhotoBlock2(context));
        this.model = model;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11984)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11984);
        } else {
            // Runs LargePhotoPresenter.bindBlock, which subscribes to PAGE_ALBUM_UPDATE as soon as
            // the block is constructed.
            presenter.bindBlock(this);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11985)) {
            return (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11985);
        }
        // Delegates to the presenter, so the view factory is whatever view the presenter holds.
        return presenter.getView();
    }

    @Override
    public final DataCenter getDataCenter() {
        // Returns the DataCenter passed to the constructor unchanged, including null if null was
        // passed.
        return model;
    }

    @Override
    public final void setBlockManager(BlockManager blockManager) {
        blockHost = blockManager;
    }
}
