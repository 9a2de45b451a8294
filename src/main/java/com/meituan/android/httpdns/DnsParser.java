/*
 * Thin wrapper that hands the raw response text to DnsResultParser.
 */
package com.meituan.android.httpdns;

/** Parses the server's answer (through DnsResultParser); null when it cannot. */
public class DnsParser {

    public DnsResult parse(String response) {
        return DnsResultParser.parseDnsResult(response);
    }
}
