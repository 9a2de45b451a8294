package com.sankuai.topstar.app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.sankuai.topstar.app.net.NetInfo;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsInterceptorTest {

    @Test
    public void addsTheSessionsUserAndTokenOnlyWhenLoggedInAndKeepsParametersAlreadySent() throws Exception {
        NetInfo session = new NetInfo();
        Uri loggedOut = Uri.parse(sent(session, "http://127.0.0.1:1/api/x?utm_source=mine"));
        assertEquals("mine", loggedOut.getQueryParameter("utm_source"));
        assertEquals("android", loggedOut.getQueryParameter("utm_medium"));
        assertNotNull(loggedOut.getQueryParameter("__reqTraceID"));
        assertNull(loggedOut.getQueryParameter("userid"));
        assertNull(loggedOut.getQueryParameter("token"));

        // A login stores the user id and token in the shared NetInfo (AppGuiceModule's login listener).
        session.timestamp = 42L;
        session.address = "tk";
        Uri loggedIn = Uri.parse(sent(session, "http://127.0.0.1:1/api/x"));
        assertEquals("42", loggedIn.getQueryParameter("userid"));
        assertEquals("tk", loggedIn.getQueryParameter("token"));
    }

    private static String sent(NetInfo session, String url) throws Exception {
        final AtomicReference<String> seen = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new CommonParamsInterceptor(session));
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                seen.set(chain.request().urlString());
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204)
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
            }
        });
        client.newCall(new Request.Builder().url(url).build()).execute();
        return seen.get();
    }
}
