package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Consumer with no result: it captures owner, label and TextView once, and hands each incoming
 * rx.Notification to applyNotification with them.
 */
public final class DialogResultConsumer2 implements rx.functions.Action1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;
   private final String label;
   private final TextView view;

   DialogResultConsumer2(PresenterCore owner, String label, TextView view) {
      this.owner = owner;
      this.label = label;
      this.view = view;
   }

   @Override
   public final void call(Object input) {
      // When the redirect is set and accepts, the body is skipped; otherwise applyNotification
      // runs.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3180)) {
         PatchProxy.accessDispatchVoid(new Object[]{input}, this, changeQuickRedirect, false, 3180);
      } else {
         // Input must be an rx.Notification or null; another type throws ClassCastException.
         PresenterCore.applyNotification(this.owner, this.label, this.view, (rx.Notification)input);
      }
   }
}
