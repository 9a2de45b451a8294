/*
 * Contract for supplying a loading view, an image view and the animation drawable to play. The
 * interface does not tie the three together, so each implementer decides how they relate.
 */
package com.sankuai.meituan.android.knb.listener;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

public interface LoadingViewProvider {

    /**
     * Get the loading view.
     *
     * @return loading view.
     */
    View getView();


    ImageView getImageView();

    /**
     * Get loading animation drawable.
     *
     * @return loading animation.
     */
    AnimationDrawable getAnimation();

}
