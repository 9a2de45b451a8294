/*
 * Pairs two CharSequence values into an android.util.Pair, as a two-argument combiner, from one
 * stateless shared rx Func2.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequencePairFunc2 implements rx.functions.Func2 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final CharSequencePairFunc2 instance = new CharSequencePairFunc2();

   private CharSequencePairFunc2() {
   }

   public static rx.functions.Func2 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object first, Object second) {
      // Each call builds a new Pair with first and second in argument order. Nulls are kept, but a
      // non-CharSequence argument throws ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 4070)?PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 4070):new Pair((CharSequence)first, (CharSequence)second);
   }
}
