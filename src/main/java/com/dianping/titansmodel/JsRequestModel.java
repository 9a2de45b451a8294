/*
 * Replies are serialized by reflection: getFields covers the public fields of the runtime class
 * and its superclasses, so subclasses need no code of their own.
 */
package com.dianping.titansmodel;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reply to a Titans JS call; toJsonObject puts every public field that is set under its own name.
 */
public class JsRequestModel {
    public String status;
    public String nextAction;
    public String errMsg;

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                // Null fields are skipped, but primitive fields are boxed and always written; a
                // LocationResult with lat unset writes lat as 0.0.
                if (value != null) {
                    json.put(field.getName(), value);
                }
            } catch (Exception e) {
                // a field that cannot be read is left out
            }
        }
        return json;
    }
}
