/*
 * Shows a two-tab debug screen that lists page URIs, one tab per package prefix. onCreate finds
 * the tab strip and the pager and fills the titles, then initView attaches the adapter and styles
 * the strip. The adapter builds one UriListFragment per tab and links it to a PageDetailOpener and
 * a UriListLoader. The fragment shows the list, the loader fetches the URIs and passes them back
 * to show, and the opener launches the detail screen for a tapped URI. Tab count, tab titles and
 * adapter size all derive from the titles array, so that array must be set before initView runs.
 */
package com.meituan.topstar.library.debug.allpageuri;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.widget.DefineScrollViewPager;
import com.meituan.topstar.library.widget.PagerSlidingTabStrip;
import com.meituan.tripdebug.uri.UriHandler;
import com.meituan.tripdebug.uri.UriListFragment;
import com.meituan.tripdebug.uri.UriListPresenter;

public class TopstarAllPageUrlActivity extends TopStarBaseActivity {
	public static ChangeQuickRedirect changeRedirect;

	private PagerSlidingTabStrip tabStrip;
	private DefineScrollViewPager viewPager;
	private PageAdapter adapter;
	private DisplayMetrics displayMetrics;

	/**
	 * Tab labels; their length drives getCount and whether the tab strip shows at all.
	 */
	private String[] titles;

	@Override public void onCreate(Bundle savedInstanceState) {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[] { savedInstanceState }, this, changeRedirect, false, 12765)) {
			PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this, changeRedirect, false, 12765);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.hotel_topstar_activity_all_page_url);
		setTitle("所有页面");
		titles = new String[] { "酒店页面", "调试页面" };

		displayMetrics = getResources().getDisplayMetrics();

		tabStrip = (PagerSlidingTabStrip) findViewById(AppResources.IdRes.destination_tabs);
		viewPager = (DefineScrollViewPager) findViewById(AppResources.IdRes.destination_viewpager);
		// Swiping between pages is turned off, so only tapping a tab changes the page.
		viewPager.setPagingEnabled(false);

		initView();
	}

	private void initView() {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[0], this, changeRedirect, false, 12767)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 12767);
			return;
		}
		adapter = new PageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// A limit equal to the page count (2 here) keeps every list fragment alive, so switching
		// tabs does not reload its URIs.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		// With zero or one title a strip would be pointless, so it is hidden and never bound to
		// the pager.
		if (titles.length <= 1) {
			tabStrip.setVisibility(View.GONE);
		} else {
			tabStrip.setVisibility(View.VISIBLE);

			// Styling runs before setViewPager, so the tabs that binding creates already get these
			// sizes and colours.
			initTabStrip();

			tabStrip.setViewPager(viewPager);
		}
	}

	private void initTabStrip() {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[0], this, changeRedirect, false, 12766)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeRedirect, false, 12766);
			return;
		}
		displayMetrics = getResources().getDisplayMetrics();

		// Full screen width and a 40dp height; on a density of 2.0 that is 80 pixels, truncated
		// toward zero by the int cast.
		tabStrip.setLayoutParams(
				new LinearLayout.LayoutParams(displayMetrics.widthPixels,(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 40F, displayMetrics)));

		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1F, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				displayMetrics));
		tabStrip.setTabPaddingLeftRight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5F, displayMetrics));
		tabStrip.setIndicatorColor(getResources().getColor(AppResources.ColorRes.trip_hplus_tripdebug__green));
		tabStrip.setUnderlineColor(getResources().getColor(AppResources.ColorRes.transparent));
		tabStrip.setTextColor(getResources().getColor(AppResources.ColorRes.hotel_topstar_black2));
		tabStrip.setSelectedTextColor(getResources()
				.getColor(AppResources.ColorRes.trip_hplus_tripdebug__green));

		// A fixed 79dp indicator, rather than one matching the width of each tab.
		tabStrip.setIndicatorWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 79F, displayMetrics));
	}

	/**
	 * Reads titles from the outer activity, so it must only be created after onCreate has filled
	 * that array.
	 */
	public final class PageAdapter extends FragmentStatePagerAdapter {
		public static ChangeQuickRedirect changeRedirect;

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			if (changeRedirect != null && PatchProxy
					.isSupport(new Object[] { Integer.valueOf(position) }, this, changeRedirect, false, 12769)) {
				return (Fragment) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) }, this, changeRedirect, false, 12769);
			}
			// Only positions 0 and 1 map to a package prefix; any other position keeps the empty
			// string and falls through to the exception below.
			String url = "";
			switch (position){
				case 0:
					url = "com.meituan.topstar.library";
					break;
				case 1:
					url = "com.meituan.topstar.library.debug";
					break;
			}
			if (TextUtils.isEmpty(url)) {
				throw new IllegalStateException("No fragment at position " + position);
			}
			// Each page gets its own handler and presenter, so the two tabs load and open URIs on
			// their own.
			UriListFragment uriList = UriListFragment.newInstance(url);
			UriHandler mUriHandler = new PageDetailOpener();
			UriListPresenter mUriListPresenter = new UriListLoader(TopstarAllPageUrlActivity.this);
			// wire fragment, handler and presenter to each other
			mUriHandler.setUriListFragment(uriList);
			mUriHandler.setPresenter(mUriListPresenter);
			mUriListPresenter.setUriHandler(mUriHandler);
			uriList.setUriHandler(mUriHandler);
			return uriList;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			if (changeRedirect != null && PatchProxy
					.isSupport(new Object[] { Integer.valueOf(position) }, this, changeRedirect, false, 12770)) {
				return (CharSequence) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(position) }, this, changeRedirect, false, 12770);
			}
			return TopstarAllPageUrlActivity.this.titles[position];
		}

		@Override
		public final int getCount() {
			if (changeRedirect != null && PatchProxy
					.isSupport(new Object[0], this, changeRedirect, false, 12771)) {
				return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12771)).intValue();
			}
			return TopstarAllPageUrlActivity.this.titles.length;
		}
	}
}
