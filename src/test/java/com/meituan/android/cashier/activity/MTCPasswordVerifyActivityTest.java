/*
 * Drives the cashier's password sheet under Robolectric through its own on-screen keys and checks
 * what it hands back or starts next. Each test builds the sheet, calls PayStandIns.idle() so
 * queued work runs, then presses keys through press(), which finds each key by its resource name.
 * Digits are read after every press, and the sixth one finishes the sheet. The rotation test saves
 * the sheet, destroys it and rebuilds it from the saved Bundle, then checks that only digits typed
 * after the rebuild make up the password.
 */
package com.meituan.android.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The cashier's password sheet: six digits on its own keyboard go back to the cashier as
 * "password"; "forgot" opens the password retrieval.
 */
@RunWith(RobolectricTestRunner.class)
public class MTCPasswordVerifyActivityTest {
    /**
     * A JUnit rule, so it wraps every test in the class; setUp copies its server field.
     */
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    private PayStubServer server;

    @Before
    public void setUp() {
        server = pay.server;
    }

    @Test
    public void sixDigitsGoBackAsThePassword() {
        Activity sheet = Robolectric.buildActivity(MTCPasswordVerifyActivity.class).setup().get();
        PayStandIns.idle();
        // Only five digits go in here, so the sheet still being open proves it waits for a sixth.
        for (char c : "24680".toCharArray()) {
            press(sheet, c);
        }
        assertTrue(!sheet.isFinishing());
        // The sixth digit completes the entry, and the idle call lets the finishing work run
        // before the checks.
        press(sheet, '1');
        PayStandIns.idle();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The extra holds the digits in the order pressed: "24680" followed by "1" gives "246801".
        assertEquals("246801", shadowOf(sheet).getResultIntent().getStringExtra("password"));
    }

    @Test
    public void digitsTypedBeforeARotationAreNotKept() {
        ActivityController<MTCPasswordVerifyActivity> controller = Robolectric.buildActivity(MTCPasswordVerifyActivity.class).setup();
        PayStandIns.idle();
        for (char c : "246".toCharArray()) {
            press(controller.get(), c);
        }
        // the screen turns: the sheet is saved, destroyed and built again from what it saved
        Bundle saved = new Bundle();
        // Pause, save, stop and destroy are the steps Android runs when the screen turns, and
        // saved receives whatever the sheet writes in its save step.
        controller.pause().saveInstanceState(saved).stop().destroy();
        // A second controller is set up from the saved Bundle, as the system does after a
        // rotation.
        Activity sheet = Robolectric.buildActivity(MTCPasswordVerifyActivity.class).setup(saved).get();
        PayStandIns.idle();
        for (char c : "801".toCharArray()) {
            press(sheet, c);
        }
        PayStandIns.idle();
        // Only "801" counts after the rebuild, so three digits leave the sheet open; had "246"
        // been kept, "246801" would already be six digits and the sheet would finish.
        assertTrue(!sheet.isFinishing());
        for (char c : "135".toCharArray()) {
            press(sheet, c);
        }
        PayStandIns.idle();
        assertTrue(sheet.isFinishing());
        // The password is "801" plus "135", with no trace of the digits typed before the rotation.
        assertEquals("801135", shadowOf(sheet).getResultIntent().getStringExtra("password"));
    }

    @Test
    public void forgotOpensThePasswordRetrieval() {
        Activity sheet = Robolectric.buildActivity(MTCPasswordVerifyActivity.class).setup().get();
        PayStandIns.idle();
        sheet.findViewById(R.id.forget_psw).performClick();
        PayStandIns.idle();
        Intent next = shadowOf(sheet).getNextStartedActivity();
        // The started intent may name its component or may be implicit; when it has no component,
        // it is resolved through the package manager and the activity's name is compared instead.
        assertEquals(RetrievePasswordActivity.class.getName(), next.getComponent() != null
                ? next.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    private static void press(Activity activity, char digit) {
        // A key is found by name, so pressing '5' looks up the id "button5".
        int id = activity.getResources().getIdentifier("button" + digit, "id", activity.getPackageName());
        // performClick returns true only when a click listener ran, so a key with no listener
        // fails with the digit in the message.
        assertTrue("key " + digit, activity.findViewById(id).performClick());
    }
}
