/*
 * Answers a JavaScript request for the device's phone contacts. Without READ_CONTACTS it replies
 * at once with authorized=false. Otherwise a background thread queries the phone-number rows and
 * turns each row into an object with firstName, lastName and phone. It then replies with the list
 * from that worker thread, not from the caller's thread.
 */
package com.dianping.titans.js.jshandler;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListHandler extends BaseJsHandler {
 
    @Override
    public final void onCreate() {
        // The permission check comes before any query, so a denied app gets an explicit
        // authorized=false rather than an empty reply.
        if (!hasPermission(getHost().getContext(), "android.permission.READ_CONTACTS")) {
            JSONObject result = new JSONObject();
            try {
                result.put("authorized", false);
            } catch (JSONException e1) {
                /* NOP */
            }
            respond(result);
            return;
        }

        // The content query and the walk over its rows run off the calling thread. respond is
        // called from here once the cursor has been drained.
        new Thread() {
             public final void run() {
                JSONObject result = new JSONObject();
                ContentResolver cr = getHost().getContext().getContentResolver();
                Cursor cursor = null;
                try {
                    // A null projection returns all columns. Each phone row becomes one entry, so
                    // a contact with two numbers appears twice.
                    cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            null, null, null);
                } catch (Exception e) {
                    /* NOP */
                }
                // If the query threw or returned null, result stays empty and an empty object is
                // still sent.
                if (cursor != null) {
                    JSONArray contactArray = new JSONArray();
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        String number = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("firstName", name);
                            // The whole display name goes into firstName, and lastName is always
                            // blank.
                            obj.put("lastName", "");
                            obj.put("phone", number);
                            contactArray.put(obj);
                        } catch (JSONException e) {
                            // NO-OP
                        }
                    }
                    cursor.close();
                    try {
                        // authorized is derived from the row count. Zero rows gives false even
                        // though permission was granted; one or more rows gives true.
                        result.put("authorized", contactArray.length() == 0 ? false :true);
                        result.put("contactList", contactArray);
                    } catch (JSONException e) {
                        /* NOP */
                    }
                }
                respond(result);
            };
        }.start();
    }

}
