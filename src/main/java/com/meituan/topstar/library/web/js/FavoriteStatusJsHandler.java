package com.meituan.topstar.library.web.js;

import com.dianping.titans.js.jshandler.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.mine.FavoriteStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers whether one id is in the favorite store for the requested type, replying with
 * {"hasFavorited": bool}.
 */
public class FavoriteStatusJsHandler extends d
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void a()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12991)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12991);
        } else {
            // A missing or non-numeric favoriteId reads as 0 (optInt default), so the store is
            // then queried for id 0.
            int i = d().d.optInt("favoriteId");
            String s = d().d.optString("type");
            FavoriteStore favoritestore;
            if ("article".equals(s))
            {
                favoritestore = new FavoriteStore(e().b(), "article");
            } else
            {
                // Only "article" and "hotel" select a store; any other type returns here before a
                // store is built.
                if (!"hotel".equals(s))
                {
                    a("must choose a type, article or hotel");
                    return;
                }
                favoritestore = new FavoriteStore(e().b(), "hotel");
            }
            boolean flag = favoritestore.hasFavorited(i);
            JSONObject jsonobject = new JSONObject();
            try
            {
                jsonobject.put("hasFavorited", flag);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            a(jsonobject);
        }
    }
}
