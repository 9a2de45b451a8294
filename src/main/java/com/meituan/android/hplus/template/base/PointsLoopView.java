/*
 * TextView that animates trailing dots after a base text by posting a repeating task to a Handler
 * every 600 ms. startAnimation captures the current text as the base and schedules the first tick.
 * Each tick appends zero to three dots according to step and reschedules itself. stopAnimation and
 * window detach remove pending ticks, and reattaching restarts them only while the animating flag
 * is still set.
 */
package com.meituan.android.hplus.template.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 小点闪动的 textView
 */
public class PointsLoopView extends TextView {
	/** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	public static ChangeQuickRedirect patchRedirect;

	// 0：.  1：..  2：...  3：无小点
    int step = 0;
    /**
     * Created in init on the constructing thread, so ticks run on that thread's Looper.
     */
    private Handler handler;
    private Runnable tickTask;
    private String baseText = "";
    /**
     * Set by startAnimation and cleared by stopAnimation; detaching keeps it, which lets
     * onAttachedToWindow resume ticking.
     */
    private boolean animating;

    public PointsLoopView(Context context) {
        super(context);
        init();
    }

    public PointsLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointsLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

	public final void stopAnimation() {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11777)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11777);
			return;
		}
        if (handler != null) {
            // Removes every queued tick but leaves the text and step as they are, so any dots
            // shown at that moment stay visible.
            handler.removeCallbacks(tickTask);
            animating = false;
        }
    }
	public final void startAnimation() {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11778)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11778);
			return;
		}
        if (handler != null) {
            // Whatever is displayed becomes the base, including dots left behind by an earlier
            // animation.
            baseText = getText().toString();
            // Ticks already queued stay queued; only stopAnimation or detaching removes them.
            handler.postDelayed(tickTask, 600);
            animating = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating && handler != null) {
            handler.removeCallbacks(tickTask);
            // Removing first leaves a single pending tick after the reschedule.
            handler.postDelayed(tickTask, 600);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacks(tickTask);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 根据当前 step 显示小点
     */
    private void showDots() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11781)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11781);
		    return;
	    }
	    switch (step) {
		    case 0:
			    setText(baseText + ".");
			    break;

		    case 1:
			    setText(baseText + "..");
			    break;

		    case 2:
			    setText(baseText + "...");
			    break;

		    default:
			    setText(baseText);
			    break;
	    }
    }

    /**
     * 初始化
     */
    private void init() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11780)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11780);
		    return;
	    }
        baseText = getText().toString();
        // Before layout getWidth() returns 0, so this sets the width to 150 pixels.
        setWidth(getWidth() + 150);
        handler = new Handler();
        tickTask = new Runnable() {
	        /** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	        public static ChangeQuickRedirect patchRedirect;

	        @Override
            public final void run() {
		        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11630)) {
			        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11630);
			        return;
		        }
                // Keeps step in 0..3 before display. Example with base text "Wait": ticks show
                // "Wait.", "Wait..", "Wait...", then "Wait", and step 4 wraps back to 0.
                step = step % 4;
		        showDots();
		        step++;
		        // Reschedules itself, so the loop continues until removeCallbacks cancels it.
		        if (handler != null) {
			        handler.postDelayed(tickTask, 600);
		        }
            }
        };
    }
}
