/*
 * Hosts the hotel detail screen: onCreate inflates a container layout and synchronously places a
 * HotelDetailFragment into it, while the static navigateToHotelDetail opens the screen from any
 * context by firing an intent whose URI carries the hotel id. Both methods first check the static
 * redirect field, and when PatchProxy reports support for the method they hand the call to
 * PatchProxy and skip their own body.
 */
package com.meituan.topstar.library.hotel.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.hotel.detail.fragment.HotelDetailFragment;

/**
 * 酒店详情页
 */
public class HotelDetailActivity extends TopStarBaseActivity {
    /**
     * While this is null, each method here runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect63;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (changeQuickRedirect63 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect63, false, 12008)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect63, false, 12008);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be set before the transaction, because the fragment is placed into
            // its fragment_content view.
            setContentView(R.layout.hotel_topstar_container);

            // 加载Fragment
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_content, new HotelDetailFragment());
            transaction.commit();
            // Runs the committed replace at once rather than later on the main loop, so the
            // fragment is attached when onCreate returns.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * 跳转到此页
     *
     * @param context 当前context
     * @param hotelId 酒店ID
     */
    public static void navigateToHotelDetail(final Context context, final long hotelId) {
        if (changeQuickRedirect63 != null && PatchProxy.isSupport(new Object[]{context, new Long(hotelId)}, null, changeQuickRedirect63, true, 12009)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Long(hotelId)}, null, changeQuickRedirect63, true, 12009);
        } else {
            // 生成跳转的url进行跳转
            final Uri.Builder uri = new Uri.Builder();
            // The id becomes a query parameter on a fixed scheme, host and path; for example,
            // hotelId 42 yields hotelId=42.
            uri.scheme("mtstar").authority("deeplink.example").appendEncodedPath("mtstar/hotel/detail").appendQueryParameter("hotelId", String.valueOf(hotelId));

            // No component or action is set, so the target activity is found only by matching the
            // URI against intent filters.
            final Intent intent = new Intent();
            intent.setData(uri.build());
            // Starting an activity from a non-Activity context, such as an application context,
            // needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
