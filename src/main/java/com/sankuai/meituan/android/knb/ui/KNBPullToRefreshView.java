/*
 * Pull-to-refresh container that uses a SharkWebView as its scrolling content and an image-style
 * PullHeaderLayout as its header. createWebView both returns the new view and stores it in the
 * inherited webView field, and createView reuses that path. The header's images come from the
 * three protected getters, so a subclass can change them without overriding the final factory
 * methods. Every method except getDefaultResId and the constructors first asks PatchProxy whether
 * patchRedirect35 handles it, and if so returns the dispatched result instead.
 */
package com.sankuai.meituan.android.knb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.dianping.titans.pulltorefresh.PullHeaderLayout;
import com.dianping.titans.pulltorefresh.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbResourceIds;

public class KNBPullToRefreshView extends PullToRefreshWebView {
  public static ChangeQuickRedirect patchRedirect35;
  // Creates the inner web view and keeps it in the base class field.
  @Override public final WebView createWebView(Context context, AttributeSet attrs) {
    // When a patch redirect supports this method, its result is returned instead; otherwise the
    // new view is also stored in webView.
    return  patchRedirect35 != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect35,false,8826) ?(WebView)PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect35,false,8826):(webView = new SharkWebView(this, context, attrs));
  }

  /**
   * Passes the two animation drawables and the default image id in this order. Each call builds a
   * new header, so the drawables are fetched from resources again.
   */
  @Override public final PullHeaderLayout createHeaderLayout(Context context, PullToRefreshBase.Mode mode) {
    return patchRedirect35 != null && PatchProxy.isSupport(new Object[]{context, mode}, this, patchRedirect35,false,8827)?(PullHeaderLayout)PatchProxy.accessDispatch(new Object[]{context, mode}, this, patchRedirect35,false,8827):
        new PullHeaderLayout(context, mode, PullHeaderLayout.HeaderContentType.IMAGE, getLoadingDrawable(), getPullEndDrawable(), getDefaultResId());
  }

  /**
   * Delegates to createWebView, so the view created here is the same SharkWebView stored in webView.
   */
  @Override public final View createView(Context context, AttributeSet attrs) {
    return createWebView(context, attrs);
  }

  @SuppressLint("ResourceType") protected Drawable getLoadingDrawable() {
    return patchRedirect35 != null && PatchProxy.isSupport(new Object[]{}, this, patchRedirect35,false,8828)?(Drawable)PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect35,false,8828):
    getResources().getDrawable(KnbResourceIds.drawable.knb_refreshing_center_animation);
  }

  @SuppressLint("ResourceType") protected Drawable getPullEndDrawable() {
    return patchRedirect35 != null && PatchProxy.isSupport(new Object[]{}, this, patchRedirect35,false,8829)?(Drawable)PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect35,false,8829):
    getResources().getDrawable(KnbResourceIds.drawable.knb_pull_end_animation);
  }

  /**
   * Unlike the two drawable getters, this has no patch check, so it can only be changed by
   * subclassing.
   */
  protected int getDefaultResId() {
    return KnbResourceIds.drawable.pull_image;
  }

  public KNBPullToRefreshView(Context context) {
    super(context);
  }

  public KNBPullToRefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
