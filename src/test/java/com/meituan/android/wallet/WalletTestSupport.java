/*
 * Provides helpers the wallet tests use to reach screens and wait on them. emptyWallet clears the
 * wallet and the bound cards so each test starts from a known server state. open resolves a URI
 * through the manifest the way an ACTION_VIEW intent would, and follow takes the intent an
 * activity just started and builds its target, so a test moves from screen to screen as the app
 * would. waitUntil alternates between idling the main looper and sleeping, so that replies from
 * background requests reach the UI before a condition is checked. text reads a TextView's text by
 * id.
 */
package com.meituan.android.wallet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens wallet screens the way the app does (manifest routes, explicit intents) against the pay stand-in server. */
public final class WalletTestSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private WalletTestSupport() {
    }

    /** The app (TestAppApplication) has started the stand-ins; the pay one serves the wallet paths. Empties the wallet and its cards. */
    public static void emptyWallet() {
        WalletStandIn.reset();
        com.sankuai.topstar.app.StandIns.pay().boundCards().clear();
    }

    /** Starts the activity the manifest maps the URI to, as the app's ACTION_VIEW intents do. */
    public static <T extends Activity> T open(String uri, Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package restricts resolution to this app's own activities, so a filter in
        // another package cannot claim the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no route for " + uri, info);
        // A route that resolves to a different activity fails with the class it did open, rather
        // than with a cast error later.
        if (!info.activityInfo.name.equals(expected.getName())) {
            fail(uri + " opens " + info.activityInfo.name);
        }
        // The activity is built with the resolved intent, so it can read the URI from getIntent().
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Follows the intent the activity started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the most recently started intent off the shadow's queue, so a second call does not
        // return the same intent again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Lets the background requests answer and their results reach the main thread. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives the condition at most 60 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper by 100 ms of looper time, running posted callbacks and
            // delayed callbacks that fall due in that window.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real sleep lets background threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of silently ending the wait.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Returns null when the id is missing or is not a TextView, so a polled equals check stays
     * false rather than throwing.
     */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
