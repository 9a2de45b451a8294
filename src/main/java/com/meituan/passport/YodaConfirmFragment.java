/*
 * Runs an extra web-based confirmation step for a login that the server rejected with a specific
 * error. handleConfirmError parses the error payload and shows the fragment. It returns an
 * Observable that waits on resultSubject, adds a fingerprint and calls the account verify API.
 * Inside the fragment, a WebView posts the confirmation form, and each page URL is pushed through
 * a subject. URLs that match the success callback are parsed into a YodaResult, delivered to
 * onResult, emitted on resultSubject, and the fragment is then dismissed. Cancelling emits an
 * error, which ErrorEmptyMapper turns into an empty completion.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.SafeWebView;
import com.meituan.android.common.performance.WebViewClientAnalyser;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.FingerPrintProvider;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaConfirmData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaConfirmFragment extends FragmentLifecycleBase {

    static public ChangeQuickRedirect patchRedirect;

	/**
	 * A PublishSubject keeps no history, so the Observable returned by handleConfirmError must be
	 * subscribed before the page reaches the callback, or the result is lost.
	 */
	final rx.subjects.PublishSubject<YodaResult> resultSubject;
	/**
	 * Read from the arguments in onViewCreated; isSuccessUrl and the form post depend on it.
	 */
	YodaConfirmData confirmData;

	/**
	 * Codes read from the success callback URL's query string; either may be null when that
	 * parameter is missing.
	 */
	static final class YodaResult {
		public String requestCode;
		public String responseCode;

		private YodaResult() {
		}
	}

	public YodaConfirmFragment() {
		// Created in the constructor so handleConfirmError can chain onto it right after
		// construction, before any view exists.
		resultSubject = rx.subjects.PublishSubject.create();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 3551)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 3551);
        } else {
            super.onCreate(savedInstanceState);
            // Style 0 is the normal style; the visual theme comes from the passport base style.
            setStyle(0, R.style.PassportBase);
        }
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3552)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3552);
        } else {
            // The view is a single WebView with a fixed id so onViewCreated can find it again.
            WebView webView = new SafeWebView(getActivity());
            webView.setId(R.id.webview);
            return webView;
        }
	}
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3553)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3553);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Reads the key that handleConfirmError stores under "confirm_data".
            confirmData = getArguments().getParcelable("confirm_data");
            if (confirmData == null) { // 传进来的参数不能为空
                new RetrievePasswordFragment.IoErrorDialog().show(getFragmentManager(), "tips");
            }
            // Carries every page URL seen by the WebView client into the Rx pipeline below.
            final rx.subjects.PublishSubject<String> subject = rx.subjects.PublishSubject.create();
            final WebView webView = (WebView) view.findViewById(R.id.webview);
            try {
                // JavaScript is needed by the confirmation page; a failure to enable it is ignored
                // and loading continues.
                webView.getSettings().setJavaScriptEnabled(true);
            } catch (Exception ignore) {
            }
            // No cache, so every open fetches a fresh confirmation page.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 禁止保存密码和表单数据
            webView.getSettings().setSavePassword(false);
            // Together with setSavePassword(false), this stops the WebView from storing what the
            // user types on the page.
            webView.getSettings().setSaveFormData(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new WebViewClient() {
                // Static, so a single analyser is shared by every instance of this client.
                private static WebViewClientAnalyser analyser = new WebViewClientAnalyser();

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The analyser is notified before the patch check, so it runs even when a
                    // patch handles the rest.
                    analyser.onPageStarted(url);
                    // Each started page URL, redirects included, is pushed to the subject, where
                    // the success filter decides whether it is the callback.
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, url, favicon}, this, patchRedirect, false, 3679)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view, url, favicon}, this, patchRedirect, false, 3679);
                    } else
						subject.onNext(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // This also reports the URL to the analyser as a page start, so a navigation
                    // can be counted here and again in onPageStarted.
                    analyser.onPageStarted(url);
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, 3680)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, 3680);
                    } else {
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        // A null scheme also counts as non-web, because equalsIgnoreCase(null) is
                        // false; for example "tel:" or a custom app scheme takes this branch.
                        boolean not_web_url = !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
                        if (not_web_url) {
                            try {
                                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception ignore) {
                            }
                            // Returning true stops the WebView from loading the URL even when no
                            // activity could handle it.
                            return true;
                        }
                        // False lets the WebView load http and https URLs itself.
                        return false;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    analyser.onPageFinished(url);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    analyser.onReceivedError(failingUrl, errorCode);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
            // Matching URLs are parsed into results. materialize turns a parse exception into a
            // notification, which the filter and map steps drop, so the subscriber never receives
            // an error. bindToLifecycle ends the subscription with the fragment's lifecycle, and
            // the consumer forwards each result to onResult.
            subject.filter(SuccessUrlFilter.get(this))
                    .map(YodaResultParser.getInstance())
                    .materialize()
                    .share()
                    .filter(ResultFlagMapper.getInstance())
                    .map(ResultValueExtractor.getInstance())
                    .compose(bindToLifecycle()).subscribe(YodaResultConsumer.get(this));
            // Uri.encode escapes the callback URL, so characters such as ?, & and = in it become
            // %3F, %26 and %3D and do not split the form body.
            String params = confirmData.param + "&succCallbackUrl=" + Uri.encode(confirmData.succCallbackUrl);
            // Sends the form as a POST body, not as query parameters; getBytes uses the platform
            // default charset, which is UTF-8 on Android.
            webView.postUrl(confirmData.jumpUrl, params.getBytes());
        }
	}

	/**
	 * Confirmation runs only for an ApiException with code 101157 and a non-empty extra. Any other
	 * throwable, or an extra missing jumpUrl, param, succCallbackUrl or userTicket, is handed to
	 * rx.Observable.error unchanged.
	 */
	public static rx.Observable<User> handleConfirmError(Throwable throwable, FragmentActivity activity) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable, activity}, null, patchRedirect, true, 3554)) {
			return (rx.Observable<User>) PatchProxy.accessDispatch(new Object[]{throwable, activity}, null, patchRedirect, true, 3554);
		} else
			if (throwable instanceof ApiException) {
			final ApiException e = (ApiException) throwable;
			if (e.code == 101157 && !TextUtils.isEmpty(e.extra)) {
				// The parse exceptions are not caught, so an extra that is not valid JSON or not a
				// JSON object throws from this method instead of reaching the returned Observable.
				JsonObject json = new JsonParser().parse(e.extra).getAsJsonObject();
				final YodaConfirmData confirmData = GsonHolder.getInstance().getGson().fromJson(json, YodaConfirmData.class);
				if (TextUtils.isEmpty(confirmData.jumpUrl) || TextUtils.isEmpty(confirmData.param) ||
						TextUtils.isEmpty(confirmData.succCallbackUrl) || TextUtils.isEmpty(confirmData.userTicket)) {
					return rx.Observable.error(throwable);
				}
				YodaConfirmFragment fragment;
				// The patchRedirect hook can also take over construction of the fragment.
				if (patchRedirect != null && PatchProxy.isSupport(new Object[]{confirmData}, null, patchRedirect, true, 3550)) {
					fragment = (YodaConfirmFragment) PatchProxy.accessDispatch(new Object[]{confirmData}, null, patchRedirect, true, 3550);
				} else {
					Bundle args = new Bundle();
					args.putParcelable("confirm_data", confirmData);
					fragment = new YodaConfirmFragment();
					fragment.setArguments(args);
				}
				// Added without a container under the tag "yoda". commitAllowingStateLoss lets the
				// transaction go through even after the activity has saved its state.
				activity.getSupportFragmentManager().beginTransaction().add(fragment, "yoda").commitAllowingStateLoss();
				// The API and fingerprint provider are resolved now, when the fragment is shown,
				// not when the result arrives.
				final AccountApi api = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
				final FingerPrintProvider fingerPrintProvider = PluginManager.getInstance().getFingerPrintProvider();
				// take(1) completes after the first result, so a later callback hit cannot trigger
				// a second verify call. An error from cancelling becomes an empty completion, so
				// the Observable returned to the caller finishes without emitting a User.
				return (patchRedirect != null && PatchProxy.isSupport(new Object[0], fragment, patchRedirect, false, 3549) ? (rx.Observable<YodaResult>)PatchProxy.accessDispatch(new Object[0], fragment, patchRedirect, false, 3549) : fragment.resultSubject.take(1)).onErrorResumeNext(ErrorEmptyMapper.getInstance())
						.flatMap(PluginVerifyMapper.get(fingerPrintProvider))
						.flatMap(VerifyLoginMapper.get(api, confirmData));
			} else {
				return rx.Observable.error(throwable);
			}
		} else {
			return rx.Observable.error(throwable);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 3556)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, patchRedirect, false, 3556);
        } else {
            super.onCancel(dialog);
            // Ends resultSubject with an error, which ErrorEmptyMapper replaces with an empty
            // completion for the waiting caller.
            resultSubject.onError(null);
        }
	}

	// Whether the page being loaded is the success callback
	Boolean isSuccessUrl(String url) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 3562)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 3562);
		} else {
			// A substring match, so the callback URL with extra query parameters appended still
			// counts as a success.
			return url != null && url.contains(confirmData.succCallbackUrl);
		}
	}

	static YodaResult parseResult(String url) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 3555)) {
			return (YodaResult) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 3555);
		} else {
			// Only the two query parameters are read; the rest of the URL is ignored.
			Uri uri = Uri.parse(url);
			YodaResult result = new YodaResult();
			result.requestCode = uri.getQueryParameter("request_code");
			result.responseCode = uri.getQueryParameter("response_code");
			return result;
		}
	}

	void onResult(YodaResult result) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 3561)) {
			PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect, false, 3561);
		} else {
			// The result is emitted before dismiss, so subscribers get it before the dialog closes
			// and any lifecycle-bound subscription ends.
			resultSubject.onNext(result);
			dismiss();
		}
	}

	static rx.Observable<YodaResult> ignoreError(Throwable throwable) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, null, patchRedirect, true, 3560)) {
			return (rx.Observable<YodaResult>) PatchProxy.accessDispatch(new Object[]{throwable}, null, patchRedirect, true, 3560);
		} else {
			// Every error, including the null one from onCancel, is replaced by rx.Observable.empty() without
			// inspecting the throwable.
			return rx.Observable.empty();
		}
	}

	static rx.Observable<Pair<YodaResult, String>> attachFingerPrint(FingerPrintProvider provider, YodaResult result) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{provider, result}, null, patchRedirect, true, 3558)) {
			return (rx.Observable<Pair<YodaResult, String>>) PatchProxy.accessDispatch(new Object[]{provider, result}, null, patchRedirect, true, 3558);
		} else {
			// Every fingerprint the provider emits is paired with this same result; if the
			// provider emits nothing, no verify call is made.
			return provider.getFingerPrintObservable().map(ResultPairMapper.get(result));
		}
	}

	static rx.Observable<User> verifyLogin(AccountApi api, YodaConfirmData data, Pair<YodaResult, String> pair) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{api, data, pair}, null, patchRedirect, true, 3557)) {
			return (rx.Observable<User>) PatchProxy.accessDispatch(new Object[]{api, data, pair}, null, patchRedirect, true, 3557);
		} else {
			// The API is called with responseCode, userTicket, requestCode and fingerprint, in
			// that order; a null code from a missing query parameter is passed through unchanged.
			return api.verifyLogin(pair.first.responseCode, data.userTicket, pair.first.requestCode, pair.second);
		}
	}

	static Pair<YodaResult, String> pairResult(YodaResult result, String fingerPrint) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result, fingerPrint}, null, patchRedirect, true, 3559)) {
			return (Pair<YodaResult, String>) PatchProxy.accessDispatch(new Object[]{result, fingerPrint}, null, patchRedirect, true, 3559);
		} else {
			// Keeps the result in first and the fingerprint in second, the order verifyLogin
			// reads.
			return new Pair<>(result, fingerPrint);
		}
	}
}
