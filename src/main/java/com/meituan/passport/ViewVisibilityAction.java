/*
 * Action1 that applies each Integer a stream emits as the visibility of one View.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewVisibilityAction implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final View view;

   ViewVisibilityAction(View view) {
      this.view = view;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3608)) {
         // Expects View.VISIBLE (0), INVISIBLE (4) or GONE (8); for example 8 hides the view and
         // frees its space. A null value throws NullPointerException.
         this.view.setVisibility(((Integer)value).intValue());
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 3608);
      }
   }
}
