/*
 * Supplies KnbManager with three fixed lists: the web protocols, the allowed domains and the
 * schemes it treats as safe. Each getter builds a new HashSet from its static list on every call,
 * so a caller that changes the returned set leaves the lists and other callers unaffected.
 */
package com.meituan.topstar.library.web;

import com.sankuai.meituan.android.knb.KnbManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UrlWhitelist implements KnbManager.UrlListProvider {
    /**
     * Arrays.asList gives fixed-size lists, and they are only read to build the sets.
     */
    private static final List<String> schemes = Arrays.asList("tel", "geo", "mailto", "imeituan", "meituanpayment",
            "mtstar");
    private static final List<String> domains = Arrays.asList("main-site.example", "parent-corp.example",
            "reviews-site.example", "tickets-site.example", "test-site.example", "file-cdn.example",
            "staging-site.example", "staff-site.example", "travel-site.example", "main-net.example",
            "finance-test.example", "finance-site.example", "star-app.example");
    private static final List<String> protocols = Arrays.asList("http", "https");

    @Override
    public final Set<String> getProtocols() {
        return new HashSet<String>(protocols);
    }

    @Override
    public final Set<String> getWhiteUrls() {
        return new HashSet<String>(domains);
    }

    @Override
    public final Set<String> getSafeSchemes() {
        return new HashSet<String>(schemes);
    }
}
