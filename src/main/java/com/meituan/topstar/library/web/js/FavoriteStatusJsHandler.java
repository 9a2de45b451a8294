/*
 * Answers a web-page bridge call asking whether an item is favorited. It reads "favoriteId" and
 * "type" from the request params, opens the FavoriteStore for "article" or "hotel", and responds
 * with a JSON object holding "hasFavorited". Any other type fails the call and sends no response.
 */
package com.meituan.topstar.library.web.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.mine.FavoriteStore;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteStatusJsHandler extends BaseJsHandler
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onCreate()
    {
        // When a Robust patch is installed and accepts this call, the patched body runs instead of
        // the code below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12991)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12991);
        } else {
            // optInt gives 0 when favoriteId is missing or not numeric, so an absent id is looked
            // up as id 0.
            int i = getRequest().params.optInt("favoriteId");
            String s = getRequest().params.optString("type");
            FavoriteStore favoritestore;
            // The type match is exact and case-sensitive, so "Article" takes the fail path.
            if ("article".equals(s))
            {
                favoritestore = new FavoriteStore(getHost().getContext(), "article");
            } else
            {
                if (!"hotel".equals(s))
                {
                    fail("must choose a type, article or hotel");
                    return;
                }
                favoritestore = new FavoriteStore(getHost().getContext(), "hotel");
            }
            boolean flag = favoritestore.isFavorite(i);
            JSONObject jsonobject = new JSONObject();
            try
            {
                jsonobject.put("hasFavorited", flag);
            }
            catch (JSONException e)
            {
                // If put throws, the exception is only printed and the object is still sent
                // without the key.
                e.printStackTrace();
            }
            respond(jsonobject);
        }
    }
}
