/*
 * Debug screen that shows the details of one TravelUri. start packs the uri into the launch
 * intent. onCreate unpacks it and places a UriDetailFragment in the content container, or closes
 * the screen at once when no uri arrived.
 */
package com.meituan.topstar.library.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.tripdebug.bean.TravelUri;
import com.meituan.tripdebug.uri.UriDetailFragment;

public class TopstarDebugPageDetailActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TravelUri travelUri;

    public static void start(Context context, TravelUri travelUri) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context,travelUri}, null, changeQuickRedirect, true, 12779)) {
            PatchProxy.accessDispatchVoid(new Object[]{context,travelUri}, null, changeQuickRedirect, true, 12779);
            return;
        }
        Intent intent = new Intent(context, TopstarDebugPageDetailActivity.class);
        // The key must match the one read in onCreate; the value travels as a Serializable.
        intent.putExtra("travelUri", travelUri);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12780)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12780);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hotel_topstar_content);
        setTitle("页面信息详情");
        // A null result, such as from a launch that did not go through start, leads to finish
        // below.
        travelUri = (TravelUri) getIntent().getSerializableExtra("travelUri");
        if (travelUri != null) {
            UriDetailFragment uriDetailFragment = UriDetailFragment.newInstance(travelUri);
            // This runs on every onCreate, including recreation after a configuration change, so a
            // fresh fragment replaces whatever the fragment manager restored.
            getSupportFragmentManager().beginTransaction().replace(AppResources.IdRes.hotel_top_star_content, uriDetailFragment).commit();
        } else {
            // Without a uri there is nothing to show, so the screen closes instead of staying
            // empty.
            finish();
        }
    }
}
