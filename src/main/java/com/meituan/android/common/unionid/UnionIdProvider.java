/*
 * Shares a stored union id with other apps through a content provider. Callers use getUri to build
 * a "/query" or "/save" address under the target package's authority. onCreate registers those two
 * paths for this package, and query or update then read or write the id through UnionIdSharedPref.
 * Every method first checks the static patch redirect; when that redirect supports the call, it
 * returns the redirect's result and skips its own body.
 */
package com.meituan.android.common.unionid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionIdProvider extends ContentProvider {

    /**
     * AndroidManifest.xml 需要配置相关属性
     * <provider
     * android:name="com.meituan.android.common.unionid.UnionIdProvider"
     * android:authorities="yourPackageName.UnionIdProvider"></provider>
     */
    public static final String AUTHORITY = ".UnionIdProvider";

    /**
     * getUri concatenates SCHEME, the package name, AUTHORITY and a path, so the manifest
     * authority must be the package name followed by AUTHORITY.
     */
    public static final String SCHEME = "content://";
    public static final int TYPE_QUERY_UNIONID = 0;
    public static final int TYPE_SAVE_UNIONID = 1;
    /**
     * Stays null unless set from outside; while it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Uri getUri(String pkgName, int type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pkgName, new Integer(type)}, null, changeQuickRedirect, true, 9354)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{pkgName, new Integer(type)}, null, changeQuickRedirect, true, 9354);
        }
        String patch = "";
        switch (type) {
            case TYPE_QUERY_UNIONID:
                patch = "/query";
                break;
            case TYPE_SAVE_UNIONID:
                patch = "/save";
                break;
        }
        return Uri.parse(SCHEME + pkgName + AUTHORITY + patch);
    }

    private final String TAG_LOG = UnionIdProvider.class.getSimpleName();
    private String mThisPackageName = null;
    private Context mContext = null;
    /**
     * Static and empty until onCreate adds the two paths, so no URI matches before then; -1 is the
     * code returned when nothing matches.
     */
    private static final UriMatcher mUriMatcher;

    static {
        mUriMatcher = new UriMatcher(-1);
    }

    @Override
    public boolean onCreate() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9355)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9355)).booleanValue();
        }
        // query and update pass this application context to UnionIdSharedPref.getInstance.
        mContext = getContext().getApplicationContext();
        mThisPackageName = getContext().getPackageName();
        // These path segments equal getUri's "/query" and "/save" without the slash, and the codes
        // reuse the TYPE_ constants.
        mUriMatcher.addURI(mThisPackageName + AUTHORITY, "query", TYPE_QUERY_UNIONID);
        mUriMatcher.addURI(mThisPackageName + AUTHORITY, "save", TYPE_SAVE_UNIONID);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, 9356)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, 9356);
        }
        Cursor ret = null;
        // Only the query path is served; the save path and any other URI throw
        // IllegalArgumentException.
        switch (mUriMatcher.match(uri)) {
            case TYPE_QUERY_UNIONID:
                try {
                    String unionId = UnionIdSharedPref.getInstance(mContext).getUnionId();
                    // A null or empty stored id returns a null cursor rather than an empty one, as
                    // does a failed read once it is logged.
                    if (!TextUtils.isEmpty(unionId)) {
                        ret = createCursor(unionId);
                    }
                } catch (Exception e) {
                    Log.e(TAG_LOG, "query is error:" + e.getMessage(), e);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return ret;
    }

    @Override
    public String getType(Uri uri) {
        // getType, insert and delete do nothing; writes go through update instead.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, 9357)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, 9357)).intValue();
        }
        // The id is read from the "unionid" key of values. The method returns 1 once it is stored,
        // and 0 when the value is empty or the write throws.
        switch (mUriMatcher.match(uri)) {
            case TYPE_SAVE_UNIONID:
                String unionId = values.getAsString("unionid");
                if (!TextUtils.isEmpty(unionId)) {
                    try {
                        UnionIdSharedPref.getInstance(mContext).setUnionId(unionId);
                    } catch (Exception e) {
                        Log.e(TAG_LOG, "update is error" + e.getMessage(), e);
                        return 0;
                    }
                } else {
                    return 0;
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return 1;
    }

    private Cursor createCursor(String unionId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{unionId}, this, changeQuickRedirect, false, 9358)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{unionId}, this, changeQuickRedirect, false, 9358);
        }
        // Builds one column and one row, using the same "unionid" key that update reads.
        MatrixCursor cursor = new MatrixCursor(new String[]{"unionid"});
        cursor.addRow(new Object[]{unionId});
        return cursor;
    }
}
