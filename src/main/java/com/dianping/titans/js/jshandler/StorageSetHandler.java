/*
 * Stores the request's key and value as a string in the private "jsbridge_storage" preferences
 * file, then completes.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageSetHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        String key = getRequest().params.optString("key");
        String value = getRequest().params.optString("value");

        SharedPreferences preferences = getHost().getContext().getSharedPreferences("jsbridge_storage", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is saved before complete() answers the
        // caller.
        preferences.edit().putString(key, value).commit();

        complete();
    }
}
