/*
 * A Loader that takes one value from an Observable and reports that value, or the error, through a
 * LoadCallback. The Observable and the callback are set through the two setCallback overloads
 * before load() is called. Each load replaces the previous subscription.
 */
package com.meituan.android.hplus.template.rx;

import android.support.v4.app.Fragment;

import com.meituan.android.hplus.template.base.LoadCallback;
import com.meituan.android.hplus.template.base.Loader;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A Loader fed by an Observable: load() subscribes to it and reports its first value, or its
 * error, to the callback on the main thread while the fragment is still added; cancel()
 * unsubscribes.
 */
public abstract class RxLoader<T> implements Loader<T> {

    /**
     * Only its isAdded state is read, to decide whether a result is delivered.
     */
    private final Fragment fragment;
    private Observable<T> source;
    private LoadCallback<T> callback;
    private Subscription subscription;

    public RxLoader(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Sets the request this loader runs. */
    public final void setCallback(Observable<T> source) {
        this.source = source;
    }

    @Override
    public final void setCallback(LoadCallback<T> loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public final void load() {
        // Cancelling first keeps at most one subscription live, so a slower earlier request cannot
        // report after a newer one.
        cancel();
        if (source == null) {
            // Without a source, load does nothing and the callback is not called.
            return;
        }
        // take(1) ends the subscription after the first value, and observeOn moves both actions
        // onto the main thread.
        subscription = source.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            @Override
            public void call(T data) {
                deliver(data, null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                deliver(null, throwable);
            }
        });
    }

    @Override
    public final void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Nulling the field lets cancel be called again, or load run, without touching the old
            // subscription.
            subscription = null;
        }
    }

    private void deliver(T data, Throwable error) {
        if (callback != null && fragment.isAdded()) {
            callback.onResult(data, error);
        }
    }
}
