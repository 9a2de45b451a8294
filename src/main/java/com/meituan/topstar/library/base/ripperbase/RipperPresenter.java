/*
 * Base presenter that pairs itself with a RipperView at construction. Once the block framework
 * calls bindBlock, it reads data from that block's DataCenter. The framework obtains the view
 * through getView.
 */
package com.meituan.topstar.library.base.ripperbase;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RipperPresenter<VM extends RipperViewModel> implements BlockPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public RipperView<VM> view;
    protected Component block;

    @Override
    public final BlockViewFactory getView() {
        return view;
    }

    /**
     * setPresenter runs before any subclass constructor body, so subclass fields are still unset
     * when the view first receives this presenter.
     */
    public RipperPresenter(Context context, RipperView<VM> view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindBlock(Component wrapper) {
        block = wrapper;
    }

    /**
     * 获取model 必须在bindBlock之后才能使用
     */
    public final DataCenter getModel() {
        // Before bindBlock the block is null, and this throws NullPointerException.
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12710)) ? (DataCenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12710) : block.getDataCenter();
    }
}
