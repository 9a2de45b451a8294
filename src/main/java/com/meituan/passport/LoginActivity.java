/*
 * Hosts the login screen. onCreate first checks the app's content providers for the library's
 * default authority, then adds a start fragment to activity_container if the container is still
 * empty. The start fragment is chosen from a "startWith" intent extra, a URI query parameter or
 * the plugin login config. The tab-fragment start paths register a back handler in
 * backPressHandlers, and onBackPressed asks these handlers before falling back to default
 * behaviour. When a default back press finishes the activity, UserManager is sent a cancel login
 * event. A RESULT_OK for request 11 finishes with OK, and finish hides the soft keyboard first.
 */
package com.meituan.passport;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends RxAppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by createStartFragment during onCreate and read by handleBackPress, which asks
     * handlers in insertion order. Handlers are only added when a start fragment is created, not
     * when one is restored.
     */
    public List<BackPressHandler> backPressHandlers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2505)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2505);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs before any layout or fragment work, so a host app that still uses the library's
        // default authority fails with RuntimeException at the very start of onCreate.
        providerChecker();
        // Must exist before createStartFragment runs below, because that method adds to this list.
        backPressHandlers = new ArrayList<>();
        setContentView(R.layout.passport_activity_login);

        // After recreation from saved state, the fragment manager restores the earlier fragment,
        // so a start fragment is only added when the container is empty. In that restored case
        // backPressHandlers stays empty.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_container, createStartFragment()).commit();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 2508)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, changeQuickRedirect, false, 2508);
            return;
        }
        super.setTitle(title);
        // Mirrors the title onto the support action bar so that the bar and the window title show
        // the same text.
        getSupportActionBar().setTitle(title);
    }

    private Fragment createStartFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2509)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2509);
        }
        Intent intent = getIntent();
        // The intent extra wins over the plugin login config type, which is used only when no
        // "startWith" extra is present.
        int startWith = intent.getIntExtra("startWith", PluginManager.getInstance().getLoginConfig().getType());

        FragmentFactory fragmentFactory = FragmentFactory.create();

        // A non-empty "startWith" query parameter on the data URI overrides the extra. For
        // example, a URI ending in ?startWith=2 gives 2. A non-numeric value throws
        // NumberFormatException, which is caught below, and the earlier value is kept.
        try {
            final Uri uri = intent.getData();
            if (uri != null && uri.getPath() != null) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("startWith"))) {
                    startWith = Integer.valueOf(uri.getQueryParameter("startWith"));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        LoginTabFragment fragment;
        // 1 opens the tab fragment on tab 1. 2 returns the factory's fragment immediately, with no
        // back handler registered. Any other value, including a config default other than 1 or 2,
        // opens tab 0.
        switch (startWith) {
            case 1:
                fragment = LoginTabFragment.newInstanceWithStartTab(1);
                break;
            case 2:
                return fragmentFactory.createFragment();
            default:
                fragment = LoginTabFragment.newInstanceWithStartTab(0);
                break;
        }

        if (fragment != null) {
            BackPressHandler handler;
            // Obtains the back handler for the tab fragment. PatchProxy may supply it; otherwise
            // ssoDismissed is reset to false and a LoginCheckCallback wrapping the fragment is
            // used, unless LoginCheckCallback's own redirector supplies the handler.
            if (LoginTabFragment.patchRedirect != null && PatchProxy.isSupport(new Object[0], fragment, LoginTabFragment.patchRedirect, false, 3974)) {
                handler = (BackPressHandler) PatchProxy.accessDispatch(new Object[0], fragment, LoginTabFragment.patchRedirect, false, 3974);
            } else {
                fragment.ssoDismissed = false;
                handler = LoginCheckCallback.redirector != null && PatchProxy.isSupport(new Object[]{fragment}, null, LoginCheckCallback.redirector, true, 3279)
                        ? (BackPressHandler) PatchProxy.accessDispatch(new Object[]{fragment}, null, LoginCheckCallback.redirector, true, 3279)
                        : new LoginCheckCallback(fragment);
            }
            backPressHandlers.add(handler);
        }

        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2510)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2510);
            return;
        }
        // Request 11 coming back with RESULT_OK ends the login flow and passes OK to this
        // activity's caller. Every result, including this one, still reaches super so that
        // fragments can receive it.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2511)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2511);
            return;
        }
        // A fragment tagged "accountmergefragment" gets close() instead of any registered handler
        // or default back behaviour.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("accountmergefragment");
        if (fragment != null || (fragment instanceof AccountMergeFragment)) {
            ((AccountMergeFragment) fragment).close();
        } else {
            // true means a registered handler consumed the press, so the default back action and
            // the cancel report are both skipped.
            boolean disable = handleBackPress();

            if (!disable) {
                super.onBackPressed();
                // The cancel is reported only when the default back press actually finished the
                // activity. Popping a fragment back stack, for example, leaves the activity open
                // and reports nothing.
                if (isFinishing()) {
                    // Report the cancelled login to the presenter
                    UserManager presenter = UserManager.getInstance(this);
                    if (UserManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, UserManager.changeQuickRedirect, false, 2571)) {
                        PatchProxy.accessDispatchVoid(new Object[0], presenter, UserManager.changeQuickRedirect, false, 2571);
                    } else {
                        // resultCode is assigned before the cancel event is pushed, so anything
                        // reacting to loginEvents already sees the new code.
                        presenter.resultCode = -1;
                        presenter.loginEvents.onNext(new UserManager.LoginEvent(UserManager.LoginAction.cancel, null));
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2512)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2512);
            return;
        }
        // Hides the soft keyboard before closing. If no view has focus or the lookup fails, the
        // exception is swallowed so that super.finish() still runs.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {}
        super.finish();
    }

    /**
     * Asks the non-null handlers in list order and stops at the first one that returns true.
     * Returns false when the list is null or empty, or when no handler consumes the press.
     */
    private boolean handleBackPress() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2513)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2513)).booleanValue();
        }
        if (backPressHandlers != null && backPressHandlers.size() > 0) {
            for (BackPressHandler handler : backPressHandlers) {
                if (handler == null) {
                    backPressHandlers.remove(handler);
                } else {
                    if (handler.handleBackPress()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes. It
     * then lists the content providers hosted under that process name for this uid and throws if
     * any of them still uses the library's default authority.
     */
    private void providerChecker() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, this, changeQuickRedirect, false, 2506)) {
            PatchProxy.accessDispatchVoid(new Object[]{this}, this, changeQuickRedirect, false, 2506);
            return;
        }
        final PackageManager pm = this.getPackageManager();
        // Stays "" if no running process matches the pid, and that value is then what
        // queryContentProviders receives.
        String pkg = "";
        int pid = android.os.Process.myPid();
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this, new Integer(pid)}, this, changeQuickRedirect, false, 2507)) {
            pkg = (String) PatchProxy.accessDispatch(new Object[]{this, new Integer(pid)}, this, changeQuickRedirect, false, 2507);
        } else {
            ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    pkg = processInfo.processName;
                    break;
                }
            }
        }
        List<ProviderInfo> providers = pm.queryContentProviders(pkg, android.os.Process.myUid(), 0);
        // A null list leaves nothing to check, so the method returns without error.
        if (providers == null) {
            return;
        }
        // The library's default authority means the host app has not set its own application id
        for (ProviderInfo provider : providers) {
            if ("com.meituan.passport.passport".equals(provider.authority)) {
                throw new RuntimeException("You haven't configure applicationid in your gradle file");
            }
        }

    }

    /**
     * Registered in backPressHandlers to get first refusal of back presses. Returning true
     * consumes the press and stops later handlers and the default back action.
     */
    public interface BackPressHandler {

        boolean handleBackPress();
    }
}
