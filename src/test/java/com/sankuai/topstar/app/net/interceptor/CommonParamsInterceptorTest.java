/*
 * Checks the query parameters CommonParamsInterceptor adds, reading them from the URL that
 * ForwardRuleInterceptorTest.urlSeenAfter captures instead of sending the request.
 */
package com.sankuai.topstar.app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.sankuai.topstar.app.net.NetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsInterceptorTest {

    @Test
    public void addsTheSessionsUserAndTokenOnlyWhenLoggedInAndKeepsParametersAlreadySent() throws Exception {
        NetInfo session = new NetInfo();
        // Worked case: utm_source=mine, sent by the caller, survives unchanged, while
        // utm_medium=android and a trace id are added. With nothing stored in the NetInfo, neither
        // userid nor token appears.
        Uri loggedOut = Uri.parse(sent(session, "http://127.0.0.1:1/api/x?utm_source=mine"));
        assertEquals("mine", loggedOut.getQueryParameter("utm_source"));
        assertEquals("android", loggedOut.getQueryParameter("utm_medium"));
        assertNotNull(loggedOut.getQueryParameter("__reqTraceID"));
        assertNull(loggedOut.getQueryParameter("userid"));
        assertNull(loggedOut.getQueryParameter("token"));

        // A login stores the user id and token in the shared NetInfo (AppGuiceModule's login listener).
        session.timestamp = 42L;
        session.address = "tk";
        // The interceptor sends the NetInfo's timestamp as userid and its address as token, so 42
        // and tk come back in those parameters.
        Uri loggedIn = Uri.parse(sent(session, "http://127.0.0.1:1/api/x"));
        assertEquals("42", loggedIn.getQueryParameter("userid"));
        assertEquals("tk", loggedIn.getQueryParameter("token"));
    }

    /**
     * Port 1 is never contacted: the recording link answers before any connection is made.
     */
    private static String sent(NetInfo session, String url) throws Exception {
        return ForwardRuleInterceptorTest.urlSeenAfter(new CommonParamsInterceptor(session), url);
    }
}
