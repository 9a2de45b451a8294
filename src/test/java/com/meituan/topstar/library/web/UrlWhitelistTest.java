/*
 * Checks, under Robolectric, the URL rules that the app's start installs. Host checks go through
 * TitansAdapter.isUrlAllowed, which is given whole URLs. Scheme routing goes through KnbManager,
 * which is given bare scheme names.
 */
package com.meituan.topstar.library.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dianping.titansadapter.TitansAdapter;
import com.sankuai.meituan.android.knb.KnbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web whitelist as the app's start (AppApplication.onCreate: KnbManager.init with UrlWhitelist
 * and the built-in trusted domains) sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlWhitelistTest {

    @Test
    public void trustedHostsMatchWholeLabelsAndBridgeUrlsNeverPass() {
        // Makes sure the Application exists, and with it the whitelist set up by its onCreate,
        // before any rule is checked.
        RuntimeEnvironment.getApplication();
        // a domain of UrlWhitelist: itself and its subdomains
        assertTrue(TitansAdapter.isUrlAllowed("https://star-app.example/share"));
        assertTrue(TitansAdapter.isUrlAllowed("http://M.Star-App.example/a?b=1"));
        // Domains match by whole dot-separated labels: this host ends with the domain's text, but
        // its leftmost label is "evilstar-app", so it is refused.
        assertFalse(TitansAdapter.isUrlAllowed("https://evilstar-app.example/"));
        // The trusted domain appears only at the start of a longer host; only the end of the host
        // counts, so this is refused.
        assertFalse(TitansAdapter.isUrlAllowed("https://star-app.example.attacker.example/"));
        // a built-in ".domain" entry matches subdomains only
        assertTrue(TitansAdapter.isUrlAllowed("https://a.site-one.example/"));
        // With a leading-dot entry, only subdomains pass; the bare domain itself is refused.
        assertFalse(TitansAdapter.isUrlAllowed("https://site-one.example/"));
        // no host, or the bridge's own schemes
        assertFalse(TitansAdapter.isUrlAllowed("js://_?method=share"));
        // A hostless URL has nothing to match against the domains, so it is refused.
        assertFalse(TitansAdapter.isUrlAllowed("javascript:alert(1)"));
        assertFalse(TitansAdapter.isUrlAllowed("about:blank"));
    }

    @Test
    public void safeSchemesGoToTheSystemAndProtocolsStayInThePage() {
        RuntimeEnvironment.getApplication();
        // shouldHandleUrl is given a scheme: true for tel and the app's own mtstar scheme, false
        // for http and intent.
        assertTrue(KnbManager.shouldHandleUrl("tel"));
        assertTrue(KnbManager.shouldHandleUrl("mtstar"));
        assertFalse(KnbManager.shouldHandleUrl("http"));
        assertFalse(KnbManager.shouldHandleUrl("intent"));
        // isInWhiteList is a separate scheme check: https passes and file does not.
        assertTrue(KnbManager.isInWhiteList("https"));
        assertFalse(KnbManager.isInWhiteList("file"));
    }
}
