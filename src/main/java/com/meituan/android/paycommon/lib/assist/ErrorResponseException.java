/*
 * Exception built from an error JSON body. It reads code, message, type and level, with defaults
 * of 400, empty strings and 1 when a key is missing. getMessage returns the parsed message instead
 * of the superclass's empty one.
 */
package com.meituan.android.paycommon.lib.assist;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.client.HttpResponseException;

public final class ErrorResponseException extends HttpResponseException {
    public int code;
    public int level;
    private String type;
    private String message;

    public ErrorResponseException(JsonElement errorJson) {
        // The HTTP status passed up is 0, and the server's code is kept in the code field instead.
        super(0, "");
        // A non-object element leaves every field unset, so code and level stay 0 and getMessage
        // returns null.
        if (errorJson.isJsonObject()) {
            JsonObject object = errorJson.getAsJsonObject();
            this.code = object.has("code") ? object.get("code").getAsInt() : 400;
            this.message = object.has("message") ? object.get("message").getAsString() : "";
            this.type = object.has("type") ? object.get("type").getAsString() : "";
            this.level = object.has("level") ? object.get("level").getAsInt() : 1;
        }
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
