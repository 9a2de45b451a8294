/*
 * Holds one AccountMergeFragment and forwards each View it receives to
 * AccountMergeFragment.handleClick with that fragment. It returns nothing.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewClickConsumer implements rx.functions.Action1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private final AccountMergeFragment owner;

   ViewClickConsumer(AccountMergeFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object input) {
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 4177)) {
         PatchProxy.accessDispatchVoid(new Object[]{input}, this, changeQuickRedirect, false, 4177);
      } else {
         // Input must be a View or null. Any other type throws ClassCastException before
         // handleClick runs.
         AccountMergeFragment.handleClick(this.owner, (View)input);
      }
   }
}
