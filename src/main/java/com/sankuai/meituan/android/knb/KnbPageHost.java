/*
 * Drives one web page through host lifecycle calls. onCreate builds or reuses a BaseWebFragment
 * for the chosen CompactMode, and the later lifecycle methods forward to page methods. onCreate
 * must run first, because it sets page, pageState and toolbar, and most other methods dereference
 * page without a null check. PageStateHolder and ToolbarBinder are inner classes that reach the
 * page through KnbPageHost.this, so they act on whatever page is current when they are called.
 * Most methods can be taken over by PatchProxy while the static quickRedirect is set.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.titans.ui.TitleBarStyle;
import com.dianping.titans.ui.WebEventListener;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.PageModes.CompactMode;

public final class KnbPageHost {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Package-private, so code in the same package can set it before onCreate, in which case
     * onCreate reuses that page instead of creating one.
     */
    BaseWebFragment page;
    private PageStateHolder pageState;
    private ToolbarBinder toolbar;
    /**
     * Set only by the constructors and read only when onCreate has to create a page.
     */
    private CompactMode mode;

    /**
     * Non-static inner class, so each holder is bound to one host and looks up that host's page at
     * call time, not when the holder is created.
     */
    public final class PageStateHolder {
        public static ChangeQuickRedirect quickRedirect;

        public final void markLoaded() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8841)) {
                PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8841);
            } else {
                KnbPageHost.this.page.destroyed = true;
            }
        }

        /**
         * Passes the style straight to the page's setTitleBar.
         */
        public final void setProgressListener(TitleBarStyle titleBarStyle) {
            Object[] objArr = {titleBarStyle};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8849)) {
                PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8849);
            } else {
                KnbPageHost.this.page.setTitleBar(titleBarStyle);
            }
        }
    }

    /**
     * Like PageStateHolder, it is bound to its host and resolves the page only when called.
     */
    public final class ToolbarBinder {
        public static ChangeQuickRedirect quickRedirect;

        public final void bindToolbar(BaseTitleBar baseTitleBar) {
            Object[] objArr = {baseTitleBar};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8887)) {
                PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8887);
            } else {
                KnbPageHost.this.page.setPopupView(baseTitleBar);
            }
        }
    }

    /**
     * With no mode given, the page variant defaults to COMPACT_TITANS_INCLUDING.
     */
    KnbPageHost() {
        this.mode = CompactMode.COMPACT_TITANS_INCLUDING;
    }

    KnbPageHost(CompactMode compactMode) {
        this.mode = compactMode;
    }

    public final void onCreate(Activity activity, Bundle bundle) {
        Object[] objArr = {activity, bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8942)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8942);
            return;
        }
        Object[] objArr2 = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
        BaseWebFragment basePage;
        // The page lookup has its own patch number, so a patch can supply a different page while
        // the setup steps below still run on it.
        if (changeQuickRedirect2 != null && PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, 8965)) {
            basePage = (BaseWebFragment) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, 8965);
        } else {
            // Lazily create the page that matches the compact mode
            if (this.page == null) {
                this.page = BaseWebFragment.create(activity, this.mode);
            }
            basePage = this.page;
        }
        // Assigned again so that a page returned by the patch path also becomes the host's page.
        this.page = basePage;
        // Arguments are set before initViews, so they are already present while the page builds
        // its views.
        this.page.setArguments(bundle);
        this.page.initViews();
        // Both helpers are recreated on every onCreate, so getPageState and getToolbar return null
        // until the first call.
        this.pageState = new PageStateHolder();
        this.toolbar = new ToolbarBinder();
    }

    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Object[] objArr = {layoutInflater, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Needs onCreate to have run, since page is dereferenced without a check.
        return changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8943) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, 8943) : this.page.createView(layoutInflater, viewGroup);
    }

    public final void restoreState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8944)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8944);
        } else {
            this.page.onRestoreState(bundle);
        }
    }

    public final void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8945)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8945);
        } else {
            // onStart maps to the page's onResume2, while onResume below calls the page's
            // onResume.
            this.page.onResume2();
        }
    }

    public final void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8946)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8946);
        } else {
            this.page.onResume();
        }
    }

    public final void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8947)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8947);
        } else {
            this.page.onPause();
        }
    }

    public final void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8948)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8948);
        } else {
            this.page.onDestroyView();
        }
    }

    public final void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8949)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8949);
        } else {
            this.page.onDestroy();
        }
    }

    public final void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), intent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8950)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8950);
        } else if (this.page != null) {
            this.page.handleActivityResult(i, i2, intent);
        }
    }

    public final void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8951)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8951);
        } else if (this.page != null) {
            this.page.onDetach();
        }
    }

    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Object[] objArr = {Integer.valueOf(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (changeQuickRedirect != null && PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, 8952)) {
            PatchProxy.accessDispatchVoid(objArr, this, changeQuickRedirect, false, 8952);
        } else {
            // Request code, permissions and results pass through unchanged, and there is no null
            // check on page.
            this.page.handlePermissionResult(i, strArr, iArr);
        }
    }

    public final PageStateHolder getPageState() {
        return this.pageState;
    }

    /**
     * The page as its reload/back/forward controller once its web view exists; null before.
     */
    public final WebEventListener getController() {
        return this.page != null && this.page.webView != null ? this.page : null;
    }

    /**
     * Null until onCreate has run.
     */
    public final ToolbarBinder getToolbar() {
        return this.toolbar;
    }
}
