package com.sankuai.topstar.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as a phone would: the Application from the manifest, the launcher Activity (or the Activity that
 * the URI in system property "launch.uri" routes to), each Activity that the app then starts, and finally prints
 * the screen that shows and saves it as a PNG. Not matched by Surefire's includes: run it with {@link Launch}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Caps the chain of Activity starts, so Activities that keep starting each other cannot loop
     * forever.
     */
    private static final int MAX_HOPS = 5;
    /** About three seconds of 16 ms frames: the splash animation ends and the app moves on. */
    private static final int FRAMES = 190;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        StandIns.startAndPointAppAtThem(app);
        // Native graphics set up their java.nio class references on first use: do it here, on the main thread, before
        // the app's image threads race for it (a race aborts the JVM).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        try {
            String uri = System.getProperty("launch.uri", "");
            // The URI intent is limited to this app's package, so only its own Activities can
            // resolve it.
            Intent intent = uri.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
            Activity shown = null;
            for (int hop = 0; intent != null && hop < MAX_HOPS; hop++) {
                Activity a = start(app, intent);
                if (a == null) {
                    break;
                }
                shown = a;
                // 190 frames × 16 ms = 3040 ms of main-looper time per Activity.
                for (int frame = 0; frame < FRAMES; frame++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                }
                // Only the first intent the Activity started is followed; any others are ignored.
                intent = shadowOf(a).getNextStartedActivity();
                if (intent != null) {
                    System.out.println("  sends " + intent);
                }
            }
            // shown stays null only if the very first intent resolved to no Activity; that
            // unresolved intent is in the message.
            if (shown == null) {
                throw new IllegalStateException("no Activity handles " + intent);
            }
            View root = shown.getWindow().getDecorView();
            Bitmap bmp = render(root, 480, 800);
            System.out.println("Screen of " + shown.getClass().getName() + ":");
            dump(root, "  ");
            File png = save(bmp, "launch.png");
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            StandIns.stopAll();
        }
    }

    /**
     * Resolves the intent against the manifest's intent filters and builds the matching Activity
     * through its whole set-up. It returns null when nothing resolves.
     */
    private static Activity start(Application app, Intent intent) throws ClassNotFoundException {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            System.out.println("No Activity resolves " + intent);
            return null;
        }
        System.out.println("Starting " + info.activityInfo.name);
        // asSubclass throws if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Making the intent explicit gives the built Activity an intent that names its own
        // component, while keeping the original data and extras.
        Intent explicit = new Intent(intent).setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity(cls, explicit).setup().get();
    }

    /**
     * EXACTLY specs force the view to w×h, whatever Robolectric's display size is, before it is
     * laid out and drawn into a new ARGB bitmap.
     */
    static Bitmap render(View root, int w, int h) {
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    private static File save(Bitmap bmp, String name) throws Exception {
        // The screenshot.dir property picks the folder; the default is target/screenshots, created
        // if missing.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    /**
     * Prints one line per visible view, indented two spaces per depth; a view that is not VISIBLE
     * is skipped along with its whole subtree.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Only positive ids are looked up. An id with no resource entry throws, and the view is
        // then printed without a name.
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        // Only TextViews with non-empty text get their text printed in quotes.
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
