/*
 * Reads and writes typed values through a content provider instead of opening SharedPreferences
 * directly. Each call builds a content URI from the package-based authority, a type path ("long"
 * or "string") and query parameters naming the store and the key. Reads then take column 0 of the
 * first row, and writes insert a single "value" column. There is no caching, and every getInstance
 * call creates a fresh instance.
 */
package com.dianping.base.push.pushservice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushProviderPreferences {

    public static ChangeQuickRedirect quickRedirect;
    ContentResolver resolver;
    String authority;
    String prefsName;

    public static PushProviderPreferences getInstance(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 11173)) {
            return (PushProviderPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 11173);
        }
        return getInstance(context, "dppushservice");
    }

    public static PushProviderPreferences getInstance(Context context, String name) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, name}, null, quickRedirect, true, 11174)) {
            return (PushProviderPreferences) PatchProxy.accessDispatch(new Object[]{context, name}, null, quickRedirect, true, 11174);
        }
        return new PushProviderPreferences(context, name);
    }

    private PushProviderPreferences(Context context, String name) {
        this.resolver = context.getContentResolver();
        // For a package named com.example the authority is com.example.dppush. The provider that
        // answers these calls must be registered under that authority.
        this.authority = context.getPackageName() + ".dppush";
        this.prefsName = name;
    }

    public final long getLong(String key, long defValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Long(defValue)}, this, quickRedirect, false, 11177)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defValue)}, this, quickRedirect, false, 11177)).longValue();
        }
        // Stays defValue when the provider returns no cursor or an empty one. Only column 0 of the first
        // row is read.
        long result = defValue;
        Uri queryUri = new Uri.Builder().scheme("content").authority(this.authority).appendPath("long").appendQueryParameter("name", this.prefsName).appendQueryParameter("key", key).appendQueryParameter("defValue", String.valueOf(defValue)).build();
        Cursor cursor = this.resolver.query(queryUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
            cursor.close();
        }
        return result;
    }

    public final void putLong(String key, long value) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, new Long(value)}, this, quickRedirect, false, 11178)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, new Long(value)}, this, quickRedirect, false, 11178);
            return;
        }
        // Writes carry no defValue parameter. The value travels in ContentValues under the key
        // "value".
        Uri queryUri = new Uri.Builder().scheme("content").authority(this.authority).appendPath("long").appendQueryParameter("name", this.prefsName).appendQueryParameter("key", key).build();
        ContentValues values = new ContentValues(1);
        values.put("value", Long.valueOf(value));
        try {
            // Any exception from the insert is swallowed, so the caller gets no sign that the
            // write did not take place.
            this.resolver.insert(queryUri, values);
        } catch (Exception e) {
        }
    }

    public final String getString(String key, String defValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, defValue}, this, quickRedirect, false, 11179)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defValue}, this, quickRedirect, false, 11179);
        }
        // String.valueOf turns a null defValue into the text "null" in the URI. The value returned
        // when no row comes back is still the caller's original null.
        Uri queryUri = new Uri.Builder().scheme("content").authority(this.authority).appendPath("string").appendQueryParameter("name", this.prefsName).appendQueryParameter("key", key).appendQueryParameter("defValue", String.valueOf(defValue)).build();
        Cursor cursor = null;
        // A query exception is swallowed and leaves cursor null, so the method then returns
        // defValue.
        try {
            cursor = this.resolver.query(queryUri, null, null, null, null);
        } catch (Exception e) {
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The stored string replaces the default only when a first row exists, and the
                // string read from that row may itself be null.
                defValue = cursor.getString(0);
            }
            cursor.close();
        }
        return defValue;
    }

    public final void putString(String key, String value) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, value}, this, quickRedirect, false, 11180)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, value}, this, quickRedirect, false, 11180);
            return;
        }
        Uri queryUri = new Uri.Builder().scheme("content").authority(this.authority).appendPath("string").appendQueryParameter("name", this.prefsName).appendQueryParameter("key", key).build();
        ContentValues values = new ContentValues(1);
        values.put("value", value);
        // Unlike putLong, this insert is not wrapped in a try, so an exception from the provider
        // propagates to the caller.
        this.resolver.insert(queryUri, values);
    }
}
