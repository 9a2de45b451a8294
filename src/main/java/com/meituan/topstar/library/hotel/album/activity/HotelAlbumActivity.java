/*
 * Hosts the hotel album screen. After inflating a shared container layout, onCreate puts a new
 * HotelAlbumContentFragment into the fragment_content slot and runs that transaction at once.
 * Before any of this, it checks the patch hook and forwards to PatchProxy when a patch claims
 * onCreate.
 */
package com.meituan.topstar.library.hotel.album.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.hotel.album.fragment.HotelAlbumContentFragment;

public class HotelAlbumActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 11952)) {
            super.onCreate(bundle);
            setContentView(AppResources.LayoutRes.hotel_topstar_container);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace, not add, so that a fragment restored into this container by super.onCreate
            // is removed instead of stacked under the new one.
            transaction.replace(AppResources.IdRes.fragment_content, new HotelAlbumContentFragment());
            transaction.commit();
            // Runs the committed transaction now, so the fragment is attached before onCreate
            // returns.
            supportFragmentManager.executePendingTransactions();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 11952);
    }
}
