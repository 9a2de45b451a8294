/*
 * Wraps one private SharedPreferences file per name and shares that wrapper for as long as
 * something still holds it. getInstance looks the name up in a static map of weak references under
 * a class lock, and creates and registers a new wrapper when none is alive. The typed get and put
 * methods then read and write that file directly. Each of them first gives an installed Robust
 * patch redirect the chance to take over.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PushPreferences {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The map is keyed by store name. Weak values let an unused wrapper be collected; its stale
     * entry then stays until the same name is requested again and overwritten. Capacity 2 with
     * load factor 1 holds two names before the map resizes.
     */
    private static final Map<String, WeakReference<PushPreferences>> instances = new HashMap<String, WeakReference<PushPreferences>>(2, 1);

    public static PushPreferences getInstance(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 11158)) {
            return (PushPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 11158);
        }
        // "dppushservice" is the default store name, and PushProviderPreferences uses the same
        // name by default.
        return getInstance(context, "dppushservice");
    }

    public static PushPreferences getInstance(Context context, String name) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, name}, null, quickRedirect, true, 11159)) {
            return (PushPreferences) PatchProxy.accessDispatch(new Object[]{context, name}, null, quickRedirect, true, 11159);
        }
        PushPreferences pushPreferences = null;
        // The lookup and the insert happen under one lock, so two threads asking for the same name
        // cannot each create and register their own wrapper.
        synchronized (PushPreferences.class) {
            // The map entry may be null, and a non-null reference may already have been cleared by
            // the collector. Both cases fall through to creating a new wrapper.
            if (instances.containsKey(name) && instances.get(name) != null) {
                pushPreferences = instances.get(name).get();
            }
            if (pushPreferences == null) {
                // The context is used only here. When a live wrapper already exists for the name,
                // the context passed by a later caller is ignored.
                pushPreferences = new PushPreferences(context, name);
                instances.put(name, new WeakReference<PushPreferences>(pushPreferences));
            }
        }
        return pushPreferences;
    }

    private SharedPreferences sharedPreferences;

    private PushPreferences(Context context, String name) {
        // MODE_PRIVATE limits the file to this app's own uid.
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final int getInt(String key, int defValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Integer(defValue)}, this, quickRedirect, false, 11160)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defValue)}, this, quickRedirect, false, 11160)).intValue();
        }
        return this.sharedPreferences.getInt(key, defValue);
    }

    public final void putInt(String key, int value) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, quickRedirect, false, 11161)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, new Integer(value)}, this, quickRedirect, false, 11161);
            return;
        }
        // apply() updates the in-memory map at once, so a following getInt already sees the new
        // value. The disk write happens asynchronously, and its failure is not reported back; the
        // other put methods and remove behave the same way.
        this.sharedPreferences.edit().putInt(key, value).apply();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Boolean(defValue)}, this, quickRedirect, false, 11162)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Boolean(defValue)}, this, quickRedirect, false, 11162)).booleanValue();
        }
        return this.sharedPreferences.getBoolean(key, defValue);
    }

    public final void putBoolean(String key, boolean value) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Boolean(value)}, this, quickRedirect, false, 11163)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, new Boolean(value)}, this, quickRedirect, false, 11163);
            return;
        }
        this.sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public final long getLong(String key, long defValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Long(defValue)}, this, quickRedirect, false, 11164)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defValue)}, this, quickRedirect, false, 11164)).longValue();
        }
        return this.sharedPreferences.getLong(key, defValue);
    }

    public final void putLong(String key, long value) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Long(value)}, this, quickRedirect, false, 11165)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, new Long(value)}, this, quickRedirect, false, 11165);
            return;
        }
        this.sharedPreferences.edit().putLong(key, value).apply();
    }

    public final String getString(String key, String defValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, defValue}, this, quickRedirect, false, 11166)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defValue}, this, quickRedirect, false, 11166);
        }
        return this.sharedPreferences.getString(key, defValue);
    }

    public final void putString(String key, String value) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, value}, this, quickRedirect, false, 11167)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, value}, this, quickRedirect, false, 11167);
            return;
        }
        this.sharedPreferences.edit().putString(key, value).apply();
    }

    public final void remove(String key) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 11168)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, quickRedirect, false, 11168);
            return;
        }
        // Removing a key that is absent does nothing. Later reads of this key return the caller's
        // default.
        this.sharedPreferences.edit().remove(key).apply();
    }
}
