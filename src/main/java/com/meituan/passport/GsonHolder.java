/*
 * Lazily builds one process-wide holder and, inside it, one Gson made from an unconfigured
 * GsonBuilder. getInstance creates the holder on its first call and returns the same holder after
 * that. getGson creates the Gson on its first call and returns the same Gson on later calls. Each
 * of the two methods, and the create step inside getGson, has its own PatchProxy check that can
 * redirect it.
 */
package com.meituan.passport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GsonHolder {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Stays null until the first getInstance call, then keeps that holder for the life of the
    * class.
    */
   private static GsonHolder instance;
   private Gson gson;
   /**
    * Private and never configured in this class, so the Gson it creates uses GsonBuilder defaults.
    */
   private final GsonBuilder gsonBuilder = new GsonBuilder();

   private GsonHolder() {
   }

   /**
    * The null check and the construction run under the class lock, so concurrent first calls
    * cannot create two holders.
    */
   public static synchronized GsonHolder getInstance() {
      GsonHolder holder;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[0], (Object)null, patchRedirect, true, 2273)) {
         if(instance == null) {
            instance = new GsonHolder();
         }

         holder = instance;
      } else {
         holder = (GsonHolder)PatchProxy.accessDispatch(new Object[0], (Object)null, patchRedirect, true, 2273);
      }

      return holder;
   }

   public final Gson getGson() {
      Gson result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2276)) {
         if(this.gson == null) {
            // If this step is redirected, getGson returns whatever this.gson holds after the
            // dispatched call.
            if(patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2275)) {
               this.gson = this.gsonBuilder.create();
            } else {
               PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2275);
            }
         }

         result = this.gson;
      } else {
         result = (Gson)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2276);
      }

      return result;
   }
}
