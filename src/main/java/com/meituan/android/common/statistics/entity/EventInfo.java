/*
 * Holds one tracked event whose public fields callers fill in directly, and turns it into a
 * JSONObject for upload. toJson() writes a string field only when it is non-empty, a map only when
 * it holds entries, and nm and val_val only when they are non-null. The keys isauto, nt and tm are
 * always written, as 0 when unset. A JSONException is logged, and the object built so far is
 * returned.
 */
package com.meituan.android.common.statistics.entity;

import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EventName nm;                         // 事件名称
    public String element_id;
    public String index;
    public String req_id;
    public String refer_req_id;
    public Map<String, Object> tag;
    public String event_type;
    public EventLevel level;
    public long tm;                            // 发生时间
    public String val_cid;
    public String val_bid;
    public String val_act;
    public Map<String, Object> val_lab;                     // 事件标签
    public String lat;                               // 纬度
    public String lng;                               // 经度
    public String val_ref;
    public BusinessInfo val_val;
    public int nt;
    public int isAuto;

    public JSONObject toJson() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1299)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1299);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The name goes in as the text of nm.toString().
            if (nm != null) {
                jsonObject.put("nm", nm.toString());
            }

            if (!TextUtils.isEmpty(val_cid)) {
                jsonObject.put("val_cid", val_cid);
            }

            if (!TextUtils.isEmpty(val_ref)) {
                jsonObject.put("val_ref", val_ref);
            }

            // val_val is nested as the JSONObject returned by its own toJson().
            if (val_val != null) {
                jsonObject.put("val_val", val_val.toJson());
            }

            if (!TextUtils.isEmpty(val_act)) {
                jsonObject.put("val_act", val_act);
            }

            // A null or empty val_lab map is left out; otherwise JsonUtil.mapToJSONObject converts
            // it.
            if (val_lab != null && val_lab.size() > 0) {
                jsonObject.put("val_lab", JsonUtil.mapToJSONObject(val_lab));
            }

            if (!TextUtils.isEmpty(val_bid)) {
                jsonObject.put("val_bid", val_bid);
            }

            if (!TextUtils.isEmpty(element_id)) {
                jsonObject.put("element_id", element_id);
            }

            if (!TextUtils.isEmpty(index)) {
                jsonObject.put("index", index);
            }

            if (!TextUtils.isEmpty(event_type)) {
                jsonObject.put("event_type", event_type);
            }

            if (!TextUtils.isEmpty(req_id)) {
                jsonObject.put("req_id", req_id);
            }

            if (!TextUtils.isEmpty(refer_req_id)) {
                jsonObject.put("refer_req_id", refer_req_id);
            }

            if (tag != null && tag.size() > 0) {
                jsonObject.put("tag", JsonUtil.mapToJSONObject(tag));
            }

            if (!TextUtils.isEmpty(lat)) {
                jsonObject.put("lat", lat);
            }

            if (!TextUtils.isEmpty(lng)) {
                jsonObject.put("lng", lng);
            }

            // The key is lower-case "isauto", unlike the field name.
            jsonObject.put("isauto", isAuto);

            jsonObject.put("nt", nt);

            jsonObject.put("tm", tm);
        } catch (JSONException e) {
            LogUtil.e("statistics" ,"EventInfo - toJson:" + e.getMessage(), e);
        }

        return jsonObject;
    }
}
