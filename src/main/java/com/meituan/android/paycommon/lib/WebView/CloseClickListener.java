/*
 * Click listener for the ActionBar close button that finishes the activity hosting the given
 * fragment.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Finishes the hosting activity.
 */
public final class CloseClickListener implements View.OnClickListener {

    /**
     * Shared by all instances. When set, PatchProxy may take over create and onClick.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The fragment whose activity is closed.
     */
    private final BaseWebFragment webViewFragment;

    private CloseClickListener(BaseWebFragment fragment) {
        this.webViewFragment = fragment;
    }

    public static View.OnClickListener create(BaseWebFragment fragment) {
        // A static factory. PatchProxy may return a replacement listener instead of a new
        // instance.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 1919) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 1919) : new CloseClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 1918)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 1918);
        } else {
            // Second check, against the fragment's quickRedirect with the fragment as the target.
            // It lets PatchProxy replace the fragment-side close action on its own.
            if (BaseWebFragment.quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1908)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1908);
            } else {
                // getActivity() is read at click time, so the activity that finishes is whichever
                // one hosts the fragment then.
                this.webViewFragment.getActivity().finish();
            }
        }
    }
}
