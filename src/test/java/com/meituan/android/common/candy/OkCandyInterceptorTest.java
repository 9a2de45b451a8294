package com.meituan.android.common.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meituan.android.common.standin.InfraStandInServer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The signing interceptor, last of the uuid client's network interceptors: without the native
 * signer a request goes out unsigned, with its body read for signing still sent whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkCandyInterceptorTest {

    @Test
    public void unsignedRequestKeepsItsBody() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InfraStandInServer server = InfraStandInServer.start();
        try {
            OkHttpClient client = new OkHttpClient();
            client.networkInterceptors().add(new OkCandyInterceptor(app));
            Response response = client.newCall(new Request.Builder().url(server.baseUrl() + "uuid/v2/register?x=1")
                    .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "devid=d1&ctype=android"))
                    .build()).execute();
            assertEquals(200, response.code());
            response.body().close();
            InfraStandInServer.Received received = server.received("/uuid/v2/register").get(0);
            assertEquals("devid=d1&ctype=android", received.bodyText());
            assertEquals("1", received.query.get("x"));
            assertNull(received.query.get("candy"));
        } finally {
            server.stop();
        }
    }
}
