/*
 * Parses the arguments of a setSearchBar call into SearchBarArgs and returns them as response data
 * for SearchBarHandler, which passes them on to a SearchBarCallback. The response code tells that
 * handler whether parsing worked.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 顶导是否显示搜索框, 搜索框的一些属性
 */
public final class SetSearchBarApi extends WebJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11361)){
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11361);
        }
        // 12 is preset and replaced by 10 after a parse or by 11 when Gson throws; a null payload
        // parses to null and still gets 10.
        jsResponse.code = 12;
        try {
            SearchBarArgs searchBarArgs = new Gson().fromJson(request.payload, SearchBarArgs.class);
            jsResponse.code = 10;
            return searchBarArgs;
        } catch (Throwable th) {
            jsResponse.code = 11;
            // On failure the exception message is returned as data with code 11, so
            // SearchBarHandler does not act on it.
            return th.getMessage();
        }
    }

    public static class SearchBarArgs {
        public String hint;
        public String keyword;
        public int type;
    }

    public interface SearchBarCallback {
        void onSearchBar(SearchBarArgs searchBarArgs);
    }
}
