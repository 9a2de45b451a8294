/*
 * Assembles the evaluation section from an EvaluationPresenter paired with a fresh EvaluationView,
 * and hands the page's DataCenter back to the framework. Construction binds the presenter to this
 * block, and that binding subscribes it to the hotel id and detail streams. The view factory the
 * framework asks for is the presenter's view.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EvaluationBlock extends LifecycleBlock {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BlockPresenter presenter;
    private DataCenter model;
    private BlockManager block;

    public EvaluationBlock(Context context, DataCenter model) {
        // The presenter and data center are assigned before the redirect check, so both fields are
        // set even when the binding step is dispatched elsewhere.
        this.presenter = new EvaluationPresenter(context, new EvaluationView(context));
        this.model = model;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12147)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12147);
        } else {
            this.presenter.bindBlock(this);
        }
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        // Without a redirect, this returns the EvaluationView created in the constructor, reached
        // through the presenter.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12148) ? (BlockViewFactory)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12148) : this.presenter.getView();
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
