/*
 * Nearby hotel list screen. onCreate puts a new NearbyHotelListFragment into the content container
 * with no arguments. openNearbyList starts this screen through a mtstar URI with the path
 * mtstar/hotelNearbyList and no query parameters.
 */
package com.meituan.topstar.library.hotellist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.hotellist.fragment.NearbyHotelListFragment;

/**
 * 附近酒店列表.
 */
public class HotelNearbyListActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the redirect accepts this call, its code runs instead of this method, including
        // super.onCreate.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12593)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12593);
            return;
        }
        super.onCreate(savedInstanceState);

        // Unlike the category and search screens, no intent data is read or required, so this
        // screen opens even without a URI.
        setContentView(AppResources.LayoutRes.hotel_topstar_content);
        final NearbyHotelListFragment fragment = new NearbyHotelListFragment();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // replace leaves only this fragment in the container, even when the activity is recreated.
        fragmentManager.beginTransaction().replace(AppResources.IdRes.hotel_top_star_content, fragment).commit();
    }

    public static void openNearbyList(Context activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12594)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 12594);
            return;
        }

        final Uri.Builder builder = new Uri.Builder();
        builder
                .scheme("mtstar")
                .authority("app-links.example")
                .appendEncodedPath("mtstar/hotelNearbyList");

        final Intent intent = new Intent();
        intent.setData(builder.build());

        // A null context starts nothing. A context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because it has no task of its own to start the screen into.
        if (null != activity) {
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }
}
