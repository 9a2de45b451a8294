package com.meituan.android.common.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.inject.Key;
import com.google.inject.name.Names;
import com.meituan.android.common.standin.InfraStandInServer;
import com.sankuai.topstar.app.StandIns;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * The signing interceptor, last of the app's uuid client's network interceptors: without the native
 * signer a request goes out unsigned, with its body read for signing still sent whole.
 */
@RunWith(RobolectricTestRunner.class)
public class OkCandyInterceptorTest {

    @Test
    public void unsignedRequestKeepsItsBody() throws Exception {
        OkHttpClient client = RoboGuice.getInjector(RuntimeEnvironment.getApplication())
                .getInstance(Key.get(OkHttpClient.class, Names.named("uuid")));
        Response response = client.newCall(new Request.Builder().url("http://api.uuid-service.example/uuid/v2/register?x=1")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "devid=d1&ctype=android"))
                .build()).execute();
        assertEquals(200, response.code());
        response.body().close();
        InfraStandInServer.Received received = StandIns.infra().received("/uuid/v2/register").get(0);
        // The body must still be whole after being read for signing; a consumed body would arrive
        // empty here.
        assertEquals("devid=d1&ctype=android", received.bodyText());
        assertEquals("1", received.query.get("x"));
        // No "candy" query parameter means the request went out unsigned.
        assertNull(received.query.get("candy"));
    }
}
