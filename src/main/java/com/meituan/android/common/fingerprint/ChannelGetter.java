/*
 * Lets the channel be read on demand through InfoGetter. create pairs a getter with a
 * FingerprintInfoProvider, and get hands that provider to FingerprintManager.readChannel,
 * repeating the read on every call. Each method gives the static changeQuickRedirect hook the
 * first say. If the hook is non-null and PatchProxy.isSupport accepts, PatchProxy.accessDispatch's
 * value is returned and the local body is skipped.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * InfoGetter bound to one FingerprintInfoProvider. Each get hands that provider to the static
 * FingerprintManager.readChannel.
 */
public final class ChannelGetter implements InfoGetter {
   /**
    * A public static hook shared by every ChannelGetter. While it is null, every call takes the
    * local branch.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Final, so each getter reads the channel for the same provider every time.
    */
   private final FingerprintInfoProvider provider;

   private ChannelGetter(FingerprintInfoProvider provider) {
      this.provider = provider;
   }

   /**
    * Duplicates create with the constant 8321 in place of 8323, so the hook can match the two
    * calls separately.
    */
   private static InfoGetter newInstance(FingerprintInfoProvider provider) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{provider}, (Object)null, changeQuickRedirect, true, 8321)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{provider}, (Object)null, changeQuickRedirect, true, 8321);
      } else {
         result = new ChannelGetter(provider);
      }

      return result;
   }

   /**
    * Builds a fresh wrapper per call unless a patch supplies the result. The provider is stored as
    * given, null included.
    */
   public static InfoGetter create(FingerprintInfoProvider provider) {
      InfoGetter result;
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{provider}, (Object)null, changeQuickRedirect, true, 8323)) {
         result = (InfoGetter)PatchProxy.accessDispatch(new Object[]{provider}, (Object)null, changeQuickRedirect, true, 8323);
      } else {
         result = new ChannelGetter(provider);
      }

      return result;
   }

   public final Object get() {
      Object result;
      // A supported patch takes over. Otherwise the provider is passed on without being
      // dereferenced here, so handling of null is left to the static method.
      if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8322)) {
         result = PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8322);
      } else {
         result = FingerprintManager.readChannel(this.provider);
      }

      return result;
   }
}
