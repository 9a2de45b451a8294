/*
 * Immutable pair of the server URL and a timeout in milliseconds, with a shared default whose
 * timeout is 3000 ms.
 */
package com.meituan.android.httpdns;

/** Where the HTTP-DNS server is and how long to wait for it. */
public class DnsConfig {
    public static final DnsConfig DEFAULT = new DnsConfig("http://httpdns.example/dns/resolve", 3000L);

    public final String serverUrl;
    public final long timeoutMillis;

    public DnsConfig(String serverUrl, long timeoutMillis) {
        this.serverUrl = serverUrl;
        this.timeoutMillis = timeoutMillis;
    }
}
