/*
 * Hotel search results screen keyed by a single label. openSearch puts the label into the
 * SEARCH_LABEL query parameter of a mtstar URI with the path mtstar/hotelSearchList and starts it.
 * onCreate reads that parameter back and passes it to a new SearchHotelListFragment under the same
 * key. The screen closes if the label is missing or empty.
 */
package com.meituan.topstar.library.hotellist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.hotellist.fragment.SearchHotelListFragment;

/**
 * 搜索酒店列表.
 */
public class HotelSearchListActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the redirect accepts this call, its code runs instead of this method, including
        // super.onCreate.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12586)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12586);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hotel_topstar_content);
        final SearchHotelListFragment fragment = new SearchHotelListFragment();
        final Bundle bundle = new Bundle();
        // The label starts empty, so a missing URI takes the same finish path as an absent
        // parameter. getQueryParameter returns null for an absent key, and TextUtils.isEmpty
        // treats null as empty.
        String search_label = "";
        if (null != getIntent().getData()) {
            search_label = getIntent().getData().getQueryParameter("SEARCH_LABEL");
        }
        if (TextUtils.isEmpty(search_label)) {
            finish();
            return;
        } else {
            bundle.putString("SEARCH_LABEL", search_label);
        }
        // The fragment gets only the label; no city or type is passed to the search list.
        fragment.setArguments(bundle);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(AppResources.IdRes.hotel_top_star_content, fragment).commit();
    }

    public static void openSearch(Context activity, String searchLabel) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, searchLabel}, null, changeQuickRedirect, true, 12587)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, searchLabel}, null, changeQuickRedirect, true, 12587);
            return;
        }
        final Uri.Builder builder = new Uri.Builder();
        builder
                .scheme("mtstar")
                .authority("app-links.example")
                .appendEncodedPath("mtstar/hotelSearchList")
                .appendQueryParameter("SEARCH_LABEL", searchLabel);

        final Intent intent = new Intent();
        intent.setData(builder.build());

        // A null context starts nothing. A context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK to start the screen.
        if (null != activity) {
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }
}
