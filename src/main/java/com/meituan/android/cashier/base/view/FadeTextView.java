/*
 * Changes text with a fade. Once the animator exists, each setText that arrives while no fade is
 * running fades the view out, swaps in the newest text when the fade-out ends, and fades back in.
 * The two alpha animations run in sequence inside one AnimatorSet. pendingText and
 * pendingBufferType carry the requested text from setText to the end of the fade-out.
 */
package com.meituan.android.cashier.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自带切换动画的TextView
 */
public class FadeTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the constructor; while it is null, for example while TextView's own constructor
     * sets text, setText applies the text directly.
     */
    private AnimatorSet fadeAnimator;
    /**
     * Latest requested text; each call during a fade overwrites it, and the end of the fade-out
     * applies whatever value it holds then.
     */
    private CharSequence pendingText;
    private BufferType pendingBufferType;

    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 588)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 588);
            return;
        }
        ObjectAnimator perAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.0f});
        perAnim.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onAnimationEnd(Animator animation) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 491)) {
                    PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 491);
                    return;
                }
                // This re-enters the override while the set is still running, so it goes straight
                // to super.setText instead of starting another fade.
                setText(pendingText, pendingBufferType);
                // Undoes the GONE set when the view had no text, so the new text can fade in.
                setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationStart(Animator animation) {
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
            }
        });
        ObjectAnimator nextAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0f, 1.0f});
        fadeAnimator = new AnimatorSet();
        fadeAnimator.playSequentially(perAnim, nextAnim);
        // AnimatorSet.setDuration applies to each child, so the fade-out and fade-in take 200 ms
        // each, 400 ms in total.
        fadeAnimator.setDuration(200);
    }

    @Override
    public void setText(CharSequence content, BufferType type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content, type}, this, changeQuickRedirect, false, 589)) {
            PatchProxy.accessDispatchVoid(new Object[]{content, type}, this, changeQuickRedirect, false, 589);
            return;
        }
        pendingText = content;
        pendingBufferType = type;
        // A view that currently shows no text is hidden until the fade-out ends.
        if (TextUtils.isEmpty(getText())) {
            setVisibility(View.GONE);
        }
        // During a running fade the text is applied at once and the fade continues. The end of the
        // fade-out then applies pendingText, which still holds this value unless a later call
        // changed it.
        if (fadeAnimator == null || fadeAnimator.isRunning()) {
            super.setText(content, type);
        } else {
            fadeAnimator.start();
        }
    }
}
