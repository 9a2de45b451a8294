/*
 * Turns a JSON DNS response into a DnsResult with Gson and stamps each record with an absolute
 * expiry time. Malformed JSON, a null result or a result without a record list all yield null, so
 * callers see a single failure value.
 */
package com.meituan.android.httpdns;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DnsResultParser {

    public static ChangeQuickRedirect changeQuickRedirect;

    DnsResultParser() {}

    public static DnsResult parseDnsResult(String responseString) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{responseString}, null, changeQuickRedirect, true, 9753)) {
            return (DnsResult) PatchProxy.accessDispatch(new Object[]{responseString}, null, changeQuickRedirect, true, 9753);
        }
        DnsResult dnsResult;
        try {
            dnsResult = new Gson().fromJson(responseString, DnsResult.class);
            if (dnsResult == null || dnsResult.getDnsrecords() == null) {
                return null;
            }
            for (DnsRecord dnsRecord : dnsResult.getDnsrecords()) {
                // TTL is treated as seconds, so a record with TTL 60 parsed at time t gets expiry
                // t + 60000 ms; the clock is read again for each record.
                dnsRecord.setExpireTime(System.currentTimeMillis() + dnsRecord.getTtl() * 1000L);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        return dnsResult;
    }
}
