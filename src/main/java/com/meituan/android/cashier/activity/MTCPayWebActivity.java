/*
 * Hosts a PayWebViewFragment that loads a URL, with a title, taken from the launching intent, and
 * sends the toolbar home button and the hardware back key to that fragment's web history before
 * leaving the activity. Both input paths look the fragment up by the content container id, so they
 * depend on onCreate having placed it there. Each method, and the fragment steps inside the home
 * handler, first consult a PatchProxy redirect and dispatch to it when supported.
 */
package com.meituan.android.cashier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.fragment.PayWebViewFragment;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCPayWebActivity extends PayBaseActivity {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 385))) {
            super.onCreate(savedInstanceState);
            setContentView(CashierResource.LayoutRes.cashier__pay_web_acitvity);

            Intent intent = getIntent();
            if (intent == null) {
                finish();
            }

            // Missing extras come back as null and are forwarded to the fragment as null
            // arguments.
            String title = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");

            Fragment fragment = new PayWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            fragment.setArguments(bundle);

            // Using replace rather than add means a recreated activity ends up with one fragment
            // in the content container instead of stacking another on top.
            getSupportFragmentManager().beginTransaction().replace(CashierResource.IdRes.content, fragment).commit();

        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 385);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 386))) {
            if (item.getItemId() == android.R.id.home) {
                PayWebViewFragment fragment = (PayWebViewFragment) getSupportFragmentManager().findFragmentById(CashierResource.IdRes.content);

                boolean canGoBack;
                // This check is guarded by the fragment's own static patchRedirect under number
                // 258, not by this activity's redirect, so a redirect set on the fragment class
                // takes over this step even though the call is made here.
                if (!(PayWebViewFragment.patchRedirect != null && PatchProxy.isSupport(new Object[0], fragment, PayWebViewFragment.patchRedirect, false, 258))) {
                    // initJsBridge is called again after the null check; a null bridge counts as
                    // having no history, which leads to closing with RESULT_CANCELED.
                    canGoBack = fragment.initJsBridge() != null && fragment.initJsBridge().canGoBack();
                } else {
                    canGoBack = (Boolean) PatchProxy.accessDispatch(new Object[0], fragment, PayWebViewFragment.patchRedirect, false, 258);
                }
                if (canGoBack) {
                    if (!(PayWebViewFragment.patchRedirect != null && PatchProxy.isSupport(new Object[0], fragment, PayWebViewFragment.patchRedirect, false, 259))) {
                        if (fragment.initJsBridge() != null) {
                            fragment.initJsBridge().goBack();
                        }
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[0], fragment, PayWebViewFragment.patchRedirect, false, 259);
                    }

                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                // The home item is reported as consumed whether the page went back or the activity
                // finished.
                return true;

            }
            return super.onOptionsItemSelected(item);
        } else {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 386);
        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{keyCode, event}, this, quickRedirect, false, 387))) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                final PayWebViewFragment contentFragment = (PayWebViewFragment) getSupportFragmentManager().findFragmentById(CashierResource.IdRes.content);
                // The fragment gets first say on the back key; only when it returns false does the
                // key reach the default activity handling.
                if (contentFragment.handleBackKey(keyCode, event)) {
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, quickRedirect, false, 387);
        }
    }
}
