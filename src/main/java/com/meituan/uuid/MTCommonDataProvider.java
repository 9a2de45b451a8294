/*
 * Exposes a device UUID through a ContentProvider whose authority is "<package>.UUIDprovider".
 * Path segments map to integer codes. buildUri builds the matching URI for callers, and
 * UuidManager uses type 1 for its /query lookups. onCreate must register the matcher routes before
 * query or update can match anything. query answers with a one-row cursor from a chain of
 * UuidManager2 lookups. update only accepts well-formed UUIDs from callers that pass
 * isCallerTrusted.
 */
package com.meituan.uuid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * 提供各种UUID的存取
 */
public class MTCommonDataProvider extends ContentProvider {

    /**
     * These codes are shared by buildUri and the matcher. URI_REGISTER has no case in buildUri, so
     * building it yields the /query path.
     */
    private static final int URI_UUID = 0;
    private static final int URI_QUERY = 1;
    private static final int URI_SAVE = 2;
    private static final int URI_SAVE_SELF = 3;
    private static final int URI_SAVE_ALL = 4;
    private static final int URI_REGISTER = 5;
    private static final int URI_UUID_NEW = 6;
    private static final int URI_DELEGATE = 10;
    private final static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public MTCommonDataProvider() {
    }

    public static final Uri buildUri(String packageName, int uriType) {


        String path = null;
        switch (uriType) {
            case URI_UUID:
                path = "/uuid";
                break;
            case URI_UUID_NEW:
                path = "/uuid_new";
                break;
            case URI_QUERY:
                path = "/query";
                break;
            case URI_SAVE:
                path = "/save";
                break;
            case URI_SAVE_SELF:
                path = "/saveself";
                break;
            case URI_SAVE_ALL:
                path = "/saveall";
                break;
            case URI_DELEGATE:
                path = "/delegate";
                break;
            default:
                path = "/query";
                break;
        }

        return Uri.parse("content://" + packageName + ".UUIDprovider" + path);

    }

    /**
     * Builds a single row under the column "uuid", and readers take column 0.
     */
    private static Cursor buildCursor(String value) {
        Cursor c;

        String columnName = "uuid";
        String[] coloumns = new String[]{columnName};
        c = new MatrixCursor(coloumns);
        Object[] row = new Object[]{value};
        ((MatrixCursor) c).addRow(row);

        return c;
    }

    @Override
    public boolean onCreate() {

        // The authority is built from this app's package so that it matches what buildUri
        // produces. The static matcher gets these routes added each time onCreate runs.
        String packageName = this.getContext().getPackageName();
        uriMatcher.addURI(packageName + ".UUIDprovider", "uuid_new", URI_UUID_NEW);
        uriMatcher.addURI(packageName + ".UUIDprovider", "uuid", URI_UUID);
        uriMatcher.addURI(packageName + ".UUIDprovider", "query", URI_QUERY);
        uriMatcher.addURI(packageName + ".UUIDprovider", "save", URI_SAVE);
        uriMatcher.addURI(packageName + ".UUIDprovider", "saveself", URI_SAVE_SELF);
        uriMatcher.addURI(packageName + ".UUIDprovider", "saveall", URI_SAVE_ALL);
        uriMatcher.addURI(packageName + ".UUIDprovider", "register", URI_REGISTER);
        uriMatcher.addURI(packageName + ".UUIDprovider", "delegate", URI_DELEGATE);
        return true;
    }

    private static final String column_uuid = "uuid";


    /**
     * The method is synchronized, so only one lookup chain runs at a time per provider instance.
     * It returns null for unmatched paths, including the save paths, and whenever no UUID is
     * found.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;
        Context applicationContext = this.getContext().getApplicationContext();
        switch (uriMatcher.match(uri)) {
            // Always asks the server and, on a non-empty reply, stores it locally and everywhere
            // else before returning it.
            case URI_REGISTER:

                //向服务端注册，立即返回结果，返回的结果也要保存本地

                String uuid = UuidManager2.requestUuidFromServer(applicationContext);

                if (!TextUtils.isEmpty(uuid)) {
                    UuidManager2.persistUuid(applicationContext, uuid);
                    UuidManager2.saveUuidEverywhere(applicationContext, uuid);
                    cursor = buildCursor(uuid);
                }
                break;
            // The uuid, query and uuid_new paths all resolve the same way, through
            // UuidManager2.getOrCreateUuid.
            case URI_UUID:
            case URI_QUERY:
                uuid = UuidManager2.getOrCreateUuid(applicationContext);
                if (!TextUtils.isEmpty(uuid)) {
                    cursor = buildCursor(uuid);
                }

                break;
            case URI_UUID_NEW:
                uuid = UuidManager2.getOrCreateUuid(applicationContext);
                if (!TextUtils.isEmpty(uuid)) {
                    cursor = buildCursor(uuid);
                }

                break;
            case URI_DELEGATE:
                // Try own storage, then other packages and local stores, and register with the server last
                uuid = UuidManager2.getUuidFromPreferences(applicationContext);
                if (UuidManager2.isUuidFormat(uuid)) {
                    cursor = buildCursor(uuid);
                    return cursor;
                }
                // The first time the copy in this app's data directory is used, it goes through
                // saveUuid. Clearing autoRegister on the UuidManager singleton makes this
                // one-shot, and it also stops UuidManager.getOrCreateUuid from contacting the
                // server later.
                uuid =UuidManager2.readUuidFromDataDir(getContext().getPackageName());
                if (UuidManager2.isUuidFormat(uuid)) {
                    if(UuidManager.getInstance().autoRegister) {
                        UuidManager2.saveUuid(applicationContext,uuid);
                        UuidManager.getInstance().autoRegister = false;
                    }
                    UuidManager2.saveUuidToPreferences(applicationContext, uuid);
                    cursor = buildCursor(uuid);
                    return cursor;
                }
                // This app's own package is dropped from the candidates because it was already
                // checked. If no candidates remain, the fixed knownPackages list is used instead.
                List<String> list = InstalledAppScanner.filterPackages(applicationContext, InstalledAppScanner.findInstalledApps(getContext()));

                list.remove(getContext().getPackageName());
                if(list.size() == 0 ){
                    list.addAll(InstalledAppScanner.knownPackages);
                }

                // All data-directory reads are tried before any cross-app provider queries, and
                // the first well-formed hit is stored locally.
                for (String pkg :list) {
                    uuid = UuidManager2.readUuidFromDataDir(pkg);
                    if (UuidManager2.isUuidFormat(uuid)) {
                        UuidManager2.persistUuid(applicationContext, uuid);
                        cursor = buildCursor(uuid);
                        return cursor;
                    }
                }
                for (String pkg : list) {
                    uuid = UuidManager2.queryUuidFromProvider(applicationContext, pkg);
                    if (UuidManager2.isUuidFormat(uuid)) {
                        UuidManager2.persistUuid(applicationContext, uuid);
                        cursor = buildCursor(uuid);
                        return cursor;
                    }
                }


                // The lookup next falls back to local stores, then to the encoded copy on external
                // storage. The encoded copy also triggers verifyUuidStores.
                uuid = UuidManager2.readUuidFromStores(applicationContext);
                if (UuidManager2.isUuidFormat(uuid)) {
                    UuidManager2.persistUuid(applicationContext, uuid);
                    cursor = buildCursor(uuid);
                    return cursor;
                }
                uuid = UuidManager2.readEncodedUuidFromExternal(applicationContext);
                if (UuidManager2.isUuidFormat(uuid)) {
                    UuidManager2.persistUuid(applicationContext, uuid);
                    UuidManager2.verifyUuidStores(applicationContext, uuid);
                    cursor = buildCursor(uuid);
                    return cursor;
                }

                // A plain external copy also rewrites the encoded external copy, so the next
                // lookup stops one step earlier.
                uuid = UuidManager2.readUuidFromExternal(applicationContext);
                if (UuidManager2.isUuidFormat(uuid)) {
                    UuidManager2.persistUuid(applicationContext, uuid);
                    UuidManager2.verifyUuidStores(applicationContext, uuid);
                    UuidManager2.saveEncodedUuidToExternal(applicationContext, uuid);
                    cursor = buildCursor(uuid);
                    return cursor;
                }


                // The server is contacted only after every stored source has failed the format
                // check.
                uuid = UuidManager2.requestUuidFromServer(applicationContext);
                if(UuidManager2.isUuidFormat(uuid)){
                    UuidManager2.persistUuid(applicationContext, uuid);
                    UuidManager2.saveUuidEverywhere(applicationContext, uuid);
                    cursor = buildCursor(uuid);
                    return cursor;
                }

            {
                // If the first server reply fails isUuidFormat, a second request is made, and any
                // non-empty reply is accepted without the format check.
                uuid = UuidManager2.requestUuidFromServer(applicationContext);
                if (!TextUtils.isEmpty(uuid)) {
                    UuidManager2.persistUuid(applicationContext, uuid);
                    UuidManager2.saveUuidEverywhere(applicationContext, uuid);
                    cursor = buildCursor(uuid);
                }
            }



            // The cursor stays null when even the server gives nothing.
            break;
        }

        return cursor;
    }

    /**
     * Type lookup, insert and delete are no-ops, so saving works only through update.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The method returns 1 when the UUID is accepted and 0 otherwise. The format check runs first,
     * so the caller check runs only on well-formed values. saveself stores locally, and saveall
     * hands the value to broadcastUuid.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateCount = 1;
        switch (uriMatcher.match(uri)) {
            case URI_SAVE_SELF:
                String uuid = values.getAsString(column_uuid);
                if (UuidManager2.isUuidFormat(uuid) && UuidManager2.isCallerTrusted(this)) {
                    UuidManager2.persistUuid(getContext(), uuid);
                } else {
                    updateCount = 0;
                }
                break;
            case URI_SAVE_ALL:
                uuid = values.getAsString(column_uuid);
                if (UuidManager2.isUuidFormat(uuid) && UuidManager2.isCallerTrusted(this)) {
                    UuidManager2.broadcastUuid(getContext(), uuid);
                } else {
                    updateCount = 0;
                }
                break;
            default:
                updateCount = 0;
                break;
        }
        return updateCount;
    }

}
