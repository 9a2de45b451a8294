/*
 * Lets the page pick one contact through the system picker and returns its name and phone numbers.
 * The flow spans three callbacks in order. onCreate requests a runtime permission,
 * onRequestPermissionsResult launches the pick intent when it is granted, and onActivityResult
 * queries the chosen contact and its numbers and responds. The failing steps reply through
 * sendFailure or with fail fields added to the result.
 */
package com.dianping.titans.js.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class PickContactHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        // Without an activity, neither the permission request nor the picker can run, so the
        // handler fails immediately with the context-null codes.
        if (getHost().getActivity() == null) {
            sendFailure(ERR_STATUS, ERR_ERROR_CODE_CONTEXT_NULL, ERR_ERROR_MSG_CONTEXT_NULL, ERR_MSG_INTERNEL_ERROR);
            return;
        }
        // REQUEST_READ_CONTACTS_PERM routes the answer back to onRequestPermissionsResult below.
        ActivityCompat.requestPermissions(getHost().getActivity(), new String[]{},REQUEST_READ_CONTACTS_PERM);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a REQUEST_CONTACTS result with RESULT_OK is read. A cancelled picker, or any other
        // code or result, falls to the else branch and reports "select nobody".
        if (requestCode == REQUEST_CONTACTS && resultCode == Activity.RESULT_OK) {
            JSONObject result = new JSONObject();
            Cursor cursor = null;
            Cursor phoneCursor = null;
            try {
                if (data == null) {
                    sendFailure(ERR_STATUS, ERR_ERROR_CODE_PICK_CONTACT,ERR_ERROR_MSG_PICK_CONTACT,ERR_MSG_PICK_CONTACT);
                    return;
                }
                Uri Data = data.getData();
                cursor = getHost().getContext().getContentResolver().query(Data, null, null, null, null);
                // This return still runs the finally block, so this fail object is what gets sent.
                if (cursor == null) {
                    result.put("status", "fail");
                    result.put("errMsg", "ERR_DATA_NULL");
                    result.put("errorCode", ERR_ERROR_CODE_PICK_CONTACT);
                    result.put("msg", ERR_MSG_PICK_CONTACT);
                    return;
                }
                // Only the first row of the picked contact is read. The id taken from it keys the
                // phone query below.
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndex(""));
                String name = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                result.put("name", name);
        
                // Selects every phone row for that contact id, using a bound selection argument.
                phoneCursor = getHost().getContext().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)},
                        null);
                if (phoneCursor.moveToFirst()) {
                    StringBuffer sb = new StringBuffer();
                    do {
                        String phone = phoneCursor.getString(
                        phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        sb.append(phone).append(",");
                    } while (phoneCursor.moveToNext());
                    // The numbers are joined with commas and the trailing comma is dropped, so
                    // "123,456," becomes "123,456". This runs only when at least one row exists,
                    // so the buffer is never empty here. With no numbers, the key is absent.
                    result.put("phoneNumber", sb.deleteCharAt(sb.length()-1).toString());
                }
            } catch (Exception e) {
                // Fields already set, such as name, stay in the reply alongside the fail status.
                try {
                    result.put("status", "fail");
                    result.put("errMsg", e.toString());
                    result.put("errorCode", ERR_ERROR_CODE_INTERNEL_ERROR);
                    result.put("msg", ERR_MSG_INTERNEL_ERROR);
                } catch (JSONException e1) {
                    //NOP
                }
            } finally {
                // Both cursors are closed and the reply is sent here, so the success, null-cursor
                // and exception paths each respond exactly once.
                if (cursor != null) {
                    cursor.close();
                }
                if (phoneCursor!= null) {
                    phoneCursor.close();
                }
                respond(result);
            }
        } else {
            sendFailure(ERR_STATUS, ERR_ERROR_CODE_PICK_CONTACT,ERR_ERROR_MSG_PICK_CONTACT,ERR_MSG_PICK_CONTACT);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_CONTACTS_PERM) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The picker's answer comes back through onActivityResult under REQUEST_CONTACTS.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                getHost().startActivityForResult(intent, REQUEST_CONTACTS);
            }else {
                // A denial replies with errorMsg "ERR_NO_PERMISSION" and the internal-error code.
                sendFailure(ERR_STATUS, ERR_ERROR_CODE_INTERNEL_ERROR, ERR_ERROR_MSG_NO_PREMISSION, ERR_MSG_NO_PREMISSION);
            }
        }
    }

    /**
     * Builds and sends a failure object. It uses the key "errorMsg", whereas the inline failures
     * in onActivityResult use "errMsg".
     */
    private void sendFailure(String status,String errorCode,String errMsg,String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("errorMsg", errMsg);
            result.put("errorCode", errorCode);
            result.put("msg", msg);
        } catch (JSONException e) {
            //NOP
        }
        respond(result);
    }

    private static final String ERR_STATUS = "fail";
    private static final String ERR_ERROR_CODE_PICK_CONTACT = "-10";
    private static final String ERR_ERROR_MSG_PICK_CONTACT = "select nobody";
    private static final String ERR_MSG_PICK_CONTACT = "empty call";
    private static final String ERR_ERROR_CODE_INTERNEL_ERROR = "-1";
    private static final String ERR_MSG_INTERNEL_ERROR = "internal error";
    private static final String ERR_ERROR_CODE_CONTEXT_NULL = "-1";
    private static final String ERR_ERROR_MSG_CONTEXT_NULL = "context is null";
    private static final String ERR_ERROR_MSG_NO_PREMISSION = "ERR_NO_PERMISSION";
    private static final String ERR_MSG_NO_PREMISSION = "no permission";
    /**
     * These two request codes let the two callbacks tell the picker result (100) apart from the
     * permission answer (2).
     */
    private static final int REQUEST_CONTACTS = 100;
    private static final int REQUEST_READ_CONTACTS_PERM = 2;
}
