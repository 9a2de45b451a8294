package com.sankuai.topstar.app;

import android.os.Handler;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SplashActivity$1 implements Animation.AnimationListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SplashActivity activity;

    SplashActivity$1(SplashActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 13113)) {
            PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 13113);
        } else {
            new Handler().postDelayed(HomeLaunchTask.create(this),200);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
