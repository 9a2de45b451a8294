/*
 * Hosts a FeedbackFragment: once the base activity is set up, it inflates the shared container
 * layout and places the feedback fragment in its content slot at once.
 */
package com.meituan.topstar.library.mine.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.mine.fragment.FeedbackFragment;

public class FeedbackActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect77;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a redirect is installed and PatchProxy supports this call, PatchProxy handles it
        // and the normal body is not run.
        if (changeQuickRedirect77 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect77, false, 12783)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect77, false, 12783);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hotel_topstar_container);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FeedbackFragment topstarListFragment = new FeedbackFragment();
        // replace clears any fragment already in fragment_content, for example one restored on
        // recreation, and puts the new feedback fragment in its place.
        transaction.replace(AppResources.IdRes.fragment_content, topstarListFragment);
        transaction.commit();
        // Runs the commit right away instead of later on the main thread, so the feedback fragment
        // is attached by the end of onCreate.
        fragmentManager.executePendingTransactions();
    }
}
