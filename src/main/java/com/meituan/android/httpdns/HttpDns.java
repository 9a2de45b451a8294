/*
 * Resolves a host in up to three steps. A host the filter rejects goes straight to the system
 * resolver. An accepted host is answered from the cache, or else from a server query whose records
 * all go into the cache; if that still yields nothing, the system resolver is used. The callback
 * hears about every accepted host, with a flag saying whether the cache or server path answered.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.okhttp.Dns;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * OkHttp Dns that resolves the accepted hosts through the HTTP-DNS server (cached for their ttl)
 * and every other host, or a failed lookup, through the system resolver.
 */
public class HttpDns implements Dns {

    /** Told where each accepted host's addresses came from. */
    public interface Callback {
        void onResolved(String host, List<InetAddress> addresses, boolean fromHttpDns);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DnsConfig config;
        public List<String> hosts;
        public DnsCache cache;
        public HttpDnsService service;
        public HostFilter hostFilter;
        public Callback callback;
        public OkHttpClient httpClient;
    }

    private final DnsConfig config;
    private final List<String> hosts;
    private final DnsCache cache;
    private final HttpDnsService service;
    private final HostFilter hostFilter;
    private final Callback callback;
    private final HostResolver systemResolver = new HostResolver();

    public HttpDns(DnsConfig config, List<String> hosts, DnsCache cache, HttpDnsService service, HostFilter hostFilter, Callback callback) {
        this.config = config;
        this.hosts = hosts;
        this.cache = cache;
        this.service = service;
        this.hostFilter = hostFilter;
        this.callback = callback;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Without a filter, every host takes the system path and the callback is not called.
        if (hostFilter == null || !hostFilter.accept(hostname)) {
            return systemResolver.resolve(hostname);
        }
        // cache.get drops an expired record, so a host past its ttl is queried again.
        List<InetAddress> addresses = fromRecord(cache.get(hostname));
        if (addresses == null) {
            try {
                DnsResult result = service.query(hostname);
                if (result != null) {
                    for (DnsRecord record : result.getDnsrecords()) {
                        // Every record in the answer is cached, including records for other hosts.
                        cache.put(record);
                    }
                }
                // Reading the record back through the cache applies the expiry check to the fresh
                // record as well.
                addresses = fromRecord(cache.get(hostname));
            } catch (IOException e) {
                // UnknownHostException is an IOException, so a bad address in a fresh answer also
                // lands here and falls back to the system resolver.
                addresses = null;
            }
        }
        // Taken before the fallback, so true means the addresses came from the cache or the
        // server.
        boolean fromHttpDns = addresses != null;
        if (addresses == null) {
            addresses = systemResolver.resolve(hostname);
        }
        if (callback != null) {
            callback.onResolved(hostname, addresses, fromHttpDns);
        }
        return addresses;
    }

    private static List<InetAddress> fromRecord(DnsRecord record) throws UnknownHostException {
        if (record == null || record.getIps() == null || record.getIps().isEmpty()) {
            return null;
        }
        List<InetAddress> addresses = new ArrayList<InetAddress>();
        for (String ip : record.getIps()) {
            // For a literal IP address, getByName only parses it and does no lookup.
            addresses.add(InetAddress.getByName(ip));
        }
        return addresses;
    }
}
