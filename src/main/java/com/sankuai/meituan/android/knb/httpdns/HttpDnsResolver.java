/*
 * Serves web resources whose host ends with one of a fixed list of static-resource domains by
 * fetching them over OkHttp with an HTTP DNS resolver, returning the body as a cache response.
 * findResource parses the URL, checks the host suffix, and hands matching URLs to
 * fetchFromHttpDns, which reuses one lazily built client from createOkHttpClient. That client is a
 * copy of the network provider's client, or a new one, with a hostname verifier that first asks
 * the client's own verifier and a DNS whose host filter is gated by an A/B strategy. initialize
 * must run first, since the stored application context feeds the A/B lookup and the network info.
 * Each method first lets the patch dispatcher take over when it claims that method's id.
 */
package com.sankuai.meituan.android.knb.httpdns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.cache.CacheHandler;
import com.dianping.titans.cache.CacheResponse;
import com.meituan.android.base.abtestsupport.ABTestManager;
import com.meituan.android.httpdns.DnsCache;
import com.meituan.android.httpdns.DnsConfig;
import com.meituan.android.httpdns.DnsParser;
import com.meituan.android.httpdns.HostFilter;
import com.meituan.android.httpdns.HttpDns;
import com.meituan.android.httpdns.HttpDnsService;
import com.meituan.android.httpdns.NetworkInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;
import com.squareup.okhttp.Handshake;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class HttpDnsResolver implements CacheHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once on the first fetch and reused for every later one; stays null until then.
     */
    private OkHttpClient okHttpClient;
    /**
     * Holds the client's original verifier so the wrapper installed in createOkHttpClient can
     * delegate to it.
     */
    HostnameVerifier hostnameVerifier;
    /**
     * Hosts are matched by suffix, so "a.static.shopcdn.example" matches the first entry; the same
     * list also seeds the HTTP DNS host filter.
     */
    private final List<String> staticHosts = Arrays.asList(new String[]{"static.shopcdn.example", "mstatic.shopcdn.example", "combo.shopcdn.example", "mcombo.shopcdn.example", "xstatic.shopcdn.example", "paystatic.shopcdn.example"});
    Context context;

    @Override
    public void initialize(Context ctx) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, 8977)) {
            // The application context is kept rather than the caller's, and is later read by the
            // A/B lookup and NetworkInfoProvider.
            this.context = ctx.getApplicationContext();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{ctx}, this, changeQuickRedirect, false, 8977);
        }
    }

    @Override
    public CacheResponse findResource(Context ctx, String key, String url) {
        Uri uri;
        // When a patch redirect is installed and claims this method id, its result is returned in
        // place of the code below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ctx, key, url}, this, changeQuickRedirect, false, 8978)) {
            return (CacheResponse) PatchProxy.accessDispatch(new Object[]{ctx, key, url}, this, changeQuickRedirect, false, 8978);
        }
        try {
            // A parse failure is treated like a missing host and yields null, so the caller falls
            // back to its own loading.
            uri = Uri.parse(url);
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        String host = uri.getHost();
        boolean isStaticHost;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 8981)) {
            // 仅处理以静态资源域名结尾的 host
            isStaticHost = false;
            if (!TextUtils.isEmpty(host)) {
                Iterator<String> iterator = staticHosts.iterator();
                while (iterator.hasNext()) {
                    // Only suffix matching is done: "shopcdn.example" alone matches no entry and
                    // returns null.
                    if (host.endsWith(iterator.next())) {
                        isStaticHost = true;
                        break;
                    }
                }
            }
        } else {
            isStaticHost = ((Boolean) PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 8981)).booleanValue();
        }
        return isStaticHost ? fetchFromHttpDns(url) : null;
    }

    private CacheResponse fetchFromHttpDns(String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 8979)) {
            return (CacheResponse) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 8979);
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            OkHttpClient createOkHttpClient = createOkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response response = null;
            try {
                response = createOkHttpClient.newCall(request).execute();
            } catch (IOException e) {
            }
            // A network error, a missing body or a non-2xx status all give null instead of a
            // partial response.
            if (response == null || response.body() == null || !response.isSuccessful()) {
                return null;
            }
            String contentType = "";
            // contentType stays empty when headers are absent, which triggers the "javascript"
            // default below.
            if (response.headers() != null) {
                contentType = response.headers().get("Content-Type");
            }
            try {
                // The body stream is passed on unread, so the CacheResponse consumer owns reading
                // and closing it.
                return new CacheResponse(TextUtils.isEmpty(contentType) ? "javascript" : contentType, response.body().byteStream(), CacheResponse.Source.HTTP_DNS);
            } catch (IOException e2) {
                return null;
            }
        }
    }

    private OkHttpClient createOkHttpClient() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8980)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8980);
        }
        // Without this check each call would build a new client and a new HttpDns with its own
        // cache.
        if (this.okHttpClient == null) {
            if (KnbManager.networkProvider == null || KnbManager.networkProvider.getOkHttpClient() == null) {
                this.okHttpClient = new OkHttpClient();
            } else {
                // clone() gives a separate client instance, so the verifier and DNS set below
                // change only that instance.
                this.okHttpClient = KnbManager.networkProvider.getOkHttpClient().clone();
            }
            this.hostnameVerifier = this.okHttpClient.getHostnameVerifier();
            if (this.hostnameVerifier == null) {
                // Falls back to OkHttp's default verifier when the client has none, so the wrapper
                // always has something to delegate to.
                this.hostnameVerifier = com.squareup.okhttp.internal.tls.OkHostnameVerifier.INSTANCE;
            }
            this.okHttpClient.setHostnameVerifier(new HostnameVerifier() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean verify(String hostname, SSLSession session) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{hostname, session}, this, changeQuickRedirect, false, 8975)) {
                        if (HttpDnsResolver.this.hostnameVerifier == null) {
                            return false;
                        }
                        boolean verify = HttpDnsResolver.this.hostnameVerifier.verify(hostname, session);
                        if (!verify) {
                            // 主机名校验失败时检查证书主体
                            Handshake handshake = Handshake.get(session);
                            if (handshake.peerCertificates() != null && handshake.peerCertificates().size() > 0) {
                                verify = certificateCoversDomain((X509Certificate) handshake.peerCertificates().get(0), hostname);
                            }
                        }
                        return verify;
                    }
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{hostname, session}, this, changeQuickRedirect, false, 8975)).booleanValue();
                }
            });
            HttpDns.Builder builder = new HttpDns.Builder();
            builder.config = DnsConfig.DEFAULT;
            builder.hostFilter = new HostFilter(this.staticHosts) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final synchronized boolean accept(String host) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 8976)) {
                        // The filter accepts a host only when the strategy for this experiment
                        // equals "b"; any other value or none rejects every host, and otherwise
                        // the decision is left to the base filter built from staticHosts.
                        return TextUtils.equals("b", ABTestManager.getInstance(HttpDnsResolver.this.context).getStrategy("ab_a_780_titansx_custom_dns")) ? super.accept(host) : false;
                    }
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 8976)).booleanValue();
                }
            };
            OkHttpClient client = this.okHttpClient;
            Context appContext = this.context;
            HttpDns httpDns;
            // Builds the HttpDns by filling each unset builder field with a default, unless the
            // patch dispatcher claims builder id 9746.
            if (HttpDns.Builder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{appContext}, builder, HttpDns.Builder.changeQuickRedirect, false, 9746)) {
                httpDns = (HttpDns) PatchProxy.accessDispatch(new Object[]{appContext}, builder, HttpDns.Builder.changeQuickRedirect, false, 9746);
            } else {
                if (builder.config == null) {
                    builder.config = DnsConfig.DEFAULT;
                }
                if (builder.httpClient == null) {
                    // This separate client is only the one the DNS service uses, not the one
                    // returned by this method.
                    builder.httpClient = new OkHttpClient();
                }
                if (builder.cache == null) {
                    builder.cache = new DnsCache();
                }
                // Network info is read from the stored context, which is why initialize must have
                // run.
                NetworkInfoProvider.Info networkInfo = NetworkInfoProvider.from(appContext);
                if (builder.service == null) {
                    builder.service = new HttpDnsService(builder.config, networkInfo, new DnsParser(), builder.httpClient);
                }
                if (builder.hostFilter == null) {
                    builder.hostFilter = new HostFilter(builder.hosts);
                }
                httpDns = new HttpDns(builder.config, builder.hosts, builder.cache, builder.service, builder.hostFilter, builder.callback);
            }
            // Installing the DNS on the shared client makes every later fetch resolve through
            // HttpDns.
            client.setDns(httpDns);
        }
        return this.okHttpClient;
    }

    private static boolean certificateCoversDomain(X509Certificate certificate, String domain) {
        try {
            Collection<List<?>> altNames = certificate.getSubjectAlternativeNames();
            // getSubjectAlternativeNames returns null when the certificate has no alternative-name
            // extension, and that counts as no match.
            if (altNames == null) {
                return false;
            }
            for (List<?> entry : altNames) {
                // Each entry is a list whose first element is the Integer name type and whose
                // second is the value; type 2 is a DNS name, and entries of any other type are
                // skipped.
                if (entry != null && entry.size() >= 2 && Integer.valueOf(2).equals(entry.get(0)) && entry.get(1) instanceof String) {
                    String name = ((String) entry.get(1)).toLowerCase(Locale.US);
                    if (name.equals(domain) || name.endsWith("." + domain)) {
                        return true;
                    }
                }
            }
        } catch (CertificateParsingException e) {
        }
        // Also reached when the extension cannot be parsed, since that exception is caught and
        // ignored.
        return false;
    }
}
