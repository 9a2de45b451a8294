/*
 * Shows a non-cancelable list dialog built from the request's "title", "cancelButton" and
 * "selections" params, and reports the user's choice back to the caller. Tapping an item responds
 * with its zero-based position under "selectedIndex" and dismisses the dialog. The negative button
 * fails the request with "cancel".
 */
package com.dianping.titans.js.jshandler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogSelectHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {

        String title = getRequest().params.optString("title");
        String cancel = getRequest().params.optString("cancelButton");
        JSONArray selection = getRequest().params.optJSONArray("selections");
        // A missing or non-array "selections" becomes an empty array, so the dialog still opens
        // with only the cancel button.
        if (selection == null) {
            selection = new JSONArray();
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getHost().getContext());

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        final String[] selections = new String[selection.length()];
        for (int i = 0; i < selection.length(); i++) {
            selections[i] = selection.optString(i);
        }

        if (TextUtils.isEmpty(cancel)) {
            // This default label is used when "cancelButton" is absent or empty.
            cancel = "取消";
        }
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fail("cancel");
            }
        });
        builder.setItems(selections, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject object = new JSONObject();
                try {
                    object.put("selectedIndex", which);
                } catch (JSONException e) {
                }
                respond(object);
                dialog.dismiss();
            }
        });
        // Back presses and outside taps are disabled, so the dialog closes only through an item or
        // the cancel button, and each of these sends a result.
        builder.setCancelable(false);
        try {
            builder.show();
        } catch (Exception ignore) {
        }
    }
}
