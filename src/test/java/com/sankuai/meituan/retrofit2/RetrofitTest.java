/*
 * Exercises the retrofit2 fork end to end against a ReportStandInServer that is started before
 * each test and stopped after it. Each test reads the server's received requests for one path. The
 * retrofit helper builds the common stack: an OkHttp 2 client with a header interceptor, a Gson
 * converter, and an Rx call adapter on the io scheduler. Other tests swap in the URLConnection or
 * NVNetwork call factory, a Retrofit-level interceptor, or a converter that fails. ConfigService
 * declares the calls, one per URL and body form under test.
 */
package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dianping.monitor.ReportStandInServer;
import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.exception.ConversionException;
import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class RetrofitTest {

    /**
     * Gson fills the fields by name from the server's JSON; each entry of types stays a raw map.
     */
    static final class SwitchConfig {
        String appId;
        List<Map<String, Object>> types;
    }

    interface ConfigService {
        /**
         * No leading slash, so this path resolves under the base URL's directory.
         */
        @GET("broker-service/api/config")
        Observable<SwitchConfig> config(@Query("appId") String appId, @QueryMap Map<String, String> extra);

        /**
         * A leading slash replaces the base URL's whole path.
         */
        @GET("/broker-service/api/config")
        Call<SwitchConfig> configCall(@Query("appId") String appId);

        @GET
        Observable<SwitchConfig> byUrl(@Url String url);

        @Headers("Content-Type: application/json;charset=UTF-8")
        @POST("sdklog/report")
        Call<Void> report(@Query("p") int productId, @Body RequestBody body);
    }

    private ReportStandInServer server;

    @Before
    public void setUp() {
        // A new server per test means received() lists only this test's requests.
        server = ReportStandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Retrofit retrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient();
        // The interceptor stamps X-Client on every request, so the server can show that the call
        // went through this client's chain.
        client.interceptors().add(new com.squareup.okhttp.Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().header("X-Client", "okhttp2").build());
            }
        });
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(OkHttpCallFactory.create(client))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /** Job: an annotated interface method becomes an HTTP GET through the OkHttp 2 client and its interceptors; its JSON comes back as the bean through Rx. */
    @Test
    public void observableServiceMethodReturnsBeanFromServer() {
        String base = server.baseUrl().substring(0, server.baseUrl().length() - 1); // no trailing slash, as the app's base URLs
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("op", "all");
        // A null map value is dropped from the query, which is why the server sees exactly two
        // parameters.
        extra.put("skipped", null);
        // The space and '+' must be encoded so that the server decodes "a b+c" unchanged; an
        // unencoded '+' would come back as a space.
        SwitchConfig config = retrofit(base).create(ConfigService.class).config("a b+c", extra).toBlocking().single();

        assertEquals("a b+c", config.appId);
        assertEquals(5, config.types.size());
        ReportStandInServer.Received request = server.received("/broker-service/api/config").get(0);
        assertEquals("GET", request.method);
        assertEquals("okhttp2", request.headers.get("x-client"));
        assertEquals("a b+c", request.query.get("appId"));
        assertEquals("all", request.query.get("op"));
        assertEquals(2, request.query.size());
    }

    /** Relative, host-absolute and @Url paths all resolve against the base URL like links do. */
    @Test
    public void urlsResolveAgainstBaseUrl() throws IOException {
        // The base URL has the path nested/dir/, so the three path styles resolve differently.
        ConfigService service = retrofit(server.baseUrl() + "nested/dir/").create(ConfigService.class);
        // The leading slash drops nested/dir and reaches the served path.
        assertEquals("x", service.configCall("x").execute().body().appId);
        // An absolute @Url ignores the base path, and its own query supplies appId.
        assertEquals("y", service.byUrl(server.baseUrl() + "broker-service/api/config?appId=y").toBlocking().single().appId);
        try {
            // The relative path resolves to nested/dir/broker-service/api/config.
            service.config("z", new LinkedHashMap<String, String>()).toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            // nested/dir/broker-service/... is not served
            assertTrue(e.getCause() instanceof HttpException);
            assertEquals(404, ((HttpException) e.getCause()).code());
        }
    }

    /** A POST sends the @Body with the @Headers content type; fork interceptors see and may rewrite the request. */
    @Test
    public void postBodyAndInterceptorsReachServer() throws IOException {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://report.example/")
                .callFactory(UrlConnectionCallFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new Interceptor() {
                    @Override
                    public RawResponse intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String url = request.url().replace("http://report.example/", server.baseUrl());
                        return chain.proceed(request.newBuilder().url(url).header("X-Seen", "1").build());
                    }
                })
                .build();
        byte[] json = "{\"k\":\"v\"}".getBytes("UTF-8");
        Response<Void> response = retrofit.create(ConfigService.class)
                .report(7, RequestBodyBuilder.build(json, "application/octet-stream")).execute();

        assertTrue(response.isSuccessful());
        // A Call<Void> succeeds with a null body.
        assertNull(response.body());
        ReportStandInServer.Received posted = server.received("/sdklog/report").get(0);
        assertEquals("POST", posted.method);
        assertEquals("7", posted.query.get("p"));
        assertEquals("1", posted.headers.get("x-seen"));
        assertEquals("application/json;charset=UTF-8", posted.headers.get("content-type"));
        assertEquals("{\"k\":\"v\"}", posted.bodyText());
    }

    /** A body the converter cannot read reaches the caller as ConversionException carrying the converter's error. */
    @Test
    public void unreadableBodyIsConversionException() throws IOException {
        // This factory's converter always fails, so any response body triggers the error path.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.baseUrl())
                .callFactory(UrlConnectionCallFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(java.lang.reflect.Type type,
                            java.lang.annotation.Annotation[] annotations, Retrofit retrofit) {
                        return new Converter<ResponseBody, Object>() {
                            @Override
                            public Object convert(ResponseBody value) throws IOException {
                                throw new IOException("bad json");
                            }
                        };
                    }
                })
                .build();
        try {
            // execute wraps the converter's IOException in ConversionException and keeps it as the
            // cause.
            retrofit.create(ConfigService.class).configCall("a").execute();
            fail();
        } catch (ConversionException e) {
            assertEquals("bad json", e.getCause().getMessage());
        }
    }

    /** Form fields are percent-encoded as UTF-8 ('+' too), and read back decoded. */
    @Test
    public void formBodyEncodesFields() throws IOException {
        FormBody body = new FormBody.Builder().add("user name", "a+b=c&d").add("city", "\u5317\u4eac").build();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        body.writeTo(out);

        // The expected bytes show the encoding: a space becomes %20 (not '+'), + becomes %2B, =
        // becomes %3D and & becomes %26. Each of the two non-ASCII characters becomes three UTF-8
        // bytes. Fields are joined with & in the order they were added.
        assertEquals("user%20name=a%2Bb%3Dc%26d&city=%E5%8C%97%E4%BA%AC", out.toString("UTF-8"));
        // contentLength matches the number of bytes writeTo produced.
        assertEquals(out.size(), body.contentLength());
        // value(i) returns the decoded value, indexed in the order fields were added.
        assertEquals("a+b=c&d", body.value(0));
        assertEquals("\u5317\u4eac", body.value(1));
    }

    /** Call.enqueue runs the request off the main thread and hands the answer back on the main thread. */
    @Test
    public void enqueueAnswersOnMainThread() throws Exception {
        // One-element arrays let the anonymous callback publish its results to the test thread.
        final Thread[] callbackThread = new Thread[1];
        final Response<?>[] answer = new Response<?>[1];
        retrofit(server.baseUrl()).create(ConfigService.class).configCall("q").enqueue(new Callback<SwitchConfig>() {
            @Override
            public void onResponse(Call<SwitchConfig> call, Response<SwitchConfig> response) {
                callbackThread[0] = Thread.currentThread();
                answer[0] = response;
            }

            @Override
            public void onFailure(Call<SwitchConfig> call, Throwable t) {
                callbackThread[0] = Thread.currentThread();
            }
        });
        // The loop polls for at most 400 × 50 ms = 20 s. Each pass idles the main looper, because
        // the callback is posted there and under Robolectric runs only when the looper is idled.
        for (int i = 0; i < 400 && callbackThread[0] == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Both onResponse and onFailure record their thread, so a failed call still fails this
        // check on a null thread or a wrong one.
        assertEquals(android.os.Looper.getMainLooper().getThread(), callbackThread[0]);
        assertEquals("q", ((SwitchConfig) answer[0].body()).appId);
    }

    /** The NVNetwork call factory carries the same calls (request converted there and back). */
    @Test
    public void nvNetworkCallFactoryCarriesCalls() throws IOException {
        // The NVNetwork factory converts the request to its own service and back; the body must
        // still reach Gson intact.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.baseUrl())
                .callFactory(com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory
                        .create(new com.dianping.nvnetwork.NVNetworkService()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Response<SwitchConfig> response = retrofit.create(ConfigService.class).configCall("nv").execute();
        assertEquals(200, response.code());
        assertEquals("nv", response.body().appId);
    }
}
