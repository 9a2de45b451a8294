package com.meituan.topstar.library.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.meituan.topstar.library.R;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @After
    public void stop() {
        StandIns.stopAll();
    }

    @Test
    public void feedbackIsPostedAndAnEmptyContentIsRefused() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        StandIns.startAndPointAppAtThem(app);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.hotel_topstar_feedback_content);
        EditText contact = (EditText) activity.findViewById(R.id.hotel_topstar_feedback_contract);

        contact.setText("13800000000");
        activity.findViewById(R.id.hotel_topstar_title_right_text).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, StandIns.hotelApi().feedback().size());

        content.setText("The pool was cold");
        activity.findViewById(R.id.hotel_topstar_title_right_text).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("The pool was cold", StandIns.hotelApi().feedback().get(0).get("content").getAsString());
        assertEquals("13800000000", StandIns.hotelApi().feedback().get(0).get("contactMethod").getAsString());
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
