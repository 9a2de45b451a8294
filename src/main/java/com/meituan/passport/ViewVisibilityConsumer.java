/*
 * Action1 that applies each Integer a stream emits as the visibility of one View.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewVisibilityConsumer implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final View view;

   ViewVisibilityConsumer(View view) {
      this.view = view;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2375)) {
         // An emitted 0 (View.VISIBLE) shows the view and 8 (View.GONE) hides it; a null value
         // throws NullPointerException on unboxing.
         this.view.setVisibility(((Integer)value).intValue());
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 2375);
      }
   }
}
