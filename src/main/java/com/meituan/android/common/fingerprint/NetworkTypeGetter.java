/*
 * Defers reading the network type until get is called, using a ConnectivityManager captured at
 * creation. The factories either wrap the manager or let a patch return the wrapper instead. get
 * then passes the manager to the static FingerprintManager.readNetworkType. Every method first
 * checks the static changeQuickRedirect, so a supported patch replaces its body.
 */
package com.meituan.android.common.fingerprint;

import android.net.ConnectivityManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one ConnectivityManager. Each get forwards it to the static
 * FingerprintManager.readNetworkType.
 */
public final class NetworkTypeGetter implements InfoGetter {
   /**
    * Null unless a patch is installed. While it is null, every method runs its own body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private final ConnectivityManager manager;

   private NetworkTypeGetter(ConnectivityManager manager) {
      this.manager = manager;
   }

   private static InfoGetter newInstance(ConnectivityManager manager) {
      InfoGetter result;
      // newInstance mirrors create but uses its own patch id, so a patch can target one factory
      // without the other.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8333)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8333);
      } else {
         result = new NetworkTypeGetter(manager);
      }

      return result;
   }

   /**
    * Each call yields a new wrapper unless a patch returns the result. The manager is stored
    * without any null check.
    */
   public static InfoGetter create(ConnectivityManager manager) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8335)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{manager}, (Object)null, changeQuickRedirect, true, 8335);
      } else {
         result = new NetworkTypeGetter(manager);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // Patched dispatch wins when supported. Otherwise the stored manager goes to the static
      // method, with no caching between calls.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8334)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8334);
      } else {
         // A null manager is passed through exactly as stored, and this class never dereferences
         // it.
         result = FingerprintManager.readNetworkType(this.manager);
      }

      return result;
   }
}
