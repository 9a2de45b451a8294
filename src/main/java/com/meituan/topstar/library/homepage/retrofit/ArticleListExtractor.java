/*
 * Singleton RxJava mapping function that turns an article-list response bean into its article list
 * by passing it to HomePageRetrofit.extractArticleList; getArticleList hands the one shared
 * instance to Observable.map.
 */
package com.meituan.topstar.library.homepage.retrofit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.ArticleListResultBean;

import rx.functions.Func1;

public final class ArticleListExtractor implements Func1 {
    private static final ArticleListExtractor INSTANCE = new ArticleListExtractor();
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    private ArticleListExtractor() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // When a patch redirect is installed and reports support for this call, the patched result
        // is returned and the delegation below is skipped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 12434)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 12434);
        } else {
            return HomePageRetrofit.extractArticleList((ArticleListResultBean) obj);
        }
    }

}
