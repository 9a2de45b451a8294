/*
 * Each implementation decides which args it copies into its own fields.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * Parameters of a Titans JS call, filled from the call's args.
 */
public interface JsApiModel {
    void setParams(JSONObject params);
}
