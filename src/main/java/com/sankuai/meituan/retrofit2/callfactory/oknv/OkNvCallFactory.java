/*
 * Routes each raw call for a request to one of two wrapped factories, an NV network factory or an
 * OkHttp factory, chosen by a flag that starts false. The static create methods build instances
 * either from an OkHttp client and NV service, which are wrapped in new factories, or from
 * ready-made factories. setUseNVNetwork flips the route for later get calls. Every create and get
 * call first offers itself to PatchProxy when changeQuickRedirect is set.
 */
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

public class OkNvCallFactory implements RawCall.Factory {

    /**
     * While null, each dispatch check short-circuits and the plain code path runs; once it is set
     * and PatchProxy.isSupport agrees, the accessDispatch result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static OkNvCallFactory create(OkHttpClient okHttpClient, NVNetworkService nvNetworkDelegate) {
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{okHttpClient, nvNetworkDelegate}, null, changeQuickRedirect, true, 7566)
                ? (OkNvCallFactory) PatchProxy.accessDispatch(new Object[]{okHttpClient, nvNetworkDelegate}, null,
                changeQuickRedirect, true, 7566) : new OkNvCallFactory(okHttpClient, nvNetworkDelegate);
    }

    public static OkNvCallFactory create(OkHttpCallFactory okHttpCallFactory, NVNetworkCallFactory nvNetworkCallFactory) {
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{okHttpCallFactory, nvNetworkCallFactory}, null, changeQuickRedirect, true, 7567)
                ? (OkNvCallFactory) PatchProxy.accessDispatch(new Object[]{okHttpCallFactory, nvNetworkCallFactory}, null,
                changeQuickRedirect, true, 7567) : new OkNvCallFactory(okHttpCallFactory, nvNetworkCallFactory);
    }

    private OkHttpCallFactory okHttpCallFactory;
    private NVNetworkCallFactory nvNetworkCallFactory;

    /**
     * Read on every get call, so a change affects only calls made after it; until then all calls
     * go through OkHttp.
     */
    private boolean useNVNetwork = false;

    /**
     * Leaves both factories null, so the getters return null.
     */
    protected OkNvCallFactory() {
    }

    private OkNvCallFactory(OkHttpClient client, NVNetworkService nvNetworkDelegate) {
        okHttpCallFactory = OkHttpCallFactory.create(client);
        nvNetworkCallFactory = NVNetworkCallFactory.create(nvNetworkDelegate);
    }

    /**
     * Stores the factories as given, with no null check; a null factory fails only when get
     * selects it.
     */
    private OkNvCallFactory(OkHttpCallFactory okHttpCallFactory, NVNetworkCallFactory nvNetworkCallFactory) {
        this.okHttpCallFactory = okHttpCallFactory;
        this.nvNetworkCallFactory = nvNetworkCallFactory;
    }

    public OkHttpCallFactory getOkHttpCallFactory() {
        return okHttpCallFactory;
    }

    public NVNetworkCallFactory getNvNetworkCallFactory() {
        return nvNetworkCallFactory;
    }

    public void setUseNVNetwork(boolean useNVNetwork) {
        this.useNVNetwork = useNVNetwork;
    }

    @Override
    public RawCall get(Request request) {
        // For example, after setUseNVNetwork(true) a request goes to nvNetworkCallFactory.get;
        // otherwise it goes to okHttpCallFactory.get.
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 7568)
                ? (RawCall) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 7568)
                : useNVNetwork ? nvNetworkCallFactory.get(request) : okHttpCallFactory.get(request);
    }
}
