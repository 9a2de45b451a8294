/*
 * Loads cached uri data for a name and hands it to the presenter only when the cache entry was
 * stored on the current day. The context and presenter fields must be set before handleUri is
 * called, since both are used without checks.
 */
package com.meituan.tripdebug;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.uri.UriCache;

public abstract class UriHandler {

  public static ChangeQuickRedirect changeQuickRedirect;

  protected Context         context;
  protected UriPanelBinder presenter;

  public final void handleUri(String className) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{className}, this, changeQuickRedirect, false, 5271)) {
      PatchProxy.accessDispatchVoid(new Object[]{className}, this, changeQuickRedirect, false, 5271);
      return;
    }
    // A null or empty name binds null uris without touching the cache.
    if (TextUtils.isEmpty(className)) {
      presenter.bindUris(null);
    } else {
      final UriCache cache = UriCache.getInstance();
      cache.loadUriBean(context, className);

      // A missing bean, or one stored on an earlier day, leaves the presenter without any bind
      // call.
      if (cache.uriBean != null && isOneDay(cache.uriBean.storeTime)) {
        presenter.bindUris(cache.uriBean.travelUris);
      }
    }
  }


  private boolean isOneDay(long storedTime) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{storedTime}, this, changeQuickRedirect, false, 5272))
      return (Boolean) PatchProxy.accessDispatch(new Object[]{storedTime}, this, changeQuickRedirect, false, 5272);
    long now = System.currentTimeMillis();
    // Freshness compares the formatted text of both times, so it depends on how
    // TripUtils.formatDate renders them rather than on elapsed milliseconds.
    return TripUtils.formatDate(storedTime).equals(TripUtils.formatDate(now));
  }

}
