/*
 * Answers an authority check from a web page in one of two ways. buildData first reads the host of
 * the WebView's current URL; a host accepted by TrustedDomainChecker gets an immediate passing
 * result with response code 10. Otherwise the request payload is parsed with Gson into an
 * AuthRequest, stamped with the page URL and handed to requestAuthority, and buildData returns the
 * placeholder "checking..." with code 12. requestAuthority runs on the TaskExecutor instance,
 * enqueues the network call, and writes its outcome into a separate JsResponse with code 10
 * through fillResponse or fillErrorResult.
 */
package com.meituan.android.mtnb.basicBusiness.core;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ServiceRegistry2;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.android.mtnb.basicBusiness.core.service.CheckAuthorityHolder;
import com.meituan.android.mtnb.checkauth.TrustedDomainChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public final class CheckAuthority extends WebJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect17;

    /**
     * Outcome flag placed in replies: success is true for a trusted host and is otherwise copied
     * from the server's data.
     */
    public static final class AuthData {
        boolean success;
    }

    /**
     * Result passed to fillResponse: code 0 with "OK" when the check was answered, code 1 with an
     * "http execute error: " message when the call failed or returned no data.
     */
    public static final class AuthResult {
        public int code;
        String message;
        AuthData data;
    }

    /**
     * Shape of the server body; only its data field is read.
     */
    public static final class AuthResponse {
        AuthData data;
    }

    /**
     * Filled from the request payload by Gson, except that url is overwritten with the WebView's
     * current URL before the call.
     */
    public static class AuthRequest {
        String nonce;
        long timestamp;
        String url;
        String sign;
    }

    /**
     * Builds a code 1 AuthResult with the given text appended and writes it into the response; a
     * null message gives "http execute error: null".
     */
    private void fillErrorResult(JsResponse response, String message) {
        if (changeQuickRedirect17 != null && PatchProxy.isSupport(new Object[]{response, message}, this, changeQuickRedirect17, false, 11309)) {
            PatchProxy.accessDispatchVoid(new Object[]{response, message}, this, changeQuickRedirect17, false, 11309);
            return;
        }
        AuthResult result = new AuthResult();
        result.code = 1;
        result.message = "http execute error: " + message;
        fillResponse(response, result);
    }

    @Override
    protected final Object buildData(JsResponse response) {
        // If changeQuickRedirect17 is set and PatchProxy supports the call, its result replaces
        // this method's; every method in this file starts with the same guard.
        if (changeQuickRedirect17 != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect17, false, 11307)) {
            return PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect17, false, 11307);
        }
        JsContext cb = getBridge();
        if (cb != null) {
            WebView va = cb.getWebView();
            if (va != null) {
                String host = null;
                String url = va.getUrl();
                Uri uri = null;

                // A parse failure is swallowed, leaving uri null so that the full server check
                // runs instead.
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                }
                    // 如果找不到URL信息, 继续做完整的校验
                    if (uri != null) {
                    host = uri.getHost();

                    // Host不为空的情况下, 并且是可信域名, 则直接返回成功
                    if (!TextUtils.isEmpty(host) && TrustedDomainChecker.isTrustedDomain(host)) {
                        // Code 10 marks a response that already holds its final result;
                        // AuthPassedHandler forwards only this code.
                        response.code = 10;

                        AuthResult result = new AuthResult();
                        AuthData data = new AuthData();
                        data.success = true;
                        result.code = 0;
                        result.message = "OK";
                        result.data = data;
                        fillResponse(response, result);
                        // Null is returned because the result has already been written through
                        // fillResponse.
                        return null;
                    }
                }
            }
        }

        try {
            // Any exception while parsing or submitting is swallowed, and the method still falls
            // through to the pending reply below.
            final AuthRequest auth = new Gson().fromJson(request.payload, AuthRequest.class);
            if (auth != null) {
                // cb is checked again because the trusted-host path above is skipped entirely when
                // the bridge is null.
                WebView view = cb == null ? null : cb.getWebView();
                auth.url = view == null ? null : view.getUrl();
            }
            // A null auth, as Gson returns for a null or empty payload, is still submitted; the
            // task then returns before any network call.
            requestAuthority(auth);
        } catch (Exception e) {
        }

        // Code 12 with "checking..." marks the result as pending; ValidatedResponder drops
        // responses with this code.
        response.code = 12;
        return "checking...";
    }

    private void requestAuthority(final AuthRequest auth) {
        if (changeQuickRedirect17 != null && PatchProxy.isSupport(new Object[]{auth}, this, changeQuickRedirect17, false, 11308)) {
            PatchProxy.accessDispatchVoid(new Object[]{auth}, this, changeQuickRedirect17, false, 11308);
            return;
        }
        // The parameters are built and the call enqueued off the calling thread.
        ServiceRegistry2.TaskExecutor.getInstance().submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect23;

            @Override
            public final void run() {
                if (changeQuickRedirect23 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect23, false, 11319)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect23, false, 11319);
                    return;
                }
                if (null == auth) {
                    return;
                }
                // The asynchronous result goes into this new JsResponse, preset to code 10, not
                // into the response buildData filled.
                final JsResponse responses = new JsResponse();
                responses.code = 10;

                // Server parameter names differ from the fields: nonce goes out as noncestr and
                // timestamp as ts, as a decimal string, so 42 becomes "42".
                Map md = new HashMap();
                md.put("noncestr", auth.nonce);
                md.put("ts", String.valueOf(auth.timestamp));
                md.put("url", auth.url);
                md.put("sign", auth.sign);

                CheckAuthorityHolder holder = new CheckAuthorityHolder();
                Call<AuthResponse> call = holder.authorityService.getCheckAuthority(md);
                call.enqueue(new Callback<AuthResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect24;

                    @Override
                    public final void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                        if (changeQuickRedirect24 != null && PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect24, false, 11305)) {
                            PatchProxy.accessDispatchVoid(new Object[]{call, response}, this, changeQuickRedirect24, false, 11305);
                            return;
                        }

                        // A failed HTTP status or a missing body is reported with the same "data
                        // null" text as a body without data.
                        if (response == null || !response.isSuccessful() || response.body() == null){
                            fillErrorResult(responses, "data null");
                            return;
                        }

                        AuthResponse authResponse = response.body();
                        // A body without data reports code 1 with "http execute error: data null".
                        if (authResponse == null || authResponse.data == null){
                            fillErrorResult(responses, "data null");
                            return;
                        }

                        AuthResult authResult = new AuthResult();
                        AuthData authData = new AuthData();
                        // Only the server's success flag is copied; code 0 and "OK" mean the check
                        // was answered, not that it passed.
                        authData.success = authResponse.data.success;
                        authResult.code = 0;
                        authResult.message = "OK";
                        authResult.data = authData;
                        // 填入数据
                        fillResponse(responses, authResult);
                    }

                    @Override
                    public final void onFailure(Call<AuthResponse> call, Throwable t) {
                        if (changeQuickRedirect24 != null && PatchProxy.isSupport(new Object[]{call,t}, this, changeQuickRedirect24, false, 11306)) {
                            PatchProxy.accessDispatchVoid(new Object[]{call,t}, this, changeQuickRedirect24, false, 11306);
                            return;
                        }
                        // Transport errors land here; the text is the throwable's message, which
                        // may be null and then reads "null".
                        fillErrorResult(responses, t.getMessage());
                    }
                });
            }
        });
    }
}
