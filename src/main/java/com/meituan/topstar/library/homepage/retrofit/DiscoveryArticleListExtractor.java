/*
 * Maps the discovery endpoint's ArticleListResultBean to its article list through
 * HomePageRetrofit.extractDiscoveryArticleList; getDiscoveryArticleList passes the single instance
 * to Observable.map, so every response goes through call.
 */
package com.meituan.topstar.library.homepage.retrofit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.ArticleListResultBean;

import rx.functions.Func1;

public final class DiscoveryArticleListExtractor implements Func1 {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final DiscoveryArticleListExtractor INSTANCE = new DiscoveryArticleListExtractor();
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    private DiscoveryArticleListExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 12422)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 12422);
        } else {
            return HomePageRetrofit.extractDiscoveryArticleList((ArticleListResultBean) obj);
        }
    }

}
