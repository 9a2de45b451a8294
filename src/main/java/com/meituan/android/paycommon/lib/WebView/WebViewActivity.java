/*
 * Hosts a WebFragment in the content container and sends the back key and the toolbar home button
 * to the page history first. The static launch method wraps the target address as the url query
 * parameter of a fixed app link and starts it inside this app's package. onCreate reads that
 * parameter back and falls back to getDefaultUrl when it is missing or empty. The chosen address
 * goes to the fragment as its url argument.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewActivity extends PayBaseActivity {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The address shown by the fragment. It is saved under the url key in onSaveInstanceState,
     * while onCreate takes it from the intent data.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {savedInstanceState}, this, quickRedirect, false, 1936)) {
            PatchProxy.accessDispatchVoid(new Object[] {savedInstanceState}, this, quickRedirect, false, 1936);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__activity_base_fragment);

        Uri data = getIntent().getData();
        if (data != null) {
            url = data.getQueryParameter("url");
            // Example: intent data with url=x loads a fragment for x and skips the fallback. With
            // no url parameter, url is null, so a fragment is loaded here and then replaced by one
            // for the default address.
            loadWebFragment();
        }
        if (TextUtils.isEmpty(url)) {
            url = getDefaultUrl();
            loadWebFragment();
        }
    }

    private void loadWebFragment() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1937)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 1937);
            return;
        }
        Fragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        // replace rather than add, so the second call in onCreate still leaves only one fragment
        // in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    public String getDefaultUrl() {
        // Returns an empty string, so with no url parameter the fragment gets an empty address
        // unless a subclass overrides this method.
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {keyCode, event}, this, quickRedirect, false, 1938)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {keyCode, event}, this, quickRedirect, false, 1938);
        }
        // The back key is consumed only when the page actually went back; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && handleBackPress()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {item}, this, quickRedirect, false, 1939)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {item}, this, quickRedirect, false, 1939);
        }
        if (item.getItemId() == android.R.id.home) {
            // Home goes back in the page history first and calls onBackPressed only when there is
            // no history. Either way the event is reported as handled.
            if (!handleBackPress()) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 返回键和 toolbar 的 home 按钮调用：WebView 能后退时后退
     *
     * @return 已后退时返回 true
     */
    private boolean handleBackPress() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1940)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1940);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The cast assumes the content container holds a WebFragment, which is what
        // loadWebFragment puts there.
        if (fragment != null && ((WebFragment) fragment).canGoBack()) {
            ((WebFragment) fragment).goBack();
            return true;
        }
        return false;
    }

    public static void launch(Context context, String url) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {context, url}, null, quickRedirect, true, 1941)) {
            PatchProxy.accessDispatchVoid(new Object[] {context, url}, null, quickRedirect, true, 1941);
            return;
        }
        // A null or empty url starts nothing.
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder uriBuilder = Uri.parse("meituanpayment://www.meituan.com/web").buildUpon();
            uriBuilder.appendQueryParameter("url", url);
            Uri uri = uriBuilder.build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limiting the intent to this app's package keeps the link from being handled by
            // another app.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] {outState}, this, quickRedirect, false, 1942)) {
            PatchProxy.accessDispatchVoid(new Object[] {outState}, this, quickRedirect, false, 1942);
            return;
        }
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }
}
