/*
 * Rewrites a URL's prefix using the first matching forward rule. The URL comes back unchanged when
 * there is no context, no rule or no match.
 */
package com.meituan.android.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

/**
 * Applies the app's debug forward rules (default preferences, string set "forward_rules", entries
 * "fromPrefix=>toPrefix", the setting ForwardRuleInterceptor applies to the app's own client) to
 * the URLs that the SDKs here send through their own connections.
 */
public class ForwardRules {

    public static String apply(Context context, String url) {
        if (context == null || url == null) {
            return url;
        }
        Set<String> rules = PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet("forward_rules", Collections.<String>emptySet());
        for (String entry : rules) {
            // An entry with no "=>", more than one, or an empty target splits into something other
            // than two parts and is skipped; "p=>q" turns "pX" into "qX".
            String[] rule = entry.split("=>");
            // The set's iteration order is unspecified, so when several prefixes match, which one
            // wins is not fixed.
            if (rule.length == 2 && url.startsWith(rule[0])) {
                return rule[1] + url.substring(rule[0].length());
            }
        }
        return url;
    }
}
