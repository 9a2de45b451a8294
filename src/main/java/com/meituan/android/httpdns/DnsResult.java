/*
 * Holds the list of records that one server answer carries.
 */
package com.meituan.android.httpdns;

import java.util.List;

/** The HTTP-DNS server's answer: {"dnsrecords":[{"host","ips":[...],"ttl"}]}. */
public class DnsResult {
    private List<DnsRecord> dnsrecords;

    public List<DnsRecord> getDnsrecords() {
        return dnsrecords;
    }
}
