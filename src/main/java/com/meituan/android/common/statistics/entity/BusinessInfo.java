/*
 * Public business id fields that a page track or event carries. toJson writes each id only when it
 * is neither null nor empty. custom is added only when it has entries, as a nested object. Keys
 * match the field names exactly.
 */
package com.meituan.android.common.statistics.entity;

import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business ids of a page or event. toJson writes only the fields that are set.
 */
public class BusinessInfo {
    public String activity_id;
    public String cat_id;
    public String cinema_id;
    public String coupon_id;
    public String ct_poi;
    public String deal_id;
    public String goods_id;
    public String keyword;
    public String maiton_id;
    public String movie_id;
    public String order_id;
    public String poi_id;
    public String query_id;
    public String region_id;
    public String search_id;
    public String select_id;
    public String sku_id;
    public String sort_id;
    public String stid;
    public String trace_id;
    public Map<String, Object> custom;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            put(json, "activity_id", activity_id);
            put(json, "cat_id", cat_id);
            put(json, "cinema_id", cinema_id);
            put(json, "coupon_id", coupon_id);
            put(json, "ct_poi", ct_poi);
            put(json, "deal_id", deal_id);
            put(json, "goods_id", goods_id);
            put(json, "keyword", keyword);
            put(json, "maiton_id", maiton_id);
            put(json, "movie_id", movie_id);
            put(json, "order_id", order_id);
            put(json, "poi_id", poi_id);
            put(json, "query_id", query_id);
            put(json, "region_id", region_id);
            put(json, "search_id", search_id);
            put(json, "select_id", select_id);
            put(json, "sku_id", sku_id);
            put(json, "sort_id", sort_id);
            put(json, "stid", stid);
            put(json, "trace_id", trace_id);
            // A null or empty custom map is left out of the JSON entirely.
            if (custom != null && custom.size() > 0) {
                json.put("custom", JsonUtil.mapToJSONObject(custom));
            }
        } catch (JSONException e) {
            LogUtil.e("statistics", "BusinessInfo - toJson: " + e.getMessage(), e);
        }
        return json;
    }

    private static void put(JSONObject json, String key, String value) throws JSONException {
        // Both null and "" are skipped, so keyword = "" produces no "keyword" key.
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
