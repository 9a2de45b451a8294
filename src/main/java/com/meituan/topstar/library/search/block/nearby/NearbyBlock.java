/*
 * Wires the nearby section into the block framework. It builds a NearbyPresenter around a new
 * NearbyView and keeps the shared DataCenter. It then binds the presenter to itself in the
 * constructor, so the location lookup and the first fetch start as soon as the block is created.
 * The framework gets the section's views through getViewFactory, which returns the presenter's
 * view.
 */
package com.meituan.topstar.library.search.block.nearby;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NearbyBlock extends LifecycleBlock {

    /**
     * When this is set and PatchProxy.isSupport accepts a call, the constructor's binding and
     * getViewFactory go through PatchProxy instead of their own bodies.
     */
    public static ChangeQuickRedirect patchRedirect32;
    private BlockPresenter presenter;

    private DataCenter model;
    private BlockManager block;

    public NearbyBlock(Context context, DataCenter model) {
        presenter = new NearbyPresenter(context, new NearbyView(context));
        this.model = model;
        // Binding runs only after model is assigned. When the call is redirected,
        // presenter.bindBlock is not called here, so no nearby request is registered by this
        // constructor.
        if (patchRedirect32 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect32, false, 12925)){
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect32, false, 12925);
        } else {
            presenter.bindBlock(this);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        // Without a redirect this is simply the presenter's view, the same NearbyView passed to
        // the presenter above.
        return (patchRedirect32 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect32, false, 12926)) ? presenter.getView() : (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, patchRedirect32, false, 12926);
    }

    @Override
    public final DataCenter getDataCenter() {
        return model;
    }

    @Override
    public final void setBlockManager(BlockManager blockManager) {
        block = blockManager;
    }

}
