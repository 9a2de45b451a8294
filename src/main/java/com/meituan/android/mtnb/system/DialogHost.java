/*
 * Implemented by whatever shows the confirm dialog; it also supplies the target URL that is
 * reported back on either click.
 */
package com.meituan.android.mtnb.system;

import android.content.DialogInterface;

public interface DialogHost {

    void showConfirmDialog(ConfirmRequest confirmRequest, DialogInterface.OnClickListener confiemListener, DialogInterface.OnClickListener cancelListener);

    String getTargetUrl();

}
