/*
 * Splits the Alipay SDK's semicolon-separated key=value result text into three public fields that
 * callers read once the payment has returned.
 */
package com.meituan.android.cashier.payer;

import android.text.TextUtils;

/**
 * The result string of the Alipay SDK, "resultStatus={9000};memo={...};result={...}", split into
 * its parts (the braces taken off); a part that is missing stays null.
 */
public final class AlipayResult {
    public String resultStatus;
    public String memo;
    public String result;

    public AlipayResult(String raw) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(";")) {
            // Only the first '=' separates key from value, so a value such as result={a=b} keeps
            // its inner '='.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // Braces come off only when both ends are present, e.g. "{9000}" becomes "9000" while
            // "9000" stays as it is.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            // Any other key, and any part without '=', is ignored.
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }
}
