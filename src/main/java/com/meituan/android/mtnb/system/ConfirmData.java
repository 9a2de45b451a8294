/*
 * Adds the negative button's text to the inherited alert fields.
 */
package com.meituan.android.mtnb.system;

public class ConfirmData extends AlertData {
    public String negativeText;
}
