/*
 * Category block for the ripper block framework. It builds a CategoryView, wraps it in a
 * CategoryPresenter and binds that presenter to itself. The presenter's view then serves as this
 * block's view factory. The DataCenter passed in is kept and returned unchanged, and the block
 * manager handed over later is only stored.
 */
package com.meituan.topstar.library.homepage.block.category;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 首页头部的分类Block
 */
public final class CategoryBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BlockManager block;
    private DataCenter model;
    private BlockPresenter presenter;

    public CategoryBlock(Context context, DataCenter model) {
        // The presenter and the model are assigned before the patch check. They are therefore set
        // even when a patch replaces the binding step below.
        presenter = new CategoryPresenter(context, new CategoryView(context));
        this.model = model;
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,12332)){
            PatchProxy.accessDispatchVoid(new Object[0],this,changeQuickRedirect,false,12332);
        }else {
            // Binding the presenter to this block is the only step a patch can take over in the
            // constructor.
            presenter.bindBlock(this);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,12333)){
            return (BlockViewFactory) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,12333);
        }else {
            return presenter.getView();
        }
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
