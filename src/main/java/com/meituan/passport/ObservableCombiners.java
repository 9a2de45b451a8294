package com.meituan.passport;

import com.meituan.passport.plugins.FingerPrintProvider;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Static helpers only, so their PatchProxy dispatch passes null as the target and true as the
 * flag.
 */
public final class ObservableCombiners {

    // Combines the fingerprint and plugin value streams through the given combiner and flattens the result.
    public static <R> rx.Observable<R> loadWithPlugins(final rx.functions.Func2<String, String, rx.Observable<R>> observableCombiner) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observableCombiner}, null, changeQuickRedirect, true, 3368)) {
            return (rx.Observable<R>) PatchProxy.accessDispatch(new Object[]{observableCombiner}, null, changeQuickRedirect, true, 3368);
        }
        // Plugins are fetched on every call, so a replaced plugin affects only later calls.
        final FingerPrintProvider fingerprintPlugin = PluginManager.getInstance().getFingerPrintProvider();
        final AsyncStringLoader valuePlugin = PluginManager.getInstance().getStringLoader();
        // ObservableCastFunc narrows each combiner result back to rx.Observable, which matches the
        // combiner's declared return type.
        return rx.Observable.combineLatest(fingerprintPlugin.getFingerPrintObservable(), valuePlugin.valueObservable, observableCombiner).flatMap(ObservableCastFunc.getInstance());
    }

    // Pairs each item of the first stream with a counter built from the second stream, then emits the original items.
    public static <T, R> rx.Observable<T> combineObservables(final rx.Observable<T> observableFuture, final rx.Observable<R> observableTicket) {
        // ConstantOneFunc yields 1 per ticket, IncrementFunc adds 1 to the count, PairFunc
        // attaches the count to each item, SecondOfPairFunc reads it back, and FirstOfPairFunc
        // returns the item.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observableFuture, observableTicket}, null, changeQuickRedirect, true, 3366) ? (rx.Observable<T>) PatchProxy.accessDispatch(new Object[]{observableFuture, observableTicket}, null, changeQuickRedirect, true, 3366) : observableFuture.withLatestFrom(observableTicket.map(ConstantOneFunc.getInstance()).scan(IncrementFunc.getInstance()).startWith(Integer.valueOf(0)), PairFunc.getInstance()).distinctUntilChanged(SecondOfPairFunc.getInstance()).map(FirstOfPairFunc.getInstance());
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
