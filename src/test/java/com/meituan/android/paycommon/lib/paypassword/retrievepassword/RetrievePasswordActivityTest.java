/*
 * Follows the password reset from the route to a new password. The walletpayment route must
 * resolve to RetrievePasswordActivity, whose WebFragment loads the reset page. The test reports
 * the page's result by calling the WebView client's onPageStarted with a result URL. It then waits
 * for the activity to start SetPasswordActivity for a result, builds that screen from the captured
 * intent, and types the same six digits twice until the server holds the new password.
 */
package com.meituan.android.paycommon.lib.paypassword.retrievepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.paycommon.lib.WebView.WebFragment;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Retrieving the pay password: the route opens the reset web page; once the page reports success
 * the server's reset texts open the set-password page, whose two equal entries reset it.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theResetPageLeadsToANewPassword() {
        pay.server.setPayPassword("135790");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("walletpayment://pay/password/retrieve")).setPackage(app.getPackageName());
        assertEquals(RetrievePasswordActivity.class.getName(), app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        FragmentActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, route).setup().get();
        PayStandIns.idle();
        WebFragment page = (WebFragment) retrieve.getSupportFragmentManager().findFragmentById(PayResourceIds.IdRes.pwd_retrieve_web_layout);
        WebView webView = page.webView;
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL carries the reset page in its content parameter; the check only looks for
        // the method name inside that parameter.
        assertTrue(loaded, loaded.startsWith("https://wallet.example/platform/webview?content="));
        assertTrue(loaded, Uri.parse(loaded).getQueryParameter("content").contains("riskpaypswreset"));

        // Calling the client's onPageStarted directly is how the test makes the page arrive at its
        // result URL; the activity takes the method and status from this URL's query as the page's
        // report.
        shadowOf(webView).getWebViewClient().onPageStarted(webView,
                "https://wallet.example/platform/webview/ok?method=riskpaypswreset&status=0", null);
        // The next screen needs the server's reset texts first, so the test waits instead of
        // checking at once.
        PayStandIns.waitFor(pay.server, () -> shadowOf(retrieve).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(retrieve).getNextStartedActivityForResult().intent;
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // In this case type is 1, while PayPasswordTest uses 2 when it starts the set screen
        // directly; page_text carries the server's reset texts.
        assertEquals(1, next.getIntExtra("type", 0));
        assertNotNull(next.getSerializableExtra("page_text"));

        Activity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        type(set, "975310");
        type(set, "975310");
        PayStandIns.waitFor(pay.server, set::isFinishing);
        assertEquals("975310", pay.server.payPassword());
    }

    /**
     * Same digit-to-button mapping as PayStandIns.type, but with a bare assertion: a missing
     * button ends in a NullPointerException, not an assertion message.
     */
    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            int id = activity.getResources().getIdentifier("button" + c, "id", activity.getPackageName());
            assertTrue(activity.findViewById(id).performClick());
        }
        PayStandIns.idle();
    }
}
