/*
 * Exposes PushPreferences stores through a content provider so that single values can be read,
 * written and removed by URI. The authority is the package name plus ".dppush", and the path
 * string, int or long selects the value type. The query parameters name, key and defValue select
 * the store, the key and the default. query returns a one-column cursor, insert writes the "value"
 * entry and delete removes the key, while update changes nothing. onCreate must run first, because
 * every method uses the context and matcher it sets.
 */
package com.dianping.base.push.pushservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreferencesContentProvider extends ContentProvider {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The single column name used by every cursor that query returns.
     */
    private static final String[] VALUE_PROJECTION = new String[]{"value"};
    private Context context;
    private UriMatcher uriMatcher;

    public boolean onCreate() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11169)) {
            this.context = getContext();
            String str = this.context.getPackageName() + ".dppush";
            // -1 is UriMatcher.NO_MATCH, returned for any path other than the three registered
            // below.
            this.uriMatcher = new UriMatcher(-1);
            this.uriMatcher.addURI(str, "string", 1);
            this.uriMatcher.addURI(str, "int", 2);
            this.uriMatcher.addURI(str, "long", 3);
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11169)).booleanValue();
    }

    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{uri, strArr, str, strArr2, str2}, this, quickRedirect, false, 11170)) {
            String queryParameter = uri.getQueryParameter("name");
            String queryParameter2 = uri.getQueryParameter("key");
            String queryParameter3 = uri.getQueryParameter("defValue");
            // Sized for one row; an unmatched path returns this cursor with no rows at all.
            MatrixCursor matrixCursor = new MatrixCursor(VALUE_PROJECTION, 1);
            String string;
            switch (this.uriMatcher.match(uri)) {
                case 1:
                    // For string, an absent defValue is passed on as null.
                    string = PushPreferences.getInstance(this.context, queryParameter).getString(queryParameter2, queryParameter3);
                    matrixCursor.newRow().add(string);
                    break;
                case 2:
                    // int and long parse defValue, so defValue=7 becomes the default 7, while a
                    // missing or non-numeric defValue such as "abc" throws NumberFormatException.
                    int i = PushPreferences.getInstance(this.context, queryParameter).getInt(queryParameter2, Integer.parseInt(queryParameter3));
                    matrixCursor.newRow().add(Integer.valueOf(i));
                    break;
                case 3:
                    long j = PushPreferences.getInstance(this.context, queryParameter).getLong(queryParameter2, Long.parseLong(queryParameter3));
                    matrixCursor.newRow().add(Long.valueOf(j));
                    break;
            }
            return matrixCursor;
        }
        return (Cursor) PatchProxy.accessDispatch(new Object[]{uri, strArr, str, strArr2, str2}, this, quickRedirect, false, 11170);
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{uri, contentValues}, this, quickRedirect, false, 11171)) {
            String queryParameter = uri.getQueryParameter("name");
            String queryParameter2 = uri.getQueryParameter("key");
            switch (this.uriMatcher.match(uri)) {
                case 1:
                    // Only the "value" entry of the ContentValues is read; all other entries are
                    // ignored.
                    PushPreferences.getInstance(this.context, queryParameter).putString(queryParameter2, contentValues.getAsString("value"));
                    break;
                case 2:
                    // getAsInteger and getAsLong return null when "value" is absent or not
                    // convertible, and the unboxing then throws.
                    PushPreferences.getInstance(this.context, queryParameter).putInt(queryParameter2, contentValues.getAsInteger("value").intValue());
                    break;
                case 3:
                    PushPreferences.getInstance(this.context, queryParameter).putLong(queryParameter2, contentValues.getAsLong("value").longValue());
                    break;
            }
            // Always returns null rather than a URI for the written item, and no change
            // notification is sent.
            return null;
        }
        return (Uri) PatchProxy.accessDispatch(new Object[]{uri, contentValues}, this, quickRedirect, false, 11171);
    }

    public int delete(Uri uri, String str, String[] strArr) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{uri, str, strArr}, this, quickRedirect, false, 11172)) {
            String queryParameter = uri.getQueryParameter("name");
            // Removal ignores the path type and the selection arguments, and 1 is returned whether
            // or not the key existed.
            PushPreferences.getInstance(this.context, queryParameter).remove(uri.getQueryParameter("key"));
            return 1;
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[]{uri, str, strArr}, this, quickRedirect, false, 11172)).intValue();
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        // Does nothing and reports 0 rows; values are written through insert instead.
        return 0;
    }
}
