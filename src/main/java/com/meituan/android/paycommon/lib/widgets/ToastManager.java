/*
 * Shows queued ToastInfo views one at a time on the handler's thread using three message codes.
 * One code runs scheduleNext, which inspects the head of the queue. The show code attaches the
 * head view, animates it in and posts its removal after its duration. The removal code animates
 * the view out, removes it, dequeues it and loops back to scheduleNext. The head stays in the
 * queue while it is shown, so the next toast waits for its removal. inAnimation and outAnimation
 * are used directly and must be set before the first toast is scheduled.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so the
 * first getInstance call fixes the thread that handles every message.
 */
public final class ToastManager extends Handler {

	public static ChangeQuickRedirect patchRedirect;

	private static ToastManager instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ToastManager getInstance()
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1799)) {
            return (ToastManager)PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1799);
        }
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

	public Animation inAnimation;
	public Animation outAnimation;

	/**
	 * The head is the toast being shown or the next to show; it leaves the queue only when its
	 * view is taken down or when it has no activity.
	 */
	public Queue<ToastInfo> queue = new LinkedList<>();

	private ToastManager()
    {
    }

	public void scheduleNext()
    {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1803)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1803);
        } else if (!queue.isEmpty()) {
            // peek rather than poll keeps the head queued while it is shown, so the removal step
            // can poll it later.
            ToastInfo toastInfo = queue.peek();
            // A toast with no activity cannot be attached, so it is dropped and the next one is
            // tried through a new message rather than a direct call.
            if (toastInfo.activity == null) {
                queue.poll();
                sendMessage(this.obtainMessage(794631));
                return;
            }
            // If the head is already showing, scheduleNext retries after its duration plus both
            // animation durations, e.g. 2000 + 300 + 300 = 2600 ms.
            if (!toastInfo.isShowing())
                sendMessage(this.obtainMessage(-1040157475, toastInfo));
            else
                sendMessageDelayed(this.obtainMessage(794631), toastInfo.duration + inAnimation.getDuration() + outAnimation.getDuration());
        }
    }

	@Override
	public final void handleMessage(final Message msg) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 1806)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, patchRedirect, false, 1806);
        } else {
            switch (msg.what) {
            case -1040155167:
                ToastInfo toastInfo = (ToastInfo) msg.obj;
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{toastInfo}, this, patchRedirect, false, 1804)) {
                    PatchProxy.accessDispatchVoid(new Object[]{toastInfo}, this, patchRedirect, false, 1804);
                } else {
                    // A null parent means the view is already detached; then nothing is dequeued
                    // and no further message is sent.
                    ViewGroup parent = (ViewGroup) toastInfo.view.getParent();
                    if (parent != null) {
                        toastInfo.view.startAnimation(outAnimation);
                        // Removes this toast from the queue, where it is still the head because
                        // scheduleNext only peeked.
                        queue.poll();
                        parent.removeView(toastInfo.view);
                        sendMessage(this.obtainMessage(794631));
                    }
                }
                break;
            case -1040157475:
                toastInfo = (ToastInfo) msg.obj;
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{toastInfo}, this, patchRedirect, false, 1805)) {
                    PatchProxy.accessDispatchVoid(new Object[]{toastInfo}, this, patchRedirect, false, 1805);
                } else {
                    View view = toastInfo.view;
                    // Added to the activity content only when detached, because adding a view that
                    // already has a parent throws.
                    if (view.getParent() == null) {
                        Activity activity = toastInfo.activity;
                        activity.addContentView(view, toastInfo.getLayoutParams());
                    }

                    view.startAnimation(inAnimation);
                    if (view.getVisibility() != View.VISIBLE)
                        view.setVisibility(View.VISIBLE);
                    Message msg2 = this.obtainMessage(-1040155167, toastInfo);
                    // Removal is timed from this point by the toast's duration alone, so the
                    // in-animation plays within that time.
                    sendMessageDelayed(msg2, toastInfo.duration);
                }
                break;
            case 794631:
                scheduleNext();
                break;
            default:
                super.handleMessage(msg);
                break;
            }
        }
	}
}
