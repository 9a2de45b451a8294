/*
 * Pull-to-refresh container whose refreshable view is a WebView and whose scroll direction is
 * always vertical. createView builds a PullScrollView bound to this container and keeps it in
 * webView. isAtTop and isAtBottom read that view's scroll position and scaled content height to
 * decide whether the page is at an edge. Headers are created as plain PullHeaderLayout instances.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Assigned by createWebView and null until then; isAtTop and isAtBottom dereference it, so
	 * they depend on that call having happened.
	 */
	public WebView webView;

	@Override
	public View createView(final Context context, final AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	public PullToRefreshWebView(final Context context) {
		super(context);
	}

	public PullToRefreshWebView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ScrollDirection getPullToRefreshScrollDirection() {
		return ScrollDirection.VERTICAL;
	}

	public WebView createWebView(final Context context,
			final AttributeSet attrs) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{context, attrs}, this,
						patchRedirect, false, 6200)) {
			return (WebView) PatchProxy.accessDispatch(new Object[]{context,
					attrs}, this, patchRedirect, false, 6200);
		}
		webView = new PullScrollView(this, context, attrs);
		return webView;
	}

	@Override
	protected final boolean isAtBottom() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6201)) {
			return (Boolean) PatchProxy.accessDispatch(
					new Object[0], this, patchRedirect, false, 6201);
		}

		// Content height is in CSS pixels, so it is multiplied by the scale and floored. For
		// example, content 1000 at scale 1.5 gives 1500; with a view 600 pixels high, the bottom
		// is reached at scrollY 900 or more.
		float exactContentHeight = (float) Math.floor(webView.getContentHeight()
				* webView.getScale());
		return webView.getScrollY() >= (exactContentHeight - webView.getHeight());
	}

	@Override
	protected final boolean isAtTop() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6202)) {
			return (Boolean) PatchProxy.accessDispatch(
					new Object[0], this, patchRedirect, false, 6202);
		}
		// Only a scroll offset of exactly zero counts as the top.
		return webView.getScrollY() == 0;
	}

	public WebView getWebView() {
		return webView;
	}

	public PullHeaderLayout getPullLayout() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6203)) {
			return (PullHeaderLayout) PatchProxy.accessDispatch(
					new Object[0], this, patchRedirect, false, 6203);
		}
		return getHeaderLayout();
	}

	@Override
	public PullHeaderLayout createHeaderLayout(Context context, Mode mode) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{context, mode}, this,
						patchRedirect, false, 6204)) {
			return (PullHeaderLayout) PatchProxy.accessDispatch(new Object[]{
					context, mode}, this, patchRedirect, false, 6204);
		}
		// Uses the two-argument constructor, so this header has no PullHeaderImage, and its
		// loading, pull-progress and drawable setters do nothing.
		return new PullHeaderLayout(context, mode);
	}
}
