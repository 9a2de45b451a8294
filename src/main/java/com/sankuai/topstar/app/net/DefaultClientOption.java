/*
 * Implements OkHttp's Dns by passing every lookup to Dns.SYSTEM, so results, their order and
 * UnknownHostException all come from it unchanged.
 */
package com.sankuai.topstar.app.net;

import com.squareup.okhttp.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Host resolution of the default client: the system resolver.
 */
public class DefaultClientOption implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
