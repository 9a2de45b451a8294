/*
 * Ripper block for the album content area. It ties the album view HotelAlbumContentBlock2, its
 * HotelAlbumContentPresenter and the shared DataCenter together. The constructor builds the
 * presenter around a new view, stores the data center, and then binds the presenter to this block,
 * which subscribes it to album events. getViewFactory returns the presenter's view, and
 * getDataCenter returns the stored model.
 */
package com.meituan.topstar.library.hotel.album.block.content;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HotelAlbumContentBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BlockManager blockManager;
    private DataCenter model;
    private BlockPresenter presenter;

    public HotelAlbumContentBlock(Context context, DataCenter dataCenter) {
        this.presenter = new HotelAlbumContentPresenter(context, new HotelAlbumContentBlock2(context));
        this.model = dataCenter;
        // Binding comes last, after the presenter and the data center exist, because bindBlock
        // subscribes to model events right away; when a patch claims this step, no binding happens
        // here.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11963)) {
            this.presenter.bindBlock(this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11963);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11964)) {
            // The view comes from the presenter, so the block and the presenter share one view
            // instance.
            return this.presenter.getView();
        }
        return (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11964);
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
