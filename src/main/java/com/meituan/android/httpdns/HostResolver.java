/*
 * Resolves a host name through the system resolver and returns every address InetAddress reports,
 * as a list; an installed PatchProxy patch can replace the lookup.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class HostResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HostResolver() {
    }

    public final List<InetAddress> resolve(String host) throws UnknownHostException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 9744)) {
            return (List<InetAddress>) PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 9744);
        }
        // getAllByName throws UnknownHostException when nothing resolves; Arrays.asList returns a
        // fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
