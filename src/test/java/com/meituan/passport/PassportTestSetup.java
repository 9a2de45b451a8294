package com.meituan.passport;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.meituan.passport.plugins.ApiRetrofitProvider;
import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.passport.plugins.ConfigBase;
import com.meituan.passport.plugins.FingerPrintProvider;
import com.meituan.passport.plugins.LocationHook;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.stub.PassportStubServer;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.topstar.app.net.interceptor.ForwardRuleInterceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Registers the passport plugins as the app's AppGuiceModule.userCenterInit does (an okhttp call
 * factory that applies the forward rules), and points the rules at the sign-in stand-in.
 */
public final class PassportTestSetup {
    static final String UUID = "test-device-uuid";

    private PassportTestSetup() {
    }

    public static PassportStubServer start(Context context) throws Exception {
        // A fresh session store per test: Robolectric gives each test a new Application.
        java.lang.reflect.Field instance = UserManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserManager.appContext = null;
        PassportStubServer server = PassportStubServer.start();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("forward_rules", server.forwardRules()).commit();
        PluginManager plugins = PluginManager.getInstance();
        plugins.stringLoaderRef.set(new AsyncStringLoader() {
            @Override
            public String fetchValue() {
                return UUID;
            }
        });
        plugins.locationHookRef.set(new LocationHook() {
            @Override
            public Location getLocation() {
                return null;
            }
        });
        plugins.fingerPrintProviderRef.set(new FingerPrintProvider() {
            @Override
            public String getFingerPrint() {
                return "test-fingerprint";
            }
        });
        plugins.configBaseRef.set(new ConfigBase() {
            @Override
            public int getVersion() {
                return 1;
            }

            @Override
            public int getAppId() {
                return 0;
            }

            @Override
            public int getEnvironment() {
                return 1;
            }
        });
        final OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new ForwardRuleInterceptor(PreferenceManager.getDefaultSharedPreferences(context)));
        plugins.apiRetrofitProviderRef.set(new ApiRetrofitProvider() {
            @Override
            public RawCall.Factory createBaseCallFactory() {
                return OkHttpCallFactory.create(client);
            }
        });
        UserManager.getInstance(context);
        return server;
    }

    /** Runs the main looper until condition holds (requests run on Rx's io threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
