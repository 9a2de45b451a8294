/*
 * Base record whose JSON form is null unless a subclass overrides toJson.
 */
package com.meituan.android.common.performance.statistics;

import org.json.JSONObject;

public class Entity {
    public JSONObject toJson() {
        return null;
    }
}
