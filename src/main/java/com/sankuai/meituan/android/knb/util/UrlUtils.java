/*
 * Checks on page and share urls. isTrustedHost matches a host by suffix against three domains.
 * isCheckUrl builds on it to accept share urls that carry a marker and end in a number, and
 * isFilteredConsoleMessage drops console messages that lack text or a page url.
 */
package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UrlUtils {
  public static ChangeQuickRedirect patchRedirect;
  public static boolean isCheckUrl(String pageUrl, String shareUrl) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pageUrl, shareUrl}, null, patchRedirect,true,9019)) {
      return (Boolean)PatchProxy.accessDispatch(new Object[]{pageUrl, shareUrl}, null, patchRedirect,true,9019);
    }
    // Stays false on any failure, such as a null pageUrl, a parse error or a non-numeric last
    // segment. For a trusted page, a share url containing the marker and ending in /12 gives true,
    // while one ending in /abc gives false.
    boolean flag = false;
    try {
      String host = Uri.parse(pageUrl).getHost();
      if(isTrustedHost(host)){
        if (shareUrl!=null && shareUrl.contains("meituan_check")) {
          Uri uri = Uri.parse(shareUrl);
          String lastPathSegment = uri.getLastPathSegment();
          // Throws when the last path segment is not a number.
          int operationcode = Integer.valueOf(lastPathSegment);
          flag = true;
        }
      }
    }catch (Throwable ignored){
    }
    return flag;
  }

  /**
   * True for a console message that is not passed on: an empty one, or one from a page without
   * URL.
   */
  public static boolean isFilteredConsoleMessage(String pageUrl, String message) {
    return TextUtils.isEmpty(message) || TextUtils.isEmpty(pageUrl);
  }

  public  static boolean isTrustedHost(String url){
    boolean flag = false;
    if(patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 9017)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 9017);
    }
    else {
      if (!TextUtils.isEmpty(url)) {
        url = url.toLowerCase();
        flag =  url.endsWith(".portal.example") || url.endsWith(".movies.example") || url.endsWith(".reviews.example");
      }

      return flag;
    }
  }
}
