/*
 * Runnable that opens the home page and closes the splash screen, posted after the splash
 * animation ends. It reads the listener's activity, and the listener class's own redirect hook can
 * take over the launch.
 */
package com.sankuai.topstar.app;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.R;

/**
 * 闪屏动画结束后启动首页并关闭闪屏
 */
public final class HomeLaunchTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SplashActivity.LaunchHomeAnimationListener listener;

    private HomeLaunchTask(SplashActivity.LaunchHomeAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Creation can be redirected; otherwise a new task wrapping the given listener is returned.
     */
    public static Runnable create(SplashActivity.LaunchHomeAnimationListener listener) {
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 13202)) ? (Runnable) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, 13202) : new HomeLaunchTask(listener);
    }

    @Override
    public void run() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13201)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13201);
        } else if (SplashActivity.LaunchHomeAnimationListener.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], listener, SplashActivity.LaunchHomeAnimationListener.changeQuickRedirect, false, 13114)) {
            // Implicit intent: the home screen is whichever activity declares this custom-scheme
            // URI for ACTION_MAIN.
            final Intent intent = new Intent(Intent.ACTION_MAIN, Uri.parse("mtstar://app.example/mtstar/homePage"));
            listener.activity.startActivity(intent);
            listener.activity.finish();
            // Must follow startActivity and finish so Android applies the splash in/out animations
            // to this transition.
            listener.activity.overridePendingTransition(R.anim.hotel_topstar_splash_in, R.anim.hotel_topstar_splash_out);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], listener, SplashActivity.LaunchHomeAnimationListener.changeQuickRedirect, false, 13114);
        }
    }
}
