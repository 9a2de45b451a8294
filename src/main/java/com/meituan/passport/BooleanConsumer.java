/*
 * Feeds each Boolean that an RxJava stream emits into setSubmitEnabled on the LoginCallback given
 * at construction, unless PatchProxy redirects the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanConsumer implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment.LoginCallback consumer;

   BooleanConsumer(LoginFragment.LoginCallback consumer) {
      this.consumer = consumer;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3624)) {
         // Unboxing throws NullPointerException on null and ClassCastException on a non-Boolean,
         // so the upstream must emit only non-null Booleans.
         this.consumer.setSubmitEnabled(((Boolean)value).booleanValue());
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 3624);
      }
   }
}
