/*
 * Holds one PresenterCore and, for each AlertDialogFragment.MessageDialog it receives, calls
 * PresenterCore.handleDialogAction with that owner and the dialog. It returns nothing.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogActionConsumer implements rx.functions.Action1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final PresenterCore owner;

   DialogActionConsumer(PresenterCore owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object input) {
      // accessDispatchVoid is used because Action1.call yields no value. Id 3599 identifies this
      // method to PatchProxy.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3599)) {
         PatchProxy.accessDispatchVoid(new Object[]{input}, this, changeQuickRedirect, false, 3599);
      } else {
         PresenterCore.handleDialogAction(this.owner, (AlertDialogFragment.MessageDialog)input);
      }
   }
}
