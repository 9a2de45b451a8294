/*
 * Builds an HttpDns by hand: its config points at the StandIns infra server, with a fresh cache,
 * the resolving service and a host filter for shopcdn.example. A subdomain of the filtered host
 * must be answered by the server once and then from the cache. localhost must bypass the server
 * and get the system resolver's address.
 */
package com.meituan.android.httpdns;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.common.standin.InfraStandInServer;
import com.sankuai.topstar.app.StandIns;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

/**
 * The web container's DNS: accepted hosts are resolved by the HTTP-DNS server and cached for their
 * ttl; other hosts go to the system resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    @Test
    public void acceptedHostsResolveThroughTheServerOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InfraStandInServer server = StandIns.infra();
        DnsConfig config = new DnsConfig(server.baseUrl() + "dns/resolve", 3000L);
        HttpDns dns = new HttpDns(config, null, new DnsCache(),
                new HttpDnsService(config, NetworkInfoProvider.from(app), new DnsParser(), new OkHttpClient()),
                new HostFilter(Arrays.asList("shopcdn.example")), null);

        // static.shopcdn.example ends in the filtered host, so it goes to the server, which
        // answers 127.0.0.1.
        List<InetAddress> first = dns.lookup("static.shopcdn.example");
        assertEquals("127.0.0.1", first.get(0).getHostAddress());
        // The second lookup is served from the cache, so the server still counts one request.
        dns.lookup("static.shopcdn.example");
        assertEquals(1, server.received("/dns/resolve").size());
        // The host name is sent as the dn query parameter.
        assertEquals("static.shopcdn.example", server.received("/dns/resolve").get(0).query.get("dn"));

        // localhost is outside the filter: the result must match InetAddress's own answer and add
        // no server request.
        assertEquals(InetAddress.getByName("localhost").getHostAddress(), dns.lookup("localhost").get(0).getHostAddress());
        assertEquals(1, server.received("/dns/resolve").size());
    }
}
