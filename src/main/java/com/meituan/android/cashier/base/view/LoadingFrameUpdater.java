/*
 * Adapts a LoadingAnimView to ValueAnimator's update callback. Each animation frame is passed,
 * together with the held view, to LoadingAnimView's static access$2800 method.
 */
package com.meituan.android.cashier.base.view;

import android.animation.ValueAnimator;

public final class LoadingFrameUpdater implements ValueAnimator.AnimatorUpdateListener {

    private final LoadingAnimView view;

    private LoadingFrameUpdater(LoadingAnimView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(LoadingAnimView view) {
        return new LoadingFrameUpdater(view);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        LoadingAnimView.access$2800(view, animation);
    }
}
