/*
 * Lets a web page set or clear a favorite. It reads "favoriteId", "type" and "favorable" from the
 * request params, opens the FavoriteStore for "article" or "hotel", then marks or unfavorites the
 * id. It reads the state back and responds with "hasFavorited". An unknown type fails the call
 * before anything is written.
 */
package com.meituan.topstar.library.web.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.mine.FavoriteStore;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteUpdateJsHandler extends BaseJsHandler
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onCreate()
    {
        // A Robust patch that accepts this call replaces everything below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12990)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12990);
        } else {
            int i = getRequest().params.optInt("favoriteId");
            String s = getRequest().params.optString("type");
            // optBoolean gives false when "favorable" is absent, so a request without it removes
            // the favorite.
            boolean flag = getRequest().params.optBoolean("favorable");
            FavoriteStore favoritestore;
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
            if (flag)
            {
                favoritestore.markFavorite(i);
            } else
            {
                favoritestore.unfavorite(i);
            }
            // The response reports isFavorite as read after the write rather than echoing the
            // request, so the page sees the store's resulting state.
            flag = favoritestore.isFavorite(i);
            JSONObject jsonobject = new JSONObject();
            try
            {
                jsonobject.put("hasFavorited", flag);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            respond(jsonobject);
        }
    }
}
