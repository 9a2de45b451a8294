/*
 * Gson adapter that reads an ImageInfo from the "data" member of a response envelope, yielding
 * null when that member is absent or cannot be parsed.
 */
package com.sankuai.meituan.android.knb.http;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.image.ImageInfo;

import java.lang.reflect.Type;

public final class ImageInfoDeserializer implements JsonDeserializer<ImageInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ImageInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ImageInfoDeserializer.this.parseImageInfo(json, typeOfT, context);
    }

    private ImageInfo parseImageInfo(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json, typeOfT, context}, ImageInfoDeserializer.this, changeQuickRedirect, false, 8899)) {
            return (ImageInfo) PatchProxy.accessDispatch(new Object[]{json, typeOfT, context}, ImageInfoDeserializer.this, changeQuickRedirect, false, 8899);
        } else {
            // A root that is not a JSON object makes getAsJsonObject throw instead of returning
            // null.
            JsonObject asJsonObject = json.getAsJsonObject();
            // Example: {"data":{...}} yields the inner object as an ImageInfo, while {"code":0}
            // skips this branch and yields null.
            if (asJsonObject.has("data")) {
                try {
                    // Parses with a fresh Gson that lacks this adapter, because deserializing
                    // ImageInfo through context would re-enter this method and look for "data"
                    // inside the payload. Any parse exception is swallowed, and the result falls
                    // through to null.
                    return new Gson().fromJson(asJsonObject.get("data"), ImageInfo.class);
                } catch (Exception e) {
                }
            }
            return null;
        }
    }

}
