/*
 * Tests ForwardRuleInterceptor, which rewrites request URLs by the forward rules stored in default
 * preferences. One test sends a real request to a started HotelApiServer. The other reads
 * rewritten URLs through urlSeenAfter, with no network at all. Both tests write the global
 * DeviceInfo.channel, which restoreChannel puts back after each test.
 */
package com.sankuai.topstar.app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.topstar.stubs.HotelApiServer;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardRuleInterceptorTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final String savedChannel = DeviceInfo.channel;

    @After
    public void restoreChannel() {
        DeviceInfo.channel = savedChannel;
    }

    @Test
    public void forwardedRequestReachesTheStandInServer() throws Exception {
        HotelApiServer server = HotelApiServer.start();
        try {
            // Stores only this server's rules, replacing whatever the test application's StandIns
            // wrote under the same key.
            prefs.edit().putStringSet("forward_rules", server.forwardRules()).commit();
            DeviceInfo.channel = "undefined";
            OkHttpClient client = new OkHttpClient();
            client.interceptors().add(new ForwardRuleInterceptor(prefs));
            Response response = client.newCall(new Request.Builder().url("https://fsc.example/api/worthy/hotel/pick").build()).execute();
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"name\":\"Lakeside Manor\""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void rulesApplyOnlyToMatchingPrefixesOfAnUndefinedChannelAndFollowTheSetting() throws Exception {
        prefs.edit().putStringSet("forward_rules", Collections.singleton("https://fsc.example=>http://127.0.0.1:1")).commit();
        // The interceptor is built once and reused after the rules change below, so the test
        // requires it to read the preference on each request, not only at construction.
        ForwardRuleInterceptor interceptor = new ForwardRuleInterceptor(prefs);
        DeviceInfo.channel = "undefined";
        assertEquals("http://127.0.0.1:1/api/x?a=1", urlSeenAfter(interceptor, "https://fsc.example/api/x?a=1"));
        assertEquals("http://other.example/api/x", urlSeenAfter(interceptor, "http://other.example/api/x"));

        // The new set drops the first rule: other.example now goes to port 2, and fsc.example
        // passes through untouched.
        prefs.edit().putStringSet("forward_rules", Collections.singleton("http://other.example=>http://127.0.0.1:2")).commit();
        assertEquals("http://127.0.0.1:2/api/x", urlSeenAfter(interceptor, "http://other.example/api/x"));
        assertEquals("https://fsc.example/api/x", urlSeenAfter(interceptor, "https://fsc.example/api/x"));

        // With any channel other than "undefined", even a matching URL is left alone.
        DeviceInfo.channel = "market";
        assertEquals("http://other.example/api/x", urlSeenAfter(interceptor, "http://other.example/api/x"));
    }

    /** Runs the interceptor with a last link that records the request instead of sending it. */
    static String urlSeenAfter(Interceptor interceptor, String url) throws Exception {
        final AtomicReference<String> seen = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(interceptor);
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                seen.set(chain.request().urlString());
                // The recording link returns a built 204 response instead of calling proceed. No
                // connection is made, and execute returns normally.
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204)
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
            }
        });
        client.newCall(new Request.Builder().url(url).build()).execute();
        return seen.get();
    }
}
