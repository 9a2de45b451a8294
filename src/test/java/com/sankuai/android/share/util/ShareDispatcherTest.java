/*
 * Drives ShareDispatcher.dispatch for the Email, More and SMS channels against a Robolectric
 * Activity. After each dispatch it reads the intent that was started and checks its action, target
 * and text. Results reach a listener that keeps every status in order. The order in which title,
 * URL and text are joined differs per channel, and the expected strings trace that order.
 */
package com.sankuai.android.share.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareCallback;
import com.sankuai.android.share.interfaces.ShareResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.List;

/**
 * The Email, SMS and More channels each send an intent with the title, text and URL they are given,
 * and report to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDispatcherTest {

    /**
     * The arguments are a title, a URL, a text with a leading space, and an empty fourth value.
     * The text's leading space is the only separator between URL and text in the joined strings
     * below.
     */
    private final ShareContent content = new ShareContent("Hotel 7", "http://h5.hotel.example/h/7", " A quiet hotel", "");

    @Test
    public void emailSmsAndMoreSendTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SMS intent is aimed at the default SMS package, so one is set here for the package
        // assertion below.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("sms.app");
        // Statuses are kept in arrival order; only the last one is checked, after SMS.
        final List<ShareResultListener.ShareStatus> results = new ArrayList<>();
        ShareResultListener listener = new ShareResultListener() {
            @Override
            public void onShareResult(ShareCallback.ShareChannel channel, ShareStatus status) {
                results.add(status);
            }
        };

        ShareDispatcher.dispatch(activity, ShareCallback.ShareChannel.EMAIL, content, listener);
        // getNextStartedActivity takes the oldest intent not yet read, so each channel's intent is
        // read right after its dispatch.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // ACTION_SENDTO with "mailto:" data lets only mail apps answer.
        assertEquals("mailto:", email.getDataString());
        assertEquals("Hotel 7", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://h5.hotel.example/h/7 A quiet hotel", email.getStringExtra(Intent.EXTRA_TEXT));

        ShareDispatcher.dispatch(activity, ShareCallback.ShareChannel.MORE_SHARE, content, listener);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // More wraps the share in a chooser; the real ACTION_SEND intent is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        // More joins in the opposite order: text then URL, with no space between them.
        assertEquals(" A quiet hotelhttp://h5.hotel.example/h/7", more.getStringExtra(Intent.EXTRA_TEXT));

        ShareDispatcher.dispatch(activity, ShareCallback.ShareChannel.SMS, content, listener);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms.app", sms.getPackage());
        // SMS uses the same URL-then-text order as Email.
        assertEquals("http://h5.hotel.example/h/7 A quiet hotel", sms.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ShareResultListener.ShareStatus.COMPLETE, results.get(results.size() - 1));
    }
}
