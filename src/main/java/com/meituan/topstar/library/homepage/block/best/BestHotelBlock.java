/*
 * Assembles the best-hotel block from a BestHotelView, a BestHotelPresenter wrapping that view,
 * and the supplied DataCenter. The constructor then binds the presenter to this block, and that
 * binding registers and starts the hotel fetch. The framework reads the view through
 * getViewFactory and the data store through getDataCenter.
 */
package com.meituan.topstar.library.homepage.block.best;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BestHotelBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataCenter model;
    private BlockPresenter presenter;
    private BlockManager block;

    public BestHotelBlock(Context context, DataCenter dataCenter) {
        this.presenter = new BestHotelPresenter(context, new BestHotelView(context));
        this.model = dataCenter;
        // The DataCenter is stored before binding, so getDataCenter already returns it while
        // bindBlock runs. When changeQuickRedirect is set and PatchProxy.isSupport accepts the
        // call, PatchProxy.accessDispatchVoid runs instead and bindBlock is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12304)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12304);
        } else {
            this.presenter.bindBlock(this);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        // The presenter's view serves as the factory, so the same BestHotelView that the presenter
        // updates is the one the framework asks for views.
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12305)) ? (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12305) : this.presenter.getView();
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
