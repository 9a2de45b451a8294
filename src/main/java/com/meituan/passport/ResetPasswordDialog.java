/*
 * Full-screen dialog fragment that loads an unlock web page for the "username" argument and turns
 * its outcome into one token stream. The WebViewClient pushes every http/https navigation into a
 * local PublishSubject. That subject is bound to the lifecycle and consumed by UnlockAction, which
 * calls handlePageUrl. On success, subject emits a token and completes, either directly after an
 * unfreeze page or through ResetPasswordFragment after an unlock page. Cancelling fails it with a
 * DialogMessageException built from the "message" argument, so callers subscribe to observable and
 * see one of those outcomes.
 */
package com.meituan.passport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.meituan.SafeWebView;
import com.meituan.android.common.performance.WebViewClientAnalyser;
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ResetPasswordDialog extends FragmentLifecycleBase {

    public ResetPasswordDialog() {
        // Exposes subject read-only, so subscribers cannot push values into it.
        observable = subject.asObservable();
    }

    /**
     * Subscribe before the dialog can finish: a PublishSubject replays nothing, so a token or
     * error emitted earlier is lost to late subscribers.
     */
    public rx.Observable<String> observable;
    /**
     * Receives the token from handlePageUrl or from ResetPasswordFragment, and the cancellation
     * error from onCancel.
     */
    final rx.subjects.PublishSubject<String> subject = rx.subjects.PublishSubject.create();

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onStart() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3886)) {
            super.onStart();
            // Assumes the fragment is shown as a dialog; getDialog is null otherwise and the next
            // line would throw.
            final Dialog dialog = getDialog();
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The current window attributes are copied first so that only width and height change;
            // a fresh LayoutParams would reset gravity, flags and the rest.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
            layoutParams.width = -1;
            layoutParams.height = -1;
            dialog.getWindow().setAttributes(layoutParams);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3886);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        View view;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 3887)) {
            // The view tree is built in code rather than inflated, so layoutInflater, viewGroup
            // and bundle go unused.
            final FrameLayout frameLayout = new FrameLayout(getActivity());
            view = frameLayout;
            final View webView = new SafeWebView(getActivity());
            // This id is how onViewCreated finds the WebView again.
            webView.setId(R.id.webview);
            // The minimum height is 70% of the screen height in pixels. On a 1920-pixel-tall
            // display, (int)(1920 * 0.7) = 1344, which keeps the dialog tall while the page is
            // still blank.
            frameLayout.setMinimumHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.7));
            frameLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            view = (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 3887);
        }
        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, 3888)) {
            super.onViewCreated(view, bundle);
            // Stream of the web URLs the page navigates to, created anew each time the view is
            // created.
            final rx.subjects.PublishSubject urlSubject = rx.subjects.PublishSubject.create();
            final WebView webView = (WebView) view.findViewById(R.id.webview);
            // The page needs JavaScript, and wide viewport with overview mode makes the page width
            // fit the dialog.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            // Captured by the anonymous client's caller and by UnlockAction; if the "username"
            // argument is missing this is null.
            final String string = getArguments().getString("username");
            webView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Static, so every instance of this client reports page starts, finishes and
                // errors to one shared analyser.
                private static WebViewClientAnalyser analyser = new WebViewClientAnalyser();

                @Override
                public final boolean shouldOverrideUrlLoading(final WebView webView, final String str) {
                    // Recorded before the redirect check, so it runs even when the rest of the
                    // method is taken over by PatchProxy.
                    analyser.onPageStarted(str);
                    boolean handled;
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{webView, str}, this, changeQuickRedirect, false, 2308)) {
                        final Uri parse = Uri.parse(str);
                        final String scheme = parse.getScheme();
                        // web pages stay in the view and are reported; other schemes go to an external app
                        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                            // Every http/https navigation is published, and returning false lets
                            // the WebView load it normally.
                            urlSubject.onNext(str);
                            handled = false;
                        } else {
                            try {
                                // Other schemes are handed to whatever app handles ACTION_VIEW. If
                                // none can, the exception is swallowed, and true is still returned
                                // so the WebView never tries to load that URL itself.
                                startActivity(new Intent("android.intent.action.VIEW", parse));
                                handled = true;
                            } catch (Exception unused) {
                                handled = true;
                            }
                        }
                    } else {
                        handled = (boolean) PatchProxy.accessDispatch(new Object[]{webView, str}, this, changeQuickRedirect, false, 2308);
                    }
                    return handled;
                }

                @Override
                public final void onReceivedError(final WebView webView, final int i, final String str, final String str2) {
                    analyser.onReceivedError(str2, i);
                    super.onReceivedError(webView, i, str, str2);
                }

                @Override
                public final void onPageFinished(final WebView webView, final String str) {
                    analyser.onPageFinished(str);
                    super.onPageFinished(webView, str);
                }

                @Override
                public final void onPageStarted(final WebView webView, final String str, final Bitmap bitmap) {
                    analyser.onPageStarted(str);
                    super.onPageStarted(webView, str, bitmap);
                }

                @Override
                public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 2309)) {
                        // Any SSL error cancels the load instead of continuing.
                        sslErrorHandler.cancel();
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 2309);
                    }
                }
            });
            // The username is URI-encoded so characters such as spaces or '&' cannot break the
            // query string.
            webView.loadUrl(String.format("https://m.shop.example/platform/webview?f=android&content={method:unlock,v:2,params:{username:%s}}", Uri.encode(string)));
            // Binding to the lifecycle stops URL handling when the fragment's lifecycle ends. Each
            // URL goes to UnlockAction and from there to handlePageUrl with this username; a
            // redirect may supply a different Action1 instead.
            urlSubject.compose(bindToLifecycle()).subscribe(UnlockAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this, string}, null, UnlockAction.changeQuickRedirect, true, 3441)
                    ? (Action1) PatchProxy.accessDispatch(new Object[]{this, string}, null, UnlockAction.changeQuickRedirect, true, 3441)
                    : new UnlockAction(this, string));
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view, bundle}, this, changeQuickRedirect, false, 3888);
        }
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3889)) {
            super.onCancel(dialogInterface);
            // Cancelling, for example with the back key, fails observable with a
            // DialogMessageException carrying the "message" argument, so subscribers can tell
            // cancellation from success.
            subject.onError(new ErrorDialogFragment.DialogMessageException(getArguments().getString("message")));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3889);
    }

    // Reacts to a page URL: a successful unlock opens the password reset, a successful unfreeze emits the token.
    static void handlePageUrl(final ResetPasswordDialog resetPasswordDialog, final String userName, final String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{userName, str}, resetPasswordDialog, changeQuickRedirect, false, 3890)) {
            final Uri parse = Uri.parse(str);
            // A query parameter that is absent comes back as null, so the checks below simply fail
            // for it.
            final String queryParameter = parse.getQueryParameter("status");
            final String queryParameter2 = parse.getQueryParameter("method");
            final String queryParameter3 = parse.getQueryParameter("token");
            final String queryParameter4 = parse.getQueryParameter("code");
            // An unlock page counts only when code is non-empty and status is exactly "0". For
            // example, ?method=unlock&status=0&code=abc opens the reset screen, while status=1 or
            // a missing code does nothing.
            if ("unlock".equals(queryParameter2)) {
                if (!TextUtils.isEmpty(queryParameter4) && TextUtils.equals("0", queryParameter)) {
                    final ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putString("user", userName);
                    bundle.putString("code", queryParameter4);
                    bundle.putInt("resetpasswordType", 1);
                    resetPasswordFragment.setArguments(bundle);
                    // The reset fragment's token stream is piped into this dialog's subject, so
                    // its token, completion or error still reaches observable after this dialog is
                    // dismissed.
                    resetPasswordFragment.tokenSubject.subscribe((rx.Observer) resetPasswordDialog.subject);
                    resetPasswordFragment.show(resetPasswordDialog.getFragmentManager(), "resetPassword");
                    // Dismissed only after the reset fragment is shown, handing the screen over to
                    // it; subject stays alive through the pipe above.
                    resetPasswordDialog.dismiss();
                }
            } else if (str.contains("unfreeze") && !TextUtils.isEmpty(queryParameter3) && TextUtils.equals("0", queryParameter)) {
                resetPasswordDialog.subject.onNext(queryParameter3);
                // Completing right after the one token means subscribers get exactly one value;
                // the dialog itself is not dismissed on this path.
                resetPasswordDialog.subject.onCompleted();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{userName, str}, resetPasswordDialog, changeQuickRedirect, false, 3890);
        }
    }
}
