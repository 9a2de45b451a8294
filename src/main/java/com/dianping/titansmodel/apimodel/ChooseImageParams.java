/*
 * Stores the whole args object unchanged; callers read image options from it themselves.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public class ChooseImageParams implements JsApiModel {
    public JSONObject params;

    @Override
    public void setParams(JSONObject params) {
        this.params = params;
    }
}
