/*
 * Hosts DevelopModeFragment in a plain content layout; onCreate inflates the layout and puts a new
 * fragment in its container.
 */
package com.meituan.topstar.library.debug.devmode;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;

public class TopstarDevelopModeActivity extends TopStarBaseActivity{
	public static ChangeQuickRedirect changeRedirect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[] { savedInstanceState }, this, changeRedirect, false, 12777)) {
			PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this, changeRedirect, false, 12777);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.hotel_topstar_content);
		// replace swaps out whatever fragment already sits in the container, so that container
		// never stacks two copies of the screen.
		getSupportFragmentManager().beginTransaction().replace(AppResources.IdRes.hotel_top_star_content,
				new DevelopModeFragment()).commit();
	}
}
