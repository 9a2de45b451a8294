/*
 * Base block view that redraws only when its view model reports a change. bindView checks the
 * model's change flag, calls onUpdate and then clears the flag. Subclasses supply the model and
 * receive their presenter through setPresenter.
 */
package com.meituan.topstar.library.base.ripperbase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RipperView<VM extends RipperViewModel> implements BlockViewFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    public VM viewModel;
    public Context context;

    public RipperView(Context context) {
        this.context = context;
    }


    @Override
    public final void bindView(View rootView, Bundle savedInstanceState, ViewGroup parent) {
        // Both the patch redirect and onUpdate receive null in place of savedInstanceState, so
        // onUpdate never sees a saved Bundle.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{rootView, null, parent}, this, changeQuickRedirect, false, 12714)) {
            PatchProxy.accessDispatchVoid(new Object[]{rootView, null, parent}, this, changeQuickRedirect, false, 12714);
        } else if (context != null && rootView != null && (getViewModel().getChangedFlag() != RipperViewModel.NO_DATA_CHANGED_FLAG)) {
            //存在viewModel 变更后才刷新
            onUpdate(rootView, null, parent);
            // Clearing after the update makes a second bindView with no new change do nothing. For
            // example, after setChangedFlag(BASE_DATA_CHANGED_FLAG) the first bind calls onUpdate
            // and the next one skips it.
            getViewModel().clearChangeFlag();
        }
    }


    /**
     * view 的更新 注意  这个更新 不是数据的更新 是已经绑定了视图，对视图进行更新
     *
     * @param rootView 根view
     */
    protected void onUpdate(View rootView, Bundle savedInstanceState, ViewGroup parent) {
    }


    public void onReset() {

    }

    /**
     * Called twice per bindView, so it must return a non-null model.
     */
    public abstract VM getViewModel();


    public abstract void setPresenter(RipperPresenter presenter);
}
