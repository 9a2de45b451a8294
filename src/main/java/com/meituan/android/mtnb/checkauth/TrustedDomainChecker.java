/*
 * Decides whether a host name belongs to a fixed allow-list of seven domains, matching either the
 * exact domain or any subdomain of it. When a ChangeQuickRedirect is installed and PatchProxy
 * supports the call, the check is handed to PatchProxy instead.
 */
package com.meituan.android.mtnb.checkauth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TrustedDomainChecker {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Fixed-size list from Arrays.asList. Order only decides which entry is tried first, not the
     * outcome.
     */
    private static final List<String> trustedDomains = Arrays.asList("reviews.example",
            "reviews-test.example",
            "market.example",
            "market-cdn.example",
            "movies.example",
            "staff.example",
            "corp.example");

    // True when the host is one of the trusted domains or a subdomain of one.
    public static boolean isTrustedDomain(String host) {

        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{host}, null, changeRedirect, true, 11407)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{host}, null, changeRedirect, true, 11407)).booleanValue();
        }
        Iterator<String> iterator = trustedDomains.iterator();
        String domain;
        // host must be non-null. A match needs exact equality or a dot right before the domain:
        // "a.market.example" passes, but "xmarket.example" does not.
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            domain = iterator.next();
        } while (!host.equals(domain) && !host.endsWith("." + domain));
        return true;
    }
}
