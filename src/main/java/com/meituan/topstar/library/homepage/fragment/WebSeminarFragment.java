/*
 * Web page fragment for a fixed seminar page. The constructor stores the page address under the
 * "url" argument for WebFragment. Both onCreateView and onViewCreated ask the presenter's
 * controller to reload before handing off to WebFragment.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.web.WebFragment;

public final class WebSeminarFragment extends WebFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url = "http://m.hotelapp.example/awp/h5/fivestar/seminar/index.html#/home/0?notitlebar=1";

    public WebSeminarFragment() {

        // The arguments are set in the no-argument constructor, so an instance recreated through
        // that constructor gets them again.
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12477)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12477);
        }
        // refresh skips the reload while presenter or its controller is null, and the base class
        // then builds the view as usual.
        refresh();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void refresh() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12478)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12478);
            return;
        } else if (presenter != null && presenter.getController() != null) {
            // Reloading goes through the controller rather than this fragment.
            presenter.getController().onReload();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12479)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12479);
        } else {
            // The reload is requested before the base onViewCreated runs.
            refresh();
            super.onViewCreated(view, savedInstanceState);
        }
    }

}
