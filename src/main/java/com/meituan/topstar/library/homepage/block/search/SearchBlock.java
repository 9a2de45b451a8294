/*
 * Builds the search header block for the ripper block framework. The constructor wraps a new
 * SearchView in a SearchPresenter, keeps the given DataCenter, and binds the presenter back to
 * this block. The framework then reads the view factory from the presenter and the data center
 * from the stored field. setBlockManager only records the manager it is given.
 */
package com.meituan.topstar.library.homepage.block.search;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataCenter model;
    private BlockManager block;
    private BlockPresenter presenter;

    @Override
    public BlockViewFactory getViewFactory() {
        // When a redirect is installed and supports this method, its result replaces the normal
        // body.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12391)) {
            return (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12391);
        }
        return presenter.getView();
    }

    @Override
    public DataCenter getDataCenter() {
        return model;
    }

    @Override
    public void setBlockManager(BlockManager manager) {
        this.block = manager;
    }

    public SearchBlock(Context context, DataCenter dataCenter) {
        this.presenter = new SearchPresenter(context, new SearchView(context));
        this.model = dataCenter;

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12390)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12390);
        } else {
            // Binding runs after presenter and model are assigned, so the presenter sees a fully
            // built block. A redirect that handles the constructor skips the binding.
            presenter.bindBlock(this);
        }
    }
}
