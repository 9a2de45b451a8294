/*
 * Hosts the supported-city block: the constructor builds a SupportCityPresenter around a new
 * SupportCityView, keeps the given DataCenter and then binds the presenter to this block. The view
 * factory handed to the page is the presenter's view, and the data center is returned as given. In
 * each method here that checks quickRedirect, a patch that PatchProxy.isSupport accepts replaces
 * the body with PatchProxy.accessDispatch.
 */
package com.meituan.topstar.library.search.block.supportcity;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SupportCityBlock extends LifecycleBlock {
    public static ChangeQuickRedirect quickRedirect;
    private DataCenter model;
    private BlockPresenter presenter;
    private BlockManager block;

    public SupportCityBlock(Context context, DataCenter dataCenter) {
        this.presenter = new SupportCityPresenter(context, new SupportCityView(context));
        this.model = dataCenter;
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12912)) {
            // The data center is stored before binding, so getDataCenter already returns it if the
            // presenter asks for it during bindBlock.
            this.presenter.bindBlock(this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12912);
        }
    }
    @Override
    public final BlockViewFactory getViewFactory() {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12913)) ? this.presenter.getView() : (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12913);
    }

    @Override
    public final DataCenter getDataCenter() {
        return this.model;
    }

    @Override
    public final void setBlockManager(BlockManager blockManager) {
        this.block = blockManager;
    }
}
