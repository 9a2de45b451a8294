/*
 * Base class for the passport tests. startPassport clears UserManager's singleton and context,
 * fetches the shared server and saves the app's plugin configs, and restorePlugins puts those
 * configs back after each test. Subclasses open the login screen through startLogin, which builds
 * it from the same intent UserManager sends. They advance the app with idle, frame and waitFor,
 * which step the main looper in 16 ms frames. The saved configs are taken before any test body
 * runs, so useMode and direct PluginManager swaps can always be undone.
 */
package com.meituan.passport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.passport.plugins.ConfigBase;
import com.meituan.passport.plugins.DefaultConfig;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.stub.PassportStubServer;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The passport tests' shared set-up: they run on the app's TestAppApplication, whose start registers
 * the passport plugins (AppGuiceModule.userCenterInit) and points them at the sign-in stand-in
 * (StandIns.passport()). Each test gets a fresh session store; a plugin a test swaps is put back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PassportTestSetup {
    protected PassportStubServer server;
    protected UserManager userManager;
    /**
     * The configs as the app set them up, saved so restorePlugins can undo any swap.
     */
    private ConfigBase appConfig;
    private DefaultConfig appLoginConfig;

    @Before
    public final void startPassport() throws Exception {
        // Robolectric gives each test a new Application, but the session store is a process singleton.
        java.lang.reflect.Field instance = UserManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clearing sInstance through reflection makes the next getInstance build a new store for
        // this test's Application.
        instance.set(null, null);
        // Also cleared, so the new store takes the current Application's context rather than one
        // from an earlier test.
        UserManager.appContext = null;
        server = StandIns.passport();
        userManager = UserManager.getInstance(app());
        appConfig = PluginManager.getInstance().getConfig();
        // Read before any test body runs, so the saved copies are the app's own configs.
        appLoginConfig = PluginManager.getInstance().getLoginConfig();
    }

    @After
    public final void restorePlugins() {
        // configBaseRef is set directly, the same way useMode replaces it.
        PluginManager.getInstance().configBaseRef.set(appConfig);
        PluginManager.getInstance().setDefaultConfig(appLoginConfig);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device uuid the passport requests carry (the app's own uuid plugin). */
    protected static String uuid() {
        return PluginManager.getInstance().getStringLoader().getValue();
    }

    /** Swaps in the app's config with another login mode (FragmentFactory picks the screens by it). */
    protected final void useMode(final int mode) {
        // Wraps the saved app config, not the current one, so repeated calls never stack wrappers
        // and only the mode differs.
        final ConfigBase base = appConfig;
        PluginManager.getInstance().configBaseRef.set(new ConfigBase() {
            @Override
            public int getVersion() {
                return base.getVersion();
            }

            @Override
            public int getAppId() {
                return base.getAppId();
            }

            @Override
            public int getEnvironment() {
                return base.getEnvironment();
            }

            @Override
            public int getMode() {
                return mode;
            }
        });
    }

    /** The intent UserManager sends to open the login screen (it resolves through the manifest). */
    protected static Intent loginIntent() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.startLoginActivity(new WeakReference<>(caller));
        shadowOf(caller).getNextStartedActivityForResult();
        // The intent returned here is the one the login screen is built from, so startLogin and
        // the manifest check both use the app's real launch.
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The login screen as the app's login intent opens it, on login type startWith (0 account, 1 code). */
    protected static LoginActivity startLogin(int startWith) {
        // The extra is added to the app's own intent, so everything UserManager put there reaches
        // the screen too.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, loginIntent().putExtra("startWith", startWith)).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, then two frames (views are laid out, and clickable, on frames). */
    protected static void idle() {
        // idle runs only the tasks already due; the two frames after it move the clock forward so
        // layout passes run.
        shadowOf(Looper.getMainLooper()).idle();
        frame();
        frame();
    }

    /** One 16 ms frame: layout and animations run on frames (the app pauses the Choreographer). */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /**
     * Runs the main looper in 16 ms frames until condition holds (requests run on Rx's io threads,
     * animations on frames).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 60 s of wall-clock time, because server work runs on other threads and does
        // not follow the looper's clock.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            frame();
            // The short sleep gives the io threads real time to finish between frames.
            Thread.sleep(10);
        }
    }
}
