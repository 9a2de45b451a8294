/*
 * Shows the search screen by loading the shared container layout and placing a new SearchFragment
 * in its fragment_content slot.
 */
package com.meituan.topstar.library.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;

public class TopStarSearchActivity extends TopStarBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12943)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12943);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hotel_topstar_container);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in fragment_content, so a recreated
        // activity ends with one fresh SearchFragment rather than two.
        transaction.replace(AppResources.IdRes.fragment_content, new SearchFragment());
        transaction.commit();
        // Runs the commit now instead of on a later main-loop pass, so the fragment is attached by
        // the time onCreate returns.
        fragmentManager.executePendingTransactions();
    }
}
