/*
 * Shared harness for the pay tests: a JUnit rule that starts the servers the test app uses before
 * each test and stops them afterwards, plus helpers that drive Robolectric's main looper and tap
 * the app's views. Tests call idle to run posted UI work and waitFor to spin that looper until a
 * condition holds. They call type, fill or pickBank to act on the password pad, the form rows and
 * the bank list. waitFor and count read the server's list of recorded requests, which is the state
 * tests share with the app.
 */
package com.meituan.android.paycommon.lib;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.fragment.BankListFragment;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoBaseItem;

import com.sankuai.topstar.app.StandIns;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the pay tests: the stand-ins (the pay server among them) that the test app started, with the
 * app pointed at them through its forward rules; the app configured the pay area at its start.
 */
public final class PayStandIns {

    private PayStandIns() {
    }

    /** The pay stand-in of one test, as a JUnit rule: the one the test app started; stopped (and so reset) after the test. */
    public static final class Server extends ExternalResource {
        /**
         * Assigned in before(), so it is null until the rule has run; tests read it only inside
         * test methods.
         */
        public PayStubServer server;

        @Override
        protected void before() throws IOException {
            // The servers are started and the application is pointed at them before the pay server
            // is fetched, so every request the app makes goes to the server the test seeds.
            StandIns.startAndPointAppAtThem(RuntimeEnvironment.getApplication());
            server = StandIns.pay();
        }

        @Override
        protected void after() {
            // JUnit calls after() even when the test fails, so the servers never outlive a test.
            StandIns.stopAll();
        }
    }

    /** Runs what the main looper has due, then three 16 ms frames (the test app pauses the frame clock). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // After the plain idle, the clock moves 48 ms in three 16 ms steps, so work posted with a
        // short delay or for the next frame also runs.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper until the condition holds (requests run on worker threads). */
    public static void waitFor(PayStubServer server, BooleanSupplier condition) {
        // A 60-second wall-clock budget. Each round idles the looper, checks the condition, then
        // sleeps 20 ms so worker threads can deliver responses.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // On timeout, the message lists every path the server received, in order, which shows how
        // far the flow got.
        StringBuilder paths = new StringBuilder();
        for (PayStubServer.Received r : server.received()) {
            paths.append(' ').append(r.path);
        }
        throw new AssertionError("timed out; the pay server got:" + paths);
    }

    /** How many requests for the path the pay server got. */
    public static int count(PayStubServer server, String path) {
        int n = 0;
        for (PayStubServer.Received r : server.received()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Types the digits on the screen's password pad. */
    public static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit maps to a view id named button plus that digit, for example 7 to button7,
            // looked up in the activity's own package. A missing button, or a click with no
            // listener, fails the assertion.
            int id = activity.getResources().getIdentifier("button" + c, "id", activity.getPackageName());
            View button = activity.findViewById(id);
            assertTrue("digit button " + c, button != null && button.performClick());
        }
        // The looper runs once after the whole entry, not between digits.
        idle();
    }

    /** Types the text into the row of that name on the quick pay's card and holder forms. */
    public static void fill(View view, String name, String text) {
        // Writes into the first child of R.id.edit_container. Unlike a first-match search, it
        // keeps descending after a match, so every row with that label gets the text.
        if (view instanceof BankInfoBaseItem && name.contentEquals(((TextView) view.findViewById(R.id.name)).getText())) {
            ((EditText) ((ViewGroup) view.findViewById(R.id.edit_container)).getChildAt(0)).setText(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fill(((ViewGroup) view).getChildAt(i), name, text);
        }
    }

    /** Taps the bank in the bank list the screen shows. */
    public static void pickBank(android.support.v4.app.FragmentActivity banks, String bankName) {
        // The list may sit inside a child fragment, so the search walks nested fragment managers.
        BankListFragment list = findBankList(banks.getSupportFragmentManager().getFragments());
        assertNotNull("a bank list is shown", list);
        ListView listView = list.getListView();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof BankInfo && bankName.equals(((BankInfo) item).bankName)) {
                // Passes the adapter's own view for the row, and the position as both position and
                // id, so the list's item click listener runs as it would for a tap.
                listView.performItemClick(listView.getAdapter().getView(i, null, listView), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(bankName + " is not listed");
    }

    private static BankListFragment findBankList(List<Fragment> fragments) {
        // A null fragment list counts as having no fragments.
        if (fragments == null) {
            return null;
        }
        for (Fragment f : fragments) {
            if (f instanceof BankListFragment) {
                return (BankListFragment) f;
            }
            if (f != null) {
                // Searches each fragment's children depth-first and skips null slots in the list.
                BankListFragment inner = findBankList(f.getChildFragmentManager().getFragments());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
