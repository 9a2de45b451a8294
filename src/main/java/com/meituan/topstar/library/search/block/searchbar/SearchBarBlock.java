/*
 * Places the search bar into the block framework. It builds a SearchBarPresenter over a new
 * SearchBarView, holds the given DataCenter, and binds the presenter to itself during
 * construction. The framework gets the bar's views through getViewFactory, which returns the
 * presenter's view unless the call is redirected through PatchProxy.
 */
package com.meituan.topstar.library.search.block.searchbar;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchBarBlock extends LifecycleBlock {

    /**
     * When this is non-null and PatchProxy.isSupport accepts a call, the constructor's binding and
     * getViewFactory are dispatched through PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect33;
    private BlockPresenter presenter;

    private DataCenter model;
    private BlockManager block;

    public SearchBarBlock(Context context, DataCenter model) {
        presenter = new SearchBarPresenter(context, new SearchBarView(context));
        this.model = model;
        // Binding runs after model is assigned. When the call is redirected, presenter.bindBlock
        // is not called here.
        if (patchRedirect33 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect33, false, 12906)){
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect33, false, 12906);
        } else{
            presenter.bindBlock(this);
        }
    }

    @Override
    public final com.meituan.android.hplus.ripper.view.BlockViewFactory getViewFactory() {
        return (patchRedirect33 == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect33, false, 12907)) ? presenter.getView() : (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, patchRedirect33, false, 12907);
    }

    @Override
    public final com.meituan.android.hplus.ripper.model.DataCenter getDataCenter() {
        return model;
    }

    @Override
    public final void setBlockManager(BlockManager blockManager) {
        block = blockManager;
    }

}
