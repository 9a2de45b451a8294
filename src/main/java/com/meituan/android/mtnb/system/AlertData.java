/*
 * Holds the title, message and positive button text of one dialog.
 */
package com.meituan.android.mtnb.system;

public class AlertData {
    public String title;
    public String message;
    public String positiveText;
}
