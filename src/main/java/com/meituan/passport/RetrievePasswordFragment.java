/*
 * Hosts a password-retrieval page in a WebView fragment and provides static helpers to move from
 * it to ResetPasswordFragment or to an error dialog. onCreateView supplies one WebView.
 * onViewCreated configures it and pushes every page-start URL into a PublishSubject, whose matches
 * go to ResetPasswordOpener. It also subscribes WebLoadUrlAction and SessionEventAction to one
 * shared, materialized stream built from the string loader. Most methods first ask PatchProxy
 * whether a replacement exists and, if so, return its dispatched result instead of running their
 * own body.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.SafeWebView;
import com.meituan.android.common.performance.WebViewClientAnalyser;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.plugins.ConfigBase;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RetrievePasswordFragment extends SupportFragmentLifecycleBase {
    /**
     * Hook read by the PatchProxy.isSupport checks in this class's own methods; the nested classes
     * each carry their own.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Message dialog for an I/O error whose dismissal also takes the user off this screen.
     */
    public static final class IoErrorDialog extends AlertDialogFragment.MessageDialog {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public final void configureDialog(android.support.v7.app.AlertDialog.Builder builder) {
            // When PatchProxy reports a replacement, the call is dispatched and the builder setup
            // below never runs.
            if (PatchProxy.isSupport(new Object[]{builder}, this, quickRedirect, false, 2547)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder}, this, quickRedirect, false, 2547);
                return;
            }
            super.configureDialog(builder);
            // The button only cancels the dialog, so leaving the screen happens in onCancel, which
            // also runs when the dialog is cancelled by other means.
            builder.setNegativeButton(R.string.passport_known, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 3039)) {
                        PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 3039);
                    } else {
                        dialog.cancel();
                    }
                }
            }).setMessage(R.string.passport_tips_io_error);
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, 2548)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, quickRedirect, false, 2548);
            } else {
                // Pops synchronously, so the previous screen is already back when the dialog
                // closes.
                getFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 4340)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 4340);
        }
        // The WebView is built in code, and the id is what lets onViewCreated find it again with
        // findViewById.
        WebView webview = new SafeWebView(container.getContext());
        webview.setId(R.id.webview);
        return webview;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 4341)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 4341);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.passport_retrieve_password);
        // A PublishSubject does not replay, so URLs emitted before the subscription below exist
        // are lost; that subscription is made before any page load is requested.
        rx.subjects.PublishSubject subject = rx.subjects.PublishSubject.create();
        WebView web = (WebView) view.findViewById(R.id.webview);
        web.getSettings().setJavaScriptEnabled(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
        web.getSettings().setCacheMode(2);
        // Credentials and form input typed into the page are not stored by the WebView.
        web.getSettings().setSavePassword(false);
        web.getSettings().setSaveFormData(false);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect quickRedirect;
            // Static, so every instance of this client shares one analyser.
            private static WebViewClientAnalyser analyser = new WebViewClientAnalyser();

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Timing is recorded before the PatchProxy check, so it happens even when the rest
                // is dispatched.
                analyser.onPageStarted(url);
                if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, quickRedirect, false, 2395)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view, url, favicon}, this, quickRedirect, false, 2395);
                } else {
                    // Every started page URL, including redirects, flows into the subject filtered
                    // by RiskResetUrlFilter.
                    subject.onNext(url);
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                analyser.onPageStarted(url);
                if (PatchProxy.isSupport(new Object[]{view, url}, this, quickRedirect, false, 2396)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, quickRedirect, false, 2396)).booleanValue();
                }
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Returning false lets the WebView load web addresses itself.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                // Any other scheme, including a URL with no scheme (getScheme returns null and
                // matches neither test), is offered to the system as an ACTION_VIEW intent; a
                // failure such as no matching activity is ignored.
                try {
                    RetrievePasswordFragment.this.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                }
                // True stops the WebView from trying to load the non-web URL itself.
                return true;
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                analyser.onPageFinished(url);
                super.onPageFinished(view, url);
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                analyser.onReceivedError(failingUrl, errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // The subscription ends at DESTROY_VIEW, matching the life of the WebView it watches.
        subject.filter(RiskResetUrlFilter.getInstance()).compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW)).subscribe(PatchProxy.isSupport(new Object[]{this}, null, ResetPasswordOpener.quickRedirect, true, 3079) ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, ResetPasswordOpener.quickRedirect, true, 3079) : new ResetPasswordOpener(this));
        // materialize wraps values, errors and completion as Notification objects so an error does
        // not end the stream, and share lets both subscribers below use one upstream subscription.
        rx.Observable riskResetUrl = PluginManager.getInstance().getStringLoader().valueObservable.map(RiskResetUrlBuilder.getInstance()).materialize().share();
        // One branch of the shared notifications goes to WebLoadUrlAction, which holds this web
        // view.
        riskResetUrl.filter(SubscriptionStateSelector.getInstance()).map(ValueSelector.getInstance()).compose(bindToLifecycle()).subscribe(PatchProxy.isSupport(new Object[]{web}, null, WebLoadUrlAction.changeRedirect, true, 4107) ? (Action1) PatchProxy.accessDispatch(new Object[]{web}, null, WebLoadUrlAction.changeRedirect, true, 4107) : new WebLoadUrlAction(web));
        // The other branch, filtered by BoolResultFunc and mapped by SessionEventFunction, goes to
        // SessionEventAction.
        riskResetUrl.filter(BoolResultFunc.instance()).map(SessionEventFunction.getInstance()).compose(bindToLifecycle()).subscribe(PatchProxy.isSupport(new Object[]{this}, null, SessionEventAction.changeRedirect, true, 2623) ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, SessionEventAction.changeRedirect, true, 2623) : new SessionEventAction(this));
    }

    static Boolean isRiskResetOkUrl(String url) {
        // Null yields false; otherwise true only when the URL contains the fixed success address
        // with method riskreset and status 0.
        return PatchProxy.isSupport(new Object[]{url}, null, quickRedirect, true, 4345) ? (Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, quickRedirect, true, 4345) : Boolean.valueOf(url != null && url.contains("http://i.portal.example/platform/webview/ok?method=riskreset&status=0"));
    }

    static void openResetPassword(RetrievePasswordFragment fragment, String url) {
        if (PatchProxy.isSupport(new Object[]{url}, fragment, quickRedirect, false, 4344)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, fragment, quickRedirect, false, 4344);
            return;
        }
        // The user value starts after "user=" and runs up to the next '&'
        int start = url.indexOf("user");
        // Worked example: with "user" at index 14 and the next '&' at 22, substring(19, 22)
        // returns the three characters after "user=".
        if (start > 0) {
            int end = url.indexOf("&", start);
            if (end + 5 > start) {
                String user = url.substring(start + 5, end);
                // The top back-stack entry is popped before the replace, so the reset screen takes
                // that entry's place instead of stacking on it.
                fragment.getFragmentManager().popBackStack();
                Fragment resetFragment = new ResetPasswordFragment();
                Bundle arguments = new Bundle();
                arguments.putString("user", user);
                // Type 0 and the extracted user are the only arguments ResetPasswordFragment
                // receives here.
                arguments.putInt("resetpasswordType", 0);
                resetFragment.setArguments(arguments);
                fragment.getFragmentManager().beginTransaction().replace(R.id.activity_container, resetFragment).addToBackStack("resetPassword").commit();
            }
        }
    }

    static String buildRiskResetUrl(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, null, quickRedirect, true, 4339)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uuid}, null, quickRedirect, true, 4339);
        }
        ConfigBase config = PluginManager.getInstance().getConfig();
        // Uri.Builder percent-encodes each appended query value, including the JSON below.
        Uri.Builder riskresetUrl = Uri.parse("http://i.portal.example/platform/webview").buildUpon();
        JsonObject content = new JsonObject();
        JsonObject params = new JsonObject();
        params.addProperty("platform", Integer.valueOf(4));
        params.addProperty("partner", Integer.valueOf(1));
        params.addProperty("uuid", uuid);
        params.addProperty("os", "android");
        content.addProperty("method", "riskreset");
        content.add("params", params);
        // The serialized value has the form
        // {"method":"riskreset","params":{"platform":4,"partner":1,"uuid":...,"os":"android"}},
        // with keys in insertion order.
        riskresetUrl.appendQueryParameter("content", new Gson().toJson(content));
        riskresetUrl.appendQueryParameter("f", "android");
        // The version comes from the plugin config, so this needs PluginManager to be set up
        // first.
        riskresetUrl.appendQueryParameter("utm_term", String.valueOf(config.getVersion()));
        return riskresetUrl.toString();
    }

    static IoErrorDialog createIoErrorDialog(rx.Notification notification) {
        // A new dialog is returned on each call.
        return PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 4343) ? (IoErrorDialog) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 4343) : new IoErrorDialog();
    }

    static void showIoErrorDialog(RetrievePasswordFragment fragment, IoErrorDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, fragment, quickRedirect, false, 4342)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, quickRedirect, false, 4342);
        } else {
            // Shown under the tag "tips" on the fragment's own manager.
            dialog.show(fragment.getFragmentManager(), "tips");
        }
    }
}
