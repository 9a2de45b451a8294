/*
 * Wires the facility section together. The constructor creates the view and its presenter, keeps
 * the shared data center, then binds the presenter to this block so it can subscribe to data
 * events. The host reads the view factory and the data center back through the overridden getters.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FacilityBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BlockManager block;
    private DataCenter model;
    private BlockPresenter presenter;

    @Override
    public final BlockViewFactory getViewFactory() {
        // Returns the presenter's view unless a patch redirect claims this getter.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12125)) ? this.presenter.getView() : (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12125);
    }

    @Override
    public final DataCenter getDataCenter() {
        return this.model;
    }

    @Override
    public final void setBlockManager(BlockManager block) {
        this.block = block;
    }

    public FacilityBlock(Context context, DataCenter dataCenter) {
        this.presenter = new FacilityPresenter(context, new FacilityView(context));
        // Stored before binding, so getDataCenter already returns it while bindBlock runs.
        this.model = dataCenter;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12124)) {
            this.presenter.bindBlock(this);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12124);
        }
    }
}
