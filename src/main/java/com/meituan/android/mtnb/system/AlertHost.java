/*
 * An AlertData dialog gets one click listener, a ConfirmData dialog separate yes and no listeners;
 * ConfirmData extends AlertData.
 */
package com.meituan.android.mtnb.system;

import android.content.DialogInterface;

/**
 * A page that shows the alert and confirm dialogs MTNB calls ask for.
 */
public interface AlertHost {
    void showAlertDialog(AlertData data, DialogInterface.OnClickListener callback);

    void showAlertDialog(ConfirmData data, DialogInterface.OnClickListener yesCallback,
            DialogInterface.OnClickListener noCallback);
}
