package com.meituan.topstar.library.base.ripperbase;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Block;
import com.meituan.android.hplus.ripper.model.Model;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RipperPresenter<VM extends RipperViewModel> implements BlockPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public RipperView<VM> view;
    protected Block block;

    @Override
    public final BlockView getView() {
        return view;
    }

    public RipperPresenter(Context context, RipperView<VM> view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindBlock(Block wrapper) {
        block = wrapper;
    }

    /**
     * 获取model 必须在bindBlock之后才能使用
     */
    public final Model getModel() {
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12710)) ? (Model) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12710) : block.getModel();
    }
}
