/*
 * Base activity for payment screens. onCreate applies the configured theme, or the default payment
 * theme, then sets the window background and action bar. The start, resume and stop callbacks
 * report to Statistics, and resume also writes a page track named by getPageName. At most one
 * progress dialog is held in progressDialog; showLoading, showProgress, showProgressDialog and
 * dismissProgress show or dismiss it. The destroyed flag, set in onDestroy, gates both dialog
 * paths and is what isDestroyed returns. Each method first checks the static changeQuickRedirect,
 * and when PatchProxy reports support for that method's index, it hands the call over and skips
 * its own body.
 */
package com.meituan.android.paycommon.lib.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.pay.PayResourceIds.ColorRes;
import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.pay.PayResourceIds.StyleRes;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.utils.ActivityUtils;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayBaseActivity extends ActionBarActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ProgressDialog progressDialog;
    public boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1996)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1996);
            return;
        }
        // a negative value means no theme is configured
        int themeId = ResourceUtils.getResourceId(CashierConfig.ConfigKey.THEME);
        if (themeId < 0) {
            themeId = StyleRes.PaymentTheme;
        }
        // The theme is set before super.onCreate and before any view is inflated, so the window
        // and its views are built with it.
        setTheme(themeId);
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(ColorRes.paycommon__background_color);

        ActivityUtils.setupActionBar(this);
    }

    @Override
    protected void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1997)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1997);
            return;
        }
        super.onResume();
        Statistics.onResume(this);
        // The page name is "/" plus the runtime class's simple name, so a subclass named
        // MyPayActivity is tracked as "/MyPayActivity".
        Statistics.getChannel("pay").writePageTrack(getPageName(), "");
    }

    @Override
    protected void onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1998)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1998);
            return;
        }
        super.onStart();
        Statistics.onStart(this);
    }

    @Override
    protected void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1999)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1999);
            return;
        }
        super.onStop();
        Statistics.onStop(this);
    }

    public final void showLoading() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2000)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2000);
            return;
        }
        showProgress(getString(StringRes.paycommon__loading));
    }

    public final void showProgress(String message) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 2001)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 2001);
            return;
        }
        showProgressDialog(message, true);
    }

    public final void showProgressDialog(String message, boolean cancelable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message, new Boolean(cancelable)}, this, changeQuickRedirect, false, 2002)) {
            PatchProxy.accessDispatchVoid(new Object[]{message, new Boolean(cancelable)}, this, changeQuickRedirect, false, 2002);
            return;
        }
        // Nothing is shown once the activity is destroyed or while a dialog is already visible, so
        // a second call keeps the first dialog and its message instead of stacking another.
        if (destroyed || progressDialog != null && progressDialog.isShowing())
            return;
        progressDialog = ProgressDialog.show(this, "", message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        // The back key can cancel the dialog only when cancelable is true (showProgress always
        // passes true), but a touch outside never dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public final void dismissProgress() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2003)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2003);
            return;
        }
        // Nothing happens after onDestroy, and the field is cleared only when a visible dialog was
        // actually dismissed.
        if (!destroyed && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 2004)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 2004);
        }
        switch (item.getItemId()) {
            // The action bar's home button acts like the back key, so in PayBaseFragmentActivity
            // it also goes through the content fragment's back interception.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取埋点页面名称
     */
    public final String getPageName() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2005) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2005) : "/" + getClass().getSimpleName();
    }


    @Override
    protected void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2006)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2006);
            return;
        }
        // The flag is set before super.onDestroy so that the dialog methods stop acting as soon as
        // teardown begins.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // Reports the local flag set in onDestroy rather than the platform's own state.
        return destroyed;
    }
}
