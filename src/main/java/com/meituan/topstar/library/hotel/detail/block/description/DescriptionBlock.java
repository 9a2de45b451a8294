/*
 * Wires a description section into a block-based page. The constructor builds a
 * DescriptionPresenter around a new DescriptionView, keeps the supplied DataCenter, and binds the
 * presenter to this block so that it starts observing page events. The lifecycle framework then
 * reads the view factory and the data center through the overrides. When the static redirector is
 * set and PatchProxy reports support, a method hands its call to PatchProxy instead of running its
 * normal body.
 */
package com.meituan.topstar.library.hotel.detail.block.description;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DescriptionBlock extends LifecycleBlock {

    public static ChangeQuickRedirect redirector;
    private BlockManager block;
    private DataCenter model;
    private BlockPresenter presenter;

    public DescriptionBlock(Context context, DataCenter dataCenter) {
        this.presenter = new DescriptionPresenter(context, new DescriptionView(context));
        this.model = dataCenter;
        if (redirector == null || !PatchProxy.isSupport(new Object[0], this, redirector, false, 12145)) {
            // Binding runs only after model is assigned, so anything the binding reads through
            // getDataCenter sees the supplied DataCenter rather than null.
            this.presenter.bindBlock(this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirector, false, 12145);
        }
    }

    @Override // com.meituan.android.hplus.ripper.block.LifecycleBlock
    public final BlockViewFactory getViewFactory() {
        // The view factory comes from the presenter, not from a field of this block.
        return (redirector == null || !PatchProxy.isSupport(new Object[0], this, redirector, false, 12146)) ? this.presenter.getView() : (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 12146);
    }

    @Override // com.meituan.android.hplus.ripper.block.LifecycleBlock
    public final DataCenter getDataCenter() {
        return this.model;
    }

    @Override // com.meituan.android.hplus.ripper.block.LifecycleBlock
    public final void setBlockManager(BlockManager blockManager) {
        this.block = blockManager;
    }
}
