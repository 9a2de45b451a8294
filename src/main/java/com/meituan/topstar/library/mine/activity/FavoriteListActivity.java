/*
 * Hosts a MineListFragment: once the base activity is set up, it inflates the shared container
 * layout and places the list fragment in its content slot at once.
 */
package com.meituan.topstar.library.mine.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.mine.fragment.MineListFragment;

public class FavoriteListActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect76;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a redirect is installed and PatchProxy supports this call, PatchProxy handles the
        // call and the fragment setup below is skipped.
        if (changeQuickRedirect76 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect76, false, 12782)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect76, false, 12782);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hotel_topstar_container);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MineListFragment topstarListFragment = new MineListFragment();
        // replace removes whatever fragment already sits in fragment_content, such as one restored
        // after recreation, before adding the new list fragment.
        transaction.replace(AppResources.IdRes.fragment_content, topstarListFragment);
        transaction.commit();
        // Forces the queued transaction to run before onCreate returns, so the list fragment is
        // attached by then and not only after the next main-thread pass.
        fragmentManager.executePendingTransactions();
    }
}
