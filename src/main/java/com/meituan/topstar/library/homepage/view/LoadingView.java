/*
 * Full-width loading placeholder: it inflates the list-loading layout, starts the loading
 * animation on its animation view if that view is present, and paints a light grey background.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

/**
 * 带加载动画的视图
 */
public class LoadingView extends FrameLayout {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12506)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12506);
        } else {
            inflate(getContext(), AppResources.LayoutRes.hotel_topstar_main_page_list_loading, this);
            // These params give full width and content height; a parent that adds the view with
            // its own params replaces them.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View iView = this.findViewById(AppResources.IdRes.loading_animation);
            // If the layout has no animation view, the placeholder still shows, only without
            // motion.
            if (iView != null) {
                // Loaded with the application context; the animation starts once, at construction,
                // and this class never restarts it.
                iView.startAnimation(AnimationUtils.loadAnimation(getContext().getApplicationContext(), AppResources.AnimRes.hotel_topstar_loading_animation));
            }
            setBackgroundColor(getContext().getResources().getColor(AppResources.ColorRes.hotel_topstar_light_grey));
        }
    }
}
