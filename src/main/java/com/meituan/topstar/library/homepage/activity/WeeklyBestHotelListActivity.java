/*
 * Shows the weekly best hotel list in its own screen: a header with a back button and a title, and
 * a BestHotelFragment placed in the content container. The back button reaches onBackButtonClick
 * through BackClickListener, which finishes the activity.
 */
package com.meituan.topstar.library.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.homepage.fragment.BestHotelFragment;

public class WeeklyBestHotelListActivity extends TopStarBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 12245)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, 12245);
        } else {
            super.onCreate(savedInstanceState);

            setContentView(AppResources.LayoutRes.hotel_topstar_list_content);
            // The listener holds this activity and calls onBackButtonClick on each click.
            findViewById(AppResources.IdRes.back_button)
                    .setOnClickListener(BackClickListener.create(this));
            TextView titleBtn = (TextView) findViewById(AppResources.IdRes.title_button);
            titleBtn.setText(AppResources.StringRes.hotel_topstar_home_page_title_best_list);
            // Clears all four compound drawables, so the title shows text only, whatever icon the
            // layout gave it.
            titleBtn.setCompoundDrawables(null, null, null, null);

            // The list itself is built by the fragment; replace swaps out anything already in the
            // content container.
            BestHotelFragment fragment = new BestHotelFragment();

            getSupportFragmentManager().beginTransaction()
                    .replace(AppResources.IdRes.hotel_top_star_content, fragment).commit();
        }
    }

    /**
     * Package-private so that BackClickListener, in the same package, can call it.
     */
    void onBackButtonClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12246)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12246);
        } else {
            finish();
        }
    }
}
