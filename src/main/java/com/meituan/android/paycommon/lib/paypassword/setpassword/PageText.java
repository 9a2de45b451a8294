/*
 * Serializable page title and prompt text, passed as the page_text argument.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import java.io.Serializable;

public final class PageText implements Serializable {
    String title; //标题
    String text; //提示文案
}
