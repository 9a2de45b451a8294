/*
 * Holds a process-wide singleton with an HttpClient, an optional HeaderProvider and the
 * autoRegister flag. init replaces the singleton, and getInstance creates a default one with
 * DefaultHttpClient and no headers, so init must run before the first getInstance for its values
 * to be used. loadUuid reads this app's own provider at /query and falls back to UuidManager2.
 * getOrCreateUuid adds further fallbacks and a server request that runs only off the main thread.
 */
package com.meituan.uuid;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/** Generates and stores a UUID that is unique to (and persists across instances of) an app. */
public final class UuidManager {

    private static UuidManager instance;
    final HttpClient httpClient;
    final HeaderProvider headerProvider;
    /**
        初始化UuidManager
     */
    public static synchronized void init(HttpClient httpClient, HeaderProvider headerProvider) {
        // Replacing the instance also resets autoRegister to true, and references taken earlier
        // keep the old instance.
        instance = new UuidManager(httpClient, headerProvider);
    }

    public static synchronized UuidManager getInstance() {
        if (instance == null) {
            instance = new UuidManager(new DefaultHttpClient(), null);
        }
        return instance;
    }

    private UuidManager(HttpClient httpClient, HeaderProvider headerProvider) {
        this.httpClient = httpClient;
        this.headerProvider = headerProvider;
    }

     /**
      * Starts true. The provider's delegate path clears it, after which getOrCreateUuid never
      * contacts the server.
      */
     boolean autoRegister = true;


    public final String loadUuid(Context context)
    {
        String uuid = "";
        // Any Throwable from the provider query is swallowed and treated as no result.
        try {
            uuid = queryProviderUuid(context);
        } catch (Throwable error) {
            UuidManager2.getInstance().getService();
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = UuidManager2.getOrCreateUuid(context);
        }
        return uuid;
    }


    private String queryProviderUuid(Context context) throws Throwable {
        String uuid = null;
        Cursor cursor = null;
        try {
            // Type 1 is URI_QUERY, so this resolves through the provider's getOrCreateUuid path.
            cursor = context.getContentResolver().query(MTCommonDataProvider.buildUri(context.getPackageName(),
                    1), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                uuid = cursor.getString(0);//取第一列
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uuid;

    }



    /**
     * Returns the UUID from the provider or the local stores, registering with the server
     * off the main thread when none is found.
     * @param context
     * @return string of UUID
     */


    public final String getOrCreateUuid(Context context) {


        String uuid;
        Context applicationContext = context.getApplicationContext();
        // loadUuid already falls back to UuidManager2.getOrCreateUuid, so the steps below run only
        // if both sources came back empty.
        uuid = loadUuid(applicationContext);
        if (!TextUtils.isEmpty(uuid)) {
            UuidManager2.getInstance().getService();
            return uuid;
        }



        // lookup uuid from provider if not found
        if (TextUtils.isEmpty(uuid)) {
            uuid = UuidManager2.getUuidFromProviders(applicationContext);
            if (!TextUtils.isEmpty(uuid)) {
                UuidManager2.getInstance().getService();
                return uuid;
            }
        }

        // lookup uuid from local stores if not found
        if (TextUtils.isEmpty(uuid)) {
            uuid = UuidManager2.readUuidFromStores(applicationContext);
        }

        // lookup encoded uuid from external storage if not found
        if (TextUtils.isEmpty(uuid)) {
            uuid = UuidManager2.readEncodedUuidFromExternal(applicationContext);
        }

        // register with the server, only off the main thread
            if (TextUtils.isEmpty(uuid)) {
                // On the main thread, or once autoRegister is cleared, this step is skipped and
                // uuid stays empty.
                if(Looper.getMainLooper() != Looper.myLooper() && autoRegister) {
                    uuid = UuidManager2.requestUuidFromServer(applicationContext);
                    UuidManager2.getInstance().getService();
                }
            }
        // Any non-empty result is passed to saveUuidIfChanged before it is returned.
        if (!TextUtils.isEmpty(uuid)) {
            UuidManager2.saveUuidIfChanged(applicationContext.getApplicationContext(), uuid);
        }

        UuidManager2.getInstance().getService();
        // The result can still be null or empty when every source failed.
        return uuid;
    }




}
