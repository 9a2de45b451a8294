/*
 * Drives FeedbackActivity's submit button twice. With only a contact filled in, it shows a failure
 * toast, stays open and posts nothing to the StandIns hotel API. With content added, it posts both
 * fields, sets RESULT_OK and finishes.
 */
package com.meituan.topstar.library.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.meituan.topstar.library.R;
import com.meituan.topstar.library.hotel.Screens;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsPostedAndAnEmptyContentIsRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.hotel_topstar_feedback_content);
        EditText contact = (EditText) activity.findViewById(R.id.hotel_topstar_feedback_contract);

        contact.setText("13800000000");
        activity.findViewById(R.id.hotel_topstar_title_right_text).performClick();
        // Polls until some toast exists, then requires it to be the failure text.
        Screens.waitUntil(activity, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // An empty feedback list shows the refusal happened before any request was sent.
        assertEquals(0, StandIns.hotelApi().feedback().size());

        content.setText("The pool was cold");
        activity.findViewById(R.id.hotel_topstar_title_right_text).performClick();
        // The activity finishes only after the post, so the recorded request is read after that
        // point.
        Screens.waitUntil(activity, activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Index 0 is the only feedback recorded, which also confirms the first, refused attempt
        // never reached the server.
        assertEquals("The pool was cold", StandIns.hotelApi().feedback().get(0).get("content").getAsString());
        assertEquals("13800000000", StandIns.hotelApi().feedback().get(0).get("contactMethod").getAsString());
    }
}
