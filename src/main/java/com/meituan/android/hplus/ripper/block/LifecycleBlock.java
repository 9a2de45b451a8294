/*
 * Base class for blocks that records each Component lifecycle callback as an ActivityEvent on a
 * BehaviorSubject. It also offers bindLifecycle to gate Rx streams on that state. The callbacks
 * are final, so subclasses cannot override them. They push CREATE, START, RESUME, PAUSE, STOP and
 * DESTROY. BindLifecycleFunc reads lifecycleSubject to pair items with the latest event and to end
 * streams at DESTROY.
 */
package com.meituan.android.hplus.ripper.block;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class LifecycleBlock implements LifecycleTransformers, Component {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The BehaviorSubject replays the latest event to new subscribers, so a stream bound after
     * START still sees that the block is started. Before onCreate the subject holds no value, and
     * BindLifecycleFunc drops any item that arrives then.
     */
    final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 10402)) {
            // The bundle is not used; only the CREATE event is recorded.
            this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 10402);
        }
    }

    @Override
    public final void onStart() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10403)) {
            this.lifecycleSubject.onNext(ActivityEvent.START);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10403);
        }
    }

    @Override
    public final void onResume() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10404)) {
            this.lifecycleSubject.onNext(ActivityEvent.RESUME);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10404);
        }
    }

    @Override
    public final void onPause() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10405)) {
            this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10405);
        }
    }

    @Override
    public final void onStop() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10406)) {
            // STOP lies outside the open range, so items arriving after this wait for the next
            // START.
            this.lifecycleSubject.onNext(ActivityEvent.STOP);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10406);
        }
    }

    @Override
    public final void onDestroy() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10407)) {
            // Emitting DESTROY ends every stream composed with bindLifecycle, through
            // RxLifecycle.bindUntilEvent.
            this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 10407);
        }
    }

    @Override
    public final <T> Observable.Transformer<T, T> bindLifecycle() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10409)) {
            // Each call returns a new transformer, and all of them read this block's single
            // subject. Apply it with compose.
            return new BindLifecycleFunc(this);
        }
        return (Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10409);
    }
}
