/*
 * Opens the detail screen for one URI chosen from a debug URI list: unless a Robust patch redirect
 * takes the call, openUri passes the context and the chosen URI straight to
 * TopstarDebugPageDetailActivity.start.
 */
package com.meituan.topstar.library.debug.allpageuri;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.debug.TopstarDebugPageDetailActivity;
import com.meituan.tripdebug.bean.TravelUri;
import com.meituan.tripdebug.uri.UriHandler;

public final class PageDetailOpener extends UriHandler {
	public static ChangeQuickRedirect changeRedirect;

	@Override public final void openUri(Context context, TravelUri travelUri) {
		// When a patch is installed and reports support for this method index, the patched body
		// runs instead and the original is skipped.
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[] { context, travelUri }, this, changeRedirect, false, 12772)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, travelUri }, this, changeRedirect, false, 12772);
			return;
		}
		TopstarDebugPageDetailActivity.start(context, travelUri);
	}
}
