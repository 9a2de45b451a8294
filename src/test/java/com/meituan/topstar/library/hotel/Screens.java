/*
 * Shared Robolectric helpers for the screen tests. open and start resolve an intent through the
 * manifest, assert the expected activity and build it. locateAt seeds a GPS fix and runs the app's
 * location loader. waitUntil, find and findNow poll and search the view tree, and routeOf names
 * the activity an intent resolves to. The waits lay the whole window out at 480x6000, so views far
 * down a page are created and found without scrolling.
 */
package com.meituan.topstar.library.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.locate.LocationLoaderFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;

/** The app2 screens' test set-up: open a screen from its route, locate, and wait for async answers. */
public final class Screens {
    private Screens() {
    }

    /** Starts the activity that the manifest resolves for the URI, as the app's own intents start it. */
    public static <T extends Activity> T open(String uri, Class<T> expected) {
        // ACTION_VIEW with the parsed URI lets the manifest's intent filters choose the activity.
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), expected);
    }

    /** Starts a sent intent after checking that the manifest routes it to the expected activity. */
    public static <T extends Activity> T start(Intent intent, Class<T> expected) {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        // A route to another activity fails here; an intent with no route makes resolveActivity
        // return null, so the test stops with an exception.
        assertEquals(expected.getName(), route.activityInfo.name);
        // Copies the intent with its data and extras and makes it explicit for the resolved class;
        // setup then creates, starts and resumes the activity.
        return Robolectric.buildActivity(expected, new Intent(intent).setClassName(app, route.activityInfo.name)).setup().get();
    }

    /** Locates as the home page does (the app's location loader) on a phone that holds a fix: the loader takes it and ends. */
    public static void locateAt(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, as a fresh fix would be.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Takes the loader from the app's RoboGuice injector with the useCache strategy, so it
        // picks up the last-known fix set just above.
        RoboGuice.getInjector(app).getInstance(LocationLoaderFactory.class)
                .createLocationLoader(app, LocationLoaderFactory.LoadStrategy.useCache).startLoading();
        // Runs what the loader posted to the main looper, so its result is delivered before this
        // method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps the main looper in frames and lays the activity out until done holds (60 s at most). */
    public static void waitUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because answers come from other threads; the condition
        // is checked before each round, so a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on " + activity.getClass().getSimpleName());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The decor view is measured again every round at 480 wide and 6000 tall, so lists
            // create rows for far more than one screen.
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 6000);
            // The sleep gives background threads time to post before the next looper step.
            Thread.sleep(10);
        }
    }

    /** The first text view shown whose text holds the given text, waited for. */
    public static TextView find(Activity activity, String text) throws InterruptedException {
        // One-element array so the lambda can keep the match it finds.
        TextView[] found = new TextView[1];
        waitUntil(activity, () -> (found[0] = findNow(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Depth-first search for a shown TextView whose text contains the string; the first match in
     * child order wins. Views under a hidden parent never match, because isShown checks the
     * ancestors too.
     */
    public static TextView findNow(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findNow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type in the tree under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so a matching root is returned directly.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the manifest routes a sent intent to. */
    public static String routeOf(Intent sent) {
        // Resolves without starting anything; an intent with no matching activity makes
        // resolveActivity return null, and this call then throws.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sent, 0).activityInfo.name;
    }
}
