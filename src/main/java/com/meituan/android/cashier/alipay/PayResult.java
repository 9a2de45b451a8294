/*
 * Wraps one raw payment result string made of semicolon-separated key=value pairs, and reparses it
 * on every call. getResultStatus reads the resultStatus entry. getSuccess reads the success entry
 * from the &-separated pairs inside the result entry. isPayed requires both. No getter throws:
 * parse failures give null, and isPayed then returns false.
 */
package com.meituan.android.cashier.alipay;

import org.json.JSONObject;

public final class PayResult {

    String resultString;

    public PayResult(String result) {
        resultString = result;
    }

    /**
     * get success result
     */
    public final String getSuccess() {
        String resultStatus = null;
        try {
            JSONObject orgJson = KeyValueParser.parse(resultString, ";");
            String strResult = orgJson.getString("result");
            // Drops the first and last character of the result value. For example,
            // "partner=1&success="true"" becomes partner=1&success="true", and the quote removal
            // below turns success into true. A value shorter than two characters throws and yields
            // null.
            strResult = strResult.substring(1, strResult.length() - 1);
            JSONObject resultJson = KeyValueParser.parse(strResult, "&");
            if (resultJson.has("success")) {
                resultStatus = resultJson.getString("success");
                resultStatus = resultStatus.replace("\"", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultStatus;
    }

    public final String getResultStatus() {
        String resultStatus = null;

        try {
            JSONObject json = KeyValueParser.parse(resultString, ";");
            // For example, resultStatus={9000} yields 9000. Braces are removed wherever they
            // appear in the value.
            resultStatus = json.getString("resultStatus").replace("{", "").replace("}", "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultStatus;
    }

    /**
     * return payment status
     */
    public final boolean isPayed() {
        String resultStatus = getResultStatus();
        String success = getSuccess();

        // The constants are compared first, so a null from either getter simply gives false.
        boolean bPay = "true".equals(success) && "9000".equals(resultStatus);

        return bPay;
    }

    /**
     * get human-readable status message
     */
    public final String getStatusMessage() {
        String resultStatus = "支付失败";

        try {
            // A null status gets the default message, because the map has no null key. The
            // fallback in resultStatus above is returned only if this call throws.
            resultStatus = KeyValueParser.getResultStatus(getResultStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStatus;

    }
}
