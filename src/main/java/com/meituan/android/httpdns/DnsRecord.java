/*
 * Holds one host's resolved addresses with a ttl and an absolute expiry; of these fields, only the
 * expiry has a setter.
 */
package com.meituan.android.httpdns;

import java.util.List;

/** The addresses of one host, valid for ttl seconds; expireTime is set when it is parsed. */
public class DnsRecord {
    private String host;
    private List<String> ips;
    private long ttl;
    private long expireTime;

    public String getHost() {
        return host;
    }

    public List<String> getIps() {
        return ips;
    }

    public long getTtl() {
        return ttl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isExpired() {
        // expireTime is compared with System.currentTimeMillis, so it holds epoch milliseconds; a
        // record counts as expired from that exact instant.
        return System.currentTimeMillis() >= expireTime;
    }
}
