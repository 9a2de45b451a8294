/*
 * Rewrites request URLs by prefix substitution, using rules kept under the "forward_rules" key in
 * SharedPreferences. Forwarding happens only while DeviceInfo.channel is "undefined". The
 * constructor parses the rules once and registers this object as a listener.
 * onSharedPreferenceChanged parses them again whenever that key changes. intercept applies the
 * first rule whose prefix matches the full URL string.
 */
package com.sankuai.topstar.app.net.interceptor;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ForwardRuleInterceptor implements SharedPreferences.OnSharedPreferenceChangeListener, Interceptor {
  /**
   * Robust patch hook: while it is set, calls that PatchProxy.isSupport accepts are dispatched to
   * PatchProxy and skip the bodies below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  // Each rule is stored as "prefix=>replacement"
  private List<String[]> forwardRules = new ArrayList<>();

  public ForwardRuleInterceptor(SharedPreferences preferences) {
    for (String entry : preferences.getStringSet("forward_rules",
            Collections.emptySet())) {
      String[] forward = entry.split("=>");
      if (forward.length == 2) {
        forwardRules.add(forward);
      }
    }
    // From here on, edits to forward_rules rebuild the list through onSharedPreferenceChanged.
    preferences.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 13141)) {
      Request request = chain.request();
      // Forwarding only applies when the channel is "undefined"
      if ("undefined".equals(com.meituan.topstar.library.base.DeviceInfo.channel)) {
        String path = request.urlString();
        // The loop stops at the first prefix match, so at most one rule is applied to a request.
        for (String[] rule : forwardRules) {
          if (path.startsWith(rule[0])) {
            request = request.newBuilder()
                    .url(path.replaceFirst(rule[0], rule[1]))
                    .build();
            break;
          }
        }
      }
      // Unmatched requests, and every request on other channels, pass through unchanged.
      return chain.proceed(request);
    } else {
      return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 13141);
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{sharedPreferences, s}, this, changeQuickRedirect, false, 13142)) {
      PatchProxy.accessDispatchVoid(new Object[]{sharedPreferences, s}, this, changeQuickRedirect, false, 13142);
    } else {
      // Other keys are ignored; if forward_rules is removed, the empty default clears every rule.
      if ("forward_rules".equals(s)) {
        List<String[]> forwardRules = new ArrayList<>();
        for (String entry : sharedPreferences.getStringSet("forward_rules",
                Collections.emptySet())) {
          String[] forward = entry.split("=>");
          if (forward.length == 2) {
            forwardRules.add(forward);
          }
        }
        // The field is replaced rather than the list changed in place, so a running intercept loop
        // keeps iterating the list it already holds.
        this.forwardRules = forwardRules;
      }
    }

  }
}
