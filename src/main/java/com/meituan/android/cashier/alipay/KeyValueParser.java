/*
 * Two static helpers for result strings. parse splits text into key=value pairs and stores them in
 * a JSONObject. getResultStatus turns a status code into a message for the user.
 */
package com.meituan.android.cashier.alipay;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class KeyValueParser {
    public static JSONObject parse(String data, String separator) {
        JSONObject json = new JSONObject();
        try {
            // split treats the separator as a regular expression, and the ";" and "&" used by
            // callers match literally. Empty data yields one empty piece, which throws below and
            // leaves the object empty.
            for (String s : data.split(separator)) {
                String[] kv = s.split("=");
                // The value is everything after the first '=', so values may contain '='; for
                // example, result={a=1} stores key result with value {a=1}. A piece with no '='
                // throws, which ends parsing and keeps the pairs already stored. A repeated key
                // keeps its last value.
                json.put(kv[0], s.substring(kv[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * map a result status code to a message for the user
     */
    public static String getResultStatus(String status) {
        // This default is returned for null, for unknown codes, and for every mapped code except
        // the three checked below.
        String message = "支付出错了，请重试";
        HashMap<String, String> map = new HashMap<>();
        map.put("4001", "系统异常");
        map.put("4003", "数据格式不正确");
        map.put("4004", "绑定的支付宝账户被冻结或不允许支付");
        map.put("4005", "已解除对支付宝的绑定");
        map.put("4006", "绑定失败或没有绑定");
        map.put("4010", "重新绑定账户");
        map.put("6000", "支付服务正在进行升级，请稍后重试");
        map.put("6001", "您已取消支付");
        map.put("4000", "您已取消支付");
        // Only 6001, 6000 and 4000 get their mapped text. For example, 4001 is in the map but
        // still returns the default message.
        if (map.containsKey(status)) {
            if (TextUtils.equals(status, "6001")) {
                message = map.get(status);
            } else if (TextUtils.equals(status, "6000")) {
                message = map.get(status);
            } else if (TextUtils.equals(status, "4000")) {
                message = map.get(status);
            }
        }
        return message;
    }
}
