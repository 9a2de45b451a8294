/*
 * Copies the share fields out of the args into plain fields.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public class ShareParams implements JsApiModel {
    public String image;
    public String content;
    public String url;
    public String title;
    public int channel;

    @Override
    public void setParams(JSONObject params) {
        // Null args leave every field at its default: the strings null and channel 0.
        if (params == null) {
            return;
        }
        // optString gives an empty string rather than null for a missing key, and optInt gives 0,
        // so set fields are never null.
        image = params.optString("image");
        content = params.optString("content");
        url = params.optString("url");
        title = params.optString("title");
        channel = params.optInt("channel");
    }
}
