/*
 * View half of the category header. createView inflates the header layout and attaches one
 * listener per button. Each listener calls back into a package-private relay here, which calls the
 * matching handler on the CategoryPresenter stored by setPresenter. The class implements
 * BlockViewFactory so it can build its own view, and getViewModel returns a fresh view model on
 * every call. Clicks need setPresenter to have run with a CategoryPresenter first.
 */
package com.meituan.topstar.library.homepage.block.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;

public final class CategoryView extends RipperView<RipperViewModel> implements BlockViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect56;
    /**
     * Null until setPresenter runs, and every relay below dereferences it.
     */
    CategoryPresenter presenter;

    public CategoryView(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter presenter) {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[]{presenter},this,changeQuickRedirect56,false,12334)){
            PatchProxy.accessDispatchVoid(new Object[]{presenter},this,changeQuickRedirect56,false,12334);
        }else {
            // The cast throws ClassCastException for any presenter that is not a
            // CategoryPresenter, because the relays need its five click handlers.
            this.presenter = (CategoryPresenter) presenter;
        }
    }

    @Override
    public final RipperViewModel getViewModel() {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect56,false,12335)){
            return (RipperViewModel) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect56,false,12335);
        }else {
            // A new anonymous model is made on each call, so callers never share one. It only
            // routes getChangedFlag through the patch check before deferring to the base class.
            return new RipperViewModel() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final int getChangedFlag() {
                    if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,12342)){
                        return ((Integer) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,12342)).intValue();
                    }else {
                        return super.getChangedFlag();
                    }
                }
            };
        }
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup container) {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[]{null,container},this,changeQuickRedirect56,false,12336)){
            return (View) PatchProxy.accessDispatch(new Object[]{null,container},this,changeQuickRedirect56,false,12336);
        }else {
            // With attachToRoot false, the returned view is not yet attached to container; the
            // container only supplies layout parameters.
            View view = LayoutInflater.from(context).inflate(R.layout.hotel_topstar_main_page_head_category, container, false);
            // Each button gets its own listener holding this view, and the listener forwards to
            // the matching relay below. If an id is missing from the layout, findViewById returns
            // null and this call fails.
            view.findViewById(R.id.verified_btn).setOnClickListener(VerifiedBtnListener.create(this));
            view.findViewById(R.id.theme_park_btn).setOnClickListener(ThemeParkBtnListener.create(this));
            view.findViewById(R.id.vacation_btn).setOnClickListener(VacationBtnListener.create(this));
            view.findViewById(R.id.around_btn).setOnClickListener(AroundBtnListener.create(this));
            view.findViewById(R.id.all_btn).setOnClickListener(AllBtnListener.create(this));
            return view;
        }

    }

    /**
     * Target of VerifiedBtnListener. The clicked view only goes to the patch check and is not
     * forwarded to the presenter.
     */
    void onVerifiedBtnClick(View view) {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect56,false,12341)){
            PatchProxy.accessDispatchVoid(new Object[]{view},this,changeQuickRedirect56,false,12341);
        }else {
            presenter.onVerifiedBtnClick();
        }
    }

    void onThemeParkBtnClick(View view) {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect56,false,12340)){
            PatchProxy.accessDispatchVoid(new Object[]{view},this,changeQuickRedirect56,false,12340);
        }else {
            presenter.onThemeParkBtnClick();
        }
    }

    void onVacationBtnClick(View view) {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect56,false,12339)){
            PatchProxy.accessDispatchVoid(new Object[]{view},this,changeQuickRedirect56,false,12339);
        }else {
            presenter.onVacationBtnClick();
        }
    }

    /**
     * Same relay for the around button; the five relays differ only in the presenter method they
     * call.
     */
    void onAroundBtnClick(View view) {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect56,false,12338)){
            PatchProxy.accessDispatchVoid(new Object[]{view},this,changeQuickRedirect56,false,12338);
        }else {
            presenter.onAroundBtnClick();
        }
    }

    void onAllBtnClick(View view) {
        if(changeQuickRedirect56 != null && PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect56,false,12337)){
            PatchProxy.accessDispatchVoid(new Object[]{view},this,changeQuickRedirect56,false,12337);
        }else {
            presenter.onAllBtnClick();
        }
    }
}
