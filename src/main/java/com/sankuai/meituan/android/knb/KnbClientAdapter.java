/*
 * Adapts one BaseWebFragment to the KnbWebHost callback interface, so the web layer can ask URL
 * questions and report page events without knowing the page's concrete type. Nearly every method
 * first reads the shared static quickRedirect: when it is set and PatchProxy.isSupport accepts the
 * arguments and that method's number, PatchProxy handles the call and the normal body is skipped.
 * Otherwise, URL checks go to KnbManager or the page, and load events are forwarded to page
 * methods. View changes such as masks, loading and custom views apply only when the page is a
 * TitansWebFragment or KnbWebActivityDelegate, checked with instanceof on each call.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.client.KnbWebHost;

/**
 * The page is fixed at construction and never replaced, and most methods dereference it directly,
 * so passing a null page makes them throw NullPointerException.
 */
public final class KnbClientAdapter implements KnbWebHost {
    /**
     * Shared by all instances of the adapter; while it is null, every method runs its own body,
     * and each method passes its own distinct number alongside it to PatchProxy.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final BaseWebFragment page;

    public KnbClientAdapter(BaseWebFragment basePage) {
        this.page = basePage;
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final boolean shouldHandleUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // On the patched path the Boolean returned by accessDispatch is unboxed, so the patch must
        // return a non-null Boolean or this line throws.
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8920)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, 8920)).booleanValue();
        }
        // The answer comes from the static KnbManager rule and does not depend on the page or its
        // state.
        return KnbManager.shouldHandleUrl(url);
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final boolean hasPermission(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8921)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, 8921)).booleanValue();
        }
        // Unlike isWhiteListed below, this result comes from KnbManager.isInWhiteList rather than
        // from the page.
        return KnbManager.isInWhiteList(url);
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void loadUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8922)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8922);
        } else {
            // Navigation is left entirely to the page's handleUri, and the adapter keeps no record
            // of the URI.
            this.page.handleUri(uri);
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final boolean isWhiteListed(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8923)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, 8923)).booleanValue();
        }
        // Answered by the page's shouldInterceptUrl, so the result can differ from page to page
        // for the same URL.
        return this.page.shouldInterceptUrl(url);
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final Activity getActivity() {
        // There is no patch check here, and the page's field is read on every call, so callers see
        // its current value.
        return this.page.activity;
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final WebView getWebView() {
        // Read directly from the page on each call, like getActivity.
        return this.page.webView;
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onPageFinish(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8924)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8924);
        } else {
            // The finished URL itself is what is passed to the container's setWebTitle.
            this.page.getWebViewContainer().setWebTitle(url);
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void reload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Only a KnbWebActivityDelegate page reacts to a reload request; for any other page type
        // the call does nothing.
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8925)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8925);
        } else if (this.page instanceof KnbWebActivityDelegate) {
            ((KnbWebActivityDelegate) this.page).setStatues2();
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onPageStart() {
        // Pairs with reload: the start event calls setStatues1, while reload calls setStatues2,
        // and both apply only to a KnbWebActivityDelegate page.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8926)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8926);
        } else if (this.page instanceof KnbWebActivityDelegate) {
            ((KnbWebActivityDelegate) this.page).setStatues1();
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void reportPerformance(String url, int i, int i2) {
        Object[] objArr = {url, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8927)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8927);
        } else {
            // Both integers are passed through unchanged and in the same order to onPageEvent.
            this.page.onPageEvent(url, i, i2);
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void setUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8928)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8928);
        } else {
            // setUrl and onPageLoading share this target, so a URL change and a loading event
            // reach the page in the same way.
            this.page.onPageStarted2(url);
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onPageLoading(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8929)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8929);
        } else {
            // Same forwarding as setUrl; only the patch number differs, so a patch can still tell
            // the two calls apart.
            this.page.onPageStarted2(url);
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onPageLoaded(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8930)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8930);
        } else {
            // Load completion goes to onPageFinished, while onPageFinish above only updates the
            // container title.
            this.page.onPageFinished(url);
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onPageClosed(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Does nothing unless a hot patch takes over
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8931)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8931);
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final String getAbStrategy() {
        // A fixed value that does not vary with the page or URL and cannot be patched, because
        // there is no quickRedirect check.
        return "b";
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final String getAbTestKey() {
        // Also a constant with no patch check.
        return "ab_a_7_0_cat";
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void setRefreshing(boolean z) {
        Object[] objArr = {false};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8932)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8932);
        } else if (this.page instanceof KnbWebActivityDelegate) {
            ((KnbWebActivityDelegate) this.page).goBackEnabled = false;
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void setProgress(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8933)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8933);
        } else if (this.page instanceof TitansWebFragment) {
            // Exactly 8 hides the mask, and every other value hides the loading view instead; for
            // example, a progress of 50 or 100 calls hideLoading, not hideMask.
            if (8 == i) {
                ((TitansWebFragment) this.page).hideMask();
            } else {
                this.page.hideLoading();
            }
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onJsCallback(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8934)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8934);
        } else {
            // The raw URL is first passed through the page's transformUrl, and the result becomes
            // the current URL, so later reads see the transformed form.
            this.page.setCurrentUrl(this.page.transformUrl(url));
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final boolean isJsAllowed(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8935)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, 8935)).booleanValue();
        } else if (this.page.titleListener != null) {
            return this.page.titleListener.isAllowed();
        } else {
            return false;
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onReceivedIcon(String str, Bitmap bitmap) {
        Object[] objArr = {str, bitmap};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8936)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8936);
            return;
        }
        // The icon and its URL are ignored: receiving an icon only triggers onPrepare and then
        // shows the custom view.
        this.page.onPrepare();
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
        // A second patch check with its own number guards the custom-view step, so a patch can
        // replace that step while onPrepare above has already run.
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, 8941)) {
            PatchProxy.accessDispatchVoid(objArr2, this, changeQuickRedirect2, false, 8941);
        } else if (this.page instanceof TitansWebFragment) {
            ((TitansWebFragment) this.page).showCustomView();
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onJsDialogCallback(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8937)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8937);
            return;
        }
        // Mirrors onReceivedIcon, but after onPrepare it hides the custom view instead of showing
        // it.
        this.page.onPrepare();
        hideCustomView();
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onReceivedError(int i, String str, String str2) {
        Object[] objArr = {Integer.valueOf(i), str, str2};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8938)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8938);
        } else {
            // The error code and both strings are unused; any reported load error just hides the
            // custom view.
            hideCustomView();
        }
    }

    @Override // com.sankuai.meituan.android.knb.client.KnbWebHost
    public final void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
        Object[] objArr = {sslErrorHandler, sslError};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8939)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8939);
        } else {
            // As with onReceivedError, the SSL details only lead to hiding the custom view.
            hideCustomView();
        }
    }

    /**
     * Shared by the JS-dialog, error and SSL-error callbacks, with its own patch number, so one
     * patch can change the hide step for all three at once.
     */
    private void hideCustomView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8940)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8940);
        } else if (this.page instanceof TitansWebFragment) {
            ((TitansWebFragment) this.page).hideCustomView();
        }
    }
}
