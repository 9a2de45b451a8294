/*
 * Presenter for the search header that adds nothing to RipperPresenter: it only passes the context
 * and SearchView to the base constructor. SearchView's click handler later reads this presenter's
 * context.
 */
package com.meituan.topstar.library.homepage.block.search;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;

public final class SearchPresenter extends RipperPresenter<RipperViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SearchPresenter(Context context, SearchView view) {

        super(context, view);
    }
}
