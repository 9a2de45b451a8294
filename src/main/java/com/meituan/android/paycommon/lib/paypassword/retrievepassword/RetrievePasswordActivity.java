/*
 * Runs the pay-password reset in a web page, then opens the set-password screen. start launches
 * the screen through a view intent carrying the scene. onCreate builds a signed-in web URL, loads
 * it in a WebFragment and attaches a page listener. When the page reaches the success URL,
 * PreResetPayHashRequest is enqueued, and the RequestCallback methods show and hide loading. On
 * success they pass the returned PageText and the scene to SetPasswordActivity, and on failure
 * they show the error. Every method first checks the static patch redirects, which can replace its
 * body.
 */
package com.meituan.android.paycommon.lib.paypassword.retrievepassword;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.paycommon.lib.WebView.WebFragment;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.pay.PayResourceIds.IdRes;
import com.meituan.android.pay.PayResourceIds.LayoutRes;
import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.android.paycommon.lib.paypassword.PayPasswordErrorHelper;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PageText;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetrievePasswordActivity extends PayBaseActivity implements RequestCallback {
    /**
     * Patch hook for the activity's own methods, each identified by its numeric id. While it is
     * null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect33;

    // Patch redirect for the web page listener's own callbacks
    public static ChangeQuickRedirect pageListenerRedirect;

    /**
     * Launches the retrieve flow for a scene. The value reaches onCreate as the "scene" extra.
     */
    public static void start(Context context, int scene) {
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{context, new Integer(scene)}, null, changeQuickRedirect33, true, 2103)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Integer(scene)}, null, changeQuickRedirect33, true, 2103);
            return;
        }
        Uri uri = new Uri.Builder().scheme("walletpayment").authority("pay").appendEncodedPath("password").appendEncodedPath("retrieve").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("scene", scene);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Read once in onCreate and forwarded unchanged to SetPasswordActivity.
     */
    private int scene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect33, false, 2104)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect33, false, 2104);
            return;
        }
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(LayoutRes.paycommon__password_retrieve);

        getSupportActionBar().setTitle(StringRes.paycommon__password_retrieve_password_title);

        // Falls back to 101 when the launching intent carries no scene extra.
        scene = getIntent().getIntExtra("scene", 101);

        String url;
        // Patch id 2105 may supply the whole URL; otherwise it is built below.
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect33, false, 2105)) {
            url = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect33, false, 2105);
        } else {
            String host = "https://wallet.example/platform/webview";
            Uri.Builder uriBuilder = Uri.parse(host).buildUpon();
            final JsonObject content = new JsonObject();
            JsonObject params = new JsonObject();
            // The uuid, partner values and token all come from the shared PayConfigHolder
            // provider, so the page is tied to the current account and device.
            params.addProperty("uuid", PayConfigHolder.getProvider().getUuid());
            params.addProperty("platform", 4);
            params.addProperty("partner", 12);
            params.addProperty("commonPartner", PayConfigHolder.getProvider().getCommonPartner());
            params.addProperty("os", "android");
            content.add("params", params);
            content.addProperty("method", "riskpaypswreset");
            // Gson serialises the object as {"params":{...},"method":"riskpaypswreset"}, and
            // appendQueryParameter percent-encodes it into a single content value.
            uriBuilder.appendQueryParameter("content", new Gson().toJson(content));
            // Concatenating with "" turns a null token into the text "null" rather than throwing.
            uriBuilder.appendQueryParameter("token", PayConfigHolder.getProvider().getToken() + "");
            uriBuilder.appendQueryParameter("f", "android");
            url = uriBuilder.toString();
        }

        // Patch id 2110 may take over fragment setup. Returning here skips both the fragment and
        // the page listener.
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect33, false, 2110)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, changeQuickRedirect33, false, 2110);
            return;
        }
        WebFragment webFragment = new WebFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        webFragment.setArguments(args);

        // commit only schedules the transaction, so the listener assigned below is already set
        // when the fragment starts loading the page.
        getSupportFragmentManager().beginTransaction().replace(IdRes.pwd_retrieve_web_layout, webFragment).commit();

        webFragment.listener = new WebFragment.PageListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Two hooks are checked in turn: first the listener's own redirect with the
                // listener as target, then the activity redirect with the activity as target.
                if (pageListenerRedirect != null && PatchProxy.isSupport(new Object[]{view, url, favicon}, this, pageListenerRedirect, false, 2101)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view, url, favicon}, this, pageListenerRedirect, false, 2101);
                    return;
                }
                if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{url}, RetrievePasswordActivity.this, changeQuickRedirect33, false, 2107)) {
                    PatchProxy.accessDispatchVoid(new Object[]{url}, RetrievePasswordActivity.this, changeQuickRedirect33, false, 2107);
                    return;
                }
                // Uses contains, not equals, so extra query parameters still match. For example,
                // ".../ok?method=riskpaypswreset&status=0&x=1" triggers the request, but status=1
                // does not.
                if (url != null && url.contains("https://wallet.example/platform/webview/ok?method=riskpaypswreset&status=0")) {
                    // The activity is handed to enqueue, and its callback methods below react to
                    // the result.
                    new PreResetPayHashRequest().enqueue(RetrievePasswordActivity.this, 24);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageListenerRedirect != null && PatchProxy.isSupport(new Object[]{view, url}, this, pageListenerRedirect, false, 2102)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view, url}, this, pageListenerRedirect, false, 2102);
                    return;
                }
                RetrievePasswordActivity activity = RetrievePasswordActivity.this;
                if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{view, url}, activity, changeQuickRedirect33, false, 2108)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view, url}, activity, changeQuickRedirect33, false, 2108);
                    return;
                }
                // The up arrow tracks web history. On the first page canGoBack is false and the
                // arrow is hidden; after the user navigates forward, it shows.
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(view.canGoBack());
                }
            }
        };
    }

    @Override
    protected void onStart() {
        // Only a patch hook point; without a patch it just defers to super.
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect33, false, 2106)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect33, false, 2106);
            return;
        }
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect33, false, 2109)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect33, false, 2109);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the set-password screen's request code 100 with result 1 is passed on. Here the
        // activity returns 1 to its own caller and closes; any other pair is ignored.
        if (requestCode == 100 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public final void onSuccess(final int requestCode, final Object result) {
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect33, false, 2111)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect33, false, 2111);
            return;
        }
        // The only request this activity enqueues is PreResetPayHashRequest, whose reply type is
        // PageText, so the cast matches.
        final PageText pageText = (PageText) result;
        Intent intent = new Intent(this, SetPasswordActivity.class);
        // Type 1 and the stored scene tell SetPasswordActivity which flow it is in. The page text
        // fills its screen.
        intent.putExtra("type", 1);
        intent.putExtra("scene", scene);
        intent.putExtra("page_text", pageText);
        startActivityForResult(intent, 100);
        // The activity closes right after launching the set-password screen.
        finish();
    }

    @Override
    public final void onFailure(final int requestCode, final Exception e) {
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect33, false, 2112)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect33, false, 2112);
            return;
        }
        // Request errors are shown through the shared pay-password error helper. The web page
        // stays open for another try.
        PayPasswordErrorHelper.showPasswordError(this, e);
    }

    @Override
    public final void onEnd(int requestCode) {
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect33, false, 2113)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect33, false, 2113);
            return;
        }
        // onEnd is the point where the loading indicator opened by onStart(int) is dismissed.
        dismissProgress();
    }

    @Override
    public final void onStart(int requestCode) {
        if (changeQuickRedirect33 != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect33, false, 2114)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect33, false, 2114);
            return;
        }
        // Runs as the pre-reset request starts, covering the wait until onEnd.
        showLoading();
    }
}
