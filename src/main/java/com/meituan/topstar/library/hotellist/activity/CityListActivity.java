/*
 * Screen that shows a city picker. onCreate closes the screen at once unless the launching intent
 * carries a data URI. Otherwise it sets the layout, wires the back button through
 * BackClickListener, and sets the title text with no icons. It then places a new CityListFragment
 * in the content container.
 */
package com.meituan.topstar.library.hotellist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.hotellist.fragment.CityListFragment;

/**
 * 城市列表页.
 */
public class CityListActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the redirect accepts this call, it runs instead, and super.onCreate is skipped as
        // well.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12591)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12591);
            return;
        }
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Only the presence of the URI is checked; none of its query parameters are read here.
        if (intent.getData() == null) {
            finish();
            return;
        }

        setContentView(AppResources.LayoutRes.hotel_topstar_city_list_content);
        findViewById(AppResources.IdRes.back_button).setOnClickListener(BackClickListener.create(this));

        final TextView titleTextView = (TextView)findViewById(AppResources.IdRes.title_button);
        titleTextView.setText(AppResources.StringRes.hotel_topstar_select_city);
        // Passing null for all four sides removes any left, top, right or bottom drawable from the
        // title view.
        titleTextView.setCompoundDrawables(null, null, null, null);

        final CityListFragment fragment = new CityListFragment();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // replace, not add, leaves the container holding only this new fragment, even when
        // onCreate runs again after the activity is recreated.
        fragmentManager.beginTransaction().replace(AppResources.IdRes.hotel_top_star_content, fragment).commit();
    }

    /**
     * 返回按钮点击处理.
     */
    static void handleBackClick(CityListActivity activity, View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, activity, changeQuickRedirect, false, 12592)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, activity, changeQuickRedirect, false, 12592);
            return;
        }
        // Finishing closes the picker; the view argument is only passed on to the redirect.
        activity.finish();
    }
}
