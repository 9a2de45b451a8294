/*
 * Reads the device's phone contacts for a bridge request. buildData checks READ_CONTACTS on the
 * current activity. If the permission is granted, it queries the phone data table at once and
 * fills the response. Otherwise it stores a PermissionCallback in ServiceRegistry2 and starts an
 * activity with the request_permission action. That callback later fills the result on the same
 * ContactsResponse that buildData has already returned, and queryContacts turns each cursor row
 * into a ContactEntry.
 */
package com.meituan.android.mtnb.system;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ServiceRegistry2;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ContactsHandler extends WebJsHandler {
    public static ChangeQuickRedirect redirector;

    ContactsHandler() {
    }

    @Override
    protected final Object buildData(JsResponse data) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{data}, this, redirector, false, 11502)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{data}, this, redirector, false, 11502);
        }
        // The code is set to 10 on every path that is not redirected, whether or not contacts are
        // read.
        data.code = 10;

        final ContactsResponse contactsResponse = new ContactsResponse();
        contactsResponse.code = 0;
        contactsResponse.message = "ok";

        // The callback captures contactsResponse, so a later grant or denial writes result onto
        // the object returned below. The callback sends nothing to JavaScript itself.
        PermissionCallback permissionCallback = new PermissionCallback() {
            public static ChangeQuickRedirect redirector;

            @Override
            public final void onResult(boolean granted) {
                if (redirector == null || !PatchProxy.isSupport(new Object[]{new Boolean(granted)}, this, redirector, false, 11478)) {
                    ContactsResult contactsResult = new ContactsResult();
                    if (granted) {
                        contactsResult.granted = true;
                        contactsResult.contacts = queryContacts(ContactsHandler.this.getBridge().getActivity(), true);
                    } else {
                        contactsResult.granted = false;
                        contactsResult.contacts = null;
                    }
                    contactsResponse.result = contactsResult;
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(granted)}, this, redirector, false, 11478);
            }
        };


        // A second redirect check, keyed on the callback and the response, can take over the
        // permission step. The response is then returned with whatever result the dispatch left in
        // it.
        if (redirector != null && PatchProxy.isSupport(new Object[]{permissionCallback, contactsResponse}, this, redirector, false, 11503)) {
            PatchProxy.accessDispatch(new Object[]{permissionCallback, contactsResponse}, this, redirector, false, 11503);
            return contactsResponse;
        }

        Activity activity = this.getBridge().getActivity();
        // With no activity, neither the query nor the permission request happens, and the response
        // goes back with code 0, "ok" and a null result.
        if (activity != null) {
            // checkSelfPermission returns 0 for PERMISSION_GRANTED, so the query runs
            // synchronously within this call.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.READ_CONTACTS") == 0) {
                ContactsResult contactsResult = new ContactsResult();
                contactsResult.granted = true;
                contactsResult.contacts = queryContacts(activity, true);
                contactsResponse.result = contactsResult;
            } else {
                // the callback is looked up again by this id once the permission request returns
                String callbackId = String.valueOf(permissionCallback.hashCode());
                ServiceRegistry2.put(callbackId, permissionCallback);
                Intent intent = new Intent("com.meituan.android.mtnb.request_permission");
                intent.putExtra("request_contacts_permission", callbackId);
                // In this branch the returned response still has a null result, and it is filled
                // only when the callback runs.
                activity.startActivity(intent);
            }
        }

        return contactsResponse;
    }

    /**
     * Returns null when activity is null or granted is false, and an empty list when the cursor is
     * null or has no rows. Otherwise it returns one entry per phone row, so a contact with two
     * numbers appears twice.
     */
    private List<ContactEntry> queryContacts(Activity activity, boolean granted) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{activity, new Boolean(granted)}, this, redirector, false, 11504)) {
            return (List) PatchProxy.accessDispatch(new Object[]{activity, new Boolean(granted)}, this, redirector, false, 11504);
        }
        List<ContactEntry> entries = null;
        if (activity != null && granted) {
            String[] PROJECTION = {"_id", "display_name", "data1"};
            Cursor c = activity.getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
            entries = new ArrayList<>();
            if (c != null && c.getCount() > 0) {
                // Column 1 is display_name and column 2 is data1, matching the PROJECTION order.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    ContactEntry entry = new ContactEntry();
                    entry.tag = "";
                    entry.name = c.getString(1);
                    entry.phone = c.getString(2);
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    final class ContactEntry {
        String tag;
        String name;
        String phone;
    }

    final class ContactsResult {
        List<ContactEntry> contacts;
        boolean granted;
    }

    final class ContactsResponse {
        int code;
        String message;
        ContactsResult result;
    }

}
