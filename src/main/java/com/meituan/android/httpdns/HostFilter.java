/*
 * Suffix-matches host names against a copy of the domain list, so later changes to the caller's
 * list have no effect here.
 */
package com.meituan.android.httpdns;

import java.util.ArrayList;
import java.util.List;

/** Accepts the hosts that end with one of its domains; only those are resolved by HTTP-DNS. */
public class HostFilter {
    private final List<String> domains;

    public HostFilter(List<String> domains) {
        this.domains = domains == null ? new ArrayList<String>() : new ArrayList<String>(domains);
    }

    public synchronized boolean accept(String host) {
        if (host == null) {
            return false;
        }
        for (String domain : domains) {
            // This is a plain string suffix test: "example.com" accepts both "api.example.com" and
            // "example.com" itself.
            if (host.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }
}
