/*
 * Builds the search header view. createView inflates the search layout without attaching it and
 * makes the whole view a click target that calls HomePageFragment.openSearch with the presenter's
 * context. setPresenter has to run before the first click, because the click handler reads the
 * stored presenter. getViewModel returns a fresh model that defers to the base changed flag. Each
 * method first lets an installed redirect replace its body.
 */
package com.meituan.topstar.library.homepage.block.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.homepage.fragment.HomePageFragment;

public final class SearchView extends RipperView<RipperViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    SearchPresenter presenter;

    public SearchView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(RipperPresenter presenter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter}, this, changeQuickRedirect, false, 12386)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter}, this, changeQuickRedirect, false, 12386);
        } else {
            // The cast only accepts SearchPresenter instances; any other RipperPresenter raises
            // ClassCastException.
            this.presenter = (SearchPresenter) presenter;
        }
    }

    @Override
    public RipperViewModel getViewModel() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12387)) {
            return (RipperViewModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12387);
        }

        // A new anonymous model is built on every call, so separate calls share no model state.
        return new RipperViewModel() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getChangedFlag() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12385)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12385);
                }
                return super.getChangedFlag();
            }
        };
    }

    @Override
    public View createView(Bundle savedInstanceState, ViewGroup rootView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{null, rootView}, this, changeQuickRedirect, false, 12388)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, rootView}, this, changeQuickRedirect, false, 12388);
        }
        // attachToRoot is false, so the returned view is not yet a child of rootView; the caller
        // adds it.
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hotel_topstar_main_page_head_search, rootView, false);
        v.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12389)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12389);
                } else {
                    SearchPresenter presenter = SearchView.this.presenter;
                    // The presenter-level redirect is checked inside the view's listener, so a
                    // patch to SearchPresenter can replace the open-search step on its own.
                    if (SearchPresenter.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, SearchPresenter.changeQuickRedirect, false, 12393)) {
                        PatchProxy.accessDispatchVoid(new Object[0], presenter, SearchPresenter.changeQuickRedirect, false, 12393);
                    } else {
                        // The search screen is started from the context held by the presenter, not
                        // the view's own field.
                        HomePageFragment.openSearch(presenter.context);
                    }
                }
            }
        });
        return v;
    }
}
