/*
 * Maps each host to its record, shared across threads through the synchronized methods; put
 * replaces any record for the same host.
 */
package com.meituan.android.httpdns;

import java.util.HashMap;
import java.util.Map;

/** The records resolved so far, by host; an expired record is dropped when asked for. */
public class DnsCache {
    private final Map<String, DnsRecord> records = new HashMap<String, DnsRecord>();

    public synchronized DnsRecord get(String host) {
        DnsRecord record = records.get(host);
        // Expired records are removed on read, so a caller never receives one past its expiry.
        if (record != null && record.isExpired()) {
            records.remove(host);
            return null;
        }
        return record;
    }

    public synchronized void put(DnsRecord record) {
        records.put(record.getHost(), record);
    }
}
