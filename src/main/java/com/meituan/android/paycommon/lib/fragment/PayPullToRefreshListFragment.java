/*
 * Hosts a list whose view is a PayPullToRefreshListView. createListView builds that view and
 * registers the fragment itself as its refresh listener. onViewCreated then styles the view, and
 * onEnd stops its refresh animation after each request. The view is kept in pullToRefreshListView,
 * which both later methods dereference, so createListView must have run before either of them.
 */
package com.meituan.android.paycommon.lib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meituan.android.pay.PayResourceIds.DrawableRes;
import com.meituan.android.paycommon.lib.pulltorefresh.PayPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayPullToRefreshListFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * When this is set and PatchProxy.isSupport accepts a call, each method below passes its
     * arguments to PatchProxy and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    public PayPullToRefreshListView pullToRefreshListView;

    /**
     * This method is final, so every subclass gets this view type. Pull gestures on it are
     * reported to this fragment as the OnRefreshListener.
     */
    @Override
    public final View createListView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1956)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1956);
        }
        pullToRefreshListView = new PayPullToRefreshListView(getActivity());
        pullToRefreshListView.setOnRefreshListener(this);
        return pullToRefreshListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 1957)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 1957);
            return;
        }
        // The indicator and the pull image are hidden and the loading frame drawable is set. All
        // three calls need the view stored by createListView.
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshListView.setShowIndicator(false);
        pullToRefreshListView.setFrameImageBackground(getResources().getDrawable(DrawableRes.paycommon__list_refresh_loading));
        pullToRefreshListView.setPullImageVisibility(View.INVISIBLE);
    }

    /**
     * This method is final, so a subclass cannot skip it. onRefreshComplete runs after the base
     * handling whatever requestCode is, so any refresh in progress is ended.
     */
    @Override
    public final void onEnd(int requestCode) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, 1958)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, quickRedirect, false, 1958);
            return;
        }
        super.onEnd(requestCode);
        // stop the refresh indicator once the request is done
        pullToRefreshListView.onRefreshComplete();
    }

}
