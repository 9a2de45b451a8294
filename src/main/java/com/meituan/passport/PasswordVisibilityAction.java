/*
 * An RxJava Action1 that hands each emitted value to a static method of LoginFragment2. When a
 * patch redirect is installed and PatchProxy.isSupport accepts the call,
 * PatchProxy.accessDispatchVoid handles the value instead.
 */
package com.meituan.passport;

import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes each Boolean, along with the owner and the held AutoCompleteTextView, to
 * LoginFragment2.togglePasswordVisibility.
 */
public final class PasswordVisibilityAction implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final AutoCompleteTextView autoCompleteTextView;
   private final LoginFragment2 owner;

   /**
    * Package-private, so only code in this package builds it; both fields are set once here.
    */
   PasswordVisibilityAction(LoginFragment2 owner, AutoCompleteTextView autoCompleteTextView) {
      this.owner = owner;
      this.autoCompleteTextView = autoCompleteTextView;
   }

   @Override
   public final void call(Object value) {
      // isSupport is checked on every value, so a redirect installed later takes effect from the
      // next emission; a value that is not a Boolean makes the cast below throw
      // ClassCastException.
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3059)) {
         // The Boolean is cast, not unboxed, so a null value reaches togglePasswordVisibility as
         // null.
         LoginFragment2.togglePasswordVisibility(this.owner, this.autoCompleteTextView, (Boolean)value);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 3059);
      }
   }
}
