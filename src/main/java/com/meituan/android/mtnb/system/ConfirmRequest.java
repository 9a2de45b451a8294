/*
 * Plain public-field holder; unlike ConfirmData it extends nothing and adds hint.
 */
package com.meituan.android.mtnb.system;

/**
 * What a page's prompt/confirm call asks the user.
 */
public class ConfirmRequest {
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String hint;
}
