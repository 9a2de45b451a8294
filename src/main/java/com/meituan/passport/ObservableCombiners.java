package com.meituan.passport;

import com.meituan.passport.plugins.FingerprintPlugin;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.ValuePlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Static helpers only, so their PatchProxy dispatch passes null as the target and true as the
 * flag.
 */
public final class ObservableCombiners {

    // Combines the fingerprint and plugin value streams through the given combiner and flattens the result.
    public static <R> rx.c<R> loadWithPlugins(final rx.functions.f<String, String, rx.c<R>> observableCombiner) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observableCombiner}, null, changeQuickRedirect, true, 3368)) {
            return (rx.c<R>) PatchProxy.accessDispatch(new Object[]{observableCombiner}, null, changeQuickRedirect, true, 3368);
        }
        // Plugins are fetched on every call, so a replaced plugin affects only later calls.
        final FingerprintPlugin fingerprintPlugin = PassportPlugins.getInstance().getFingerprintPlugin();
        final ValuePlugin valuePlugin = PassportPlugins.getInstance().getValuePlugin();
        // ObservableCastFunc narrows each combiner result back to rx.c, which matches the
        // combiner's declared return type.
        return rx.c.a(fingerprintPlugin.getFingerPrintObservable(), valuePlugin.valueObservable, observableCombiner).d(ObservableCastFunc.getInstance());
    }

    // Pairs each item of the first stream with a counter built from the second stream, then emits the original items.
    public static <T, R> rx.c<T> combineObservables(final rx.c<T> observableFuture, final rx.c<R> observableTicket) {
        // ConstantOneFunc yields 1 per ticket, IncrementFunc adds 1 to the count, PairFunc
        // attaches the count to each item, SecondOfPairFunc reads it back, and FirstOfPairFunc
        // returns the item.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{observableFuture, observableTicket}, null, changeQuickRedirect, true, 3366) ? (rx.c<T>) PatchProxy.accessDispatch(new Object[]{observableFuture, observableTicket}, null, changeQuickRedirect, true, 3366) : observableFuture.a(observableTicket.e(ConstantOneFunc.getInstance()).a(new rx.internal.operators.ac(IncrementFunc.getInstance())).c(Integer.valueOf(0)), PairFunc.getInstance()).a(new rx.internal.operators.u(SecondOfPairFunc.getInstance())).e(FirstOfPairFunc.getInstance());
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
