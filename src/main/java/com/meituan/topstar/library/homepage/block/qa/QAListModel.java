/*
 * Model action that fetches the article list when activated and publishes the outcome under its
 * key. The request runs on the IO scheduler, delivers on the Android main thread, and is bound to
 * the lifecycle passed to the constructor. Success publishes the received list, and failure
 * publishes null.
 */
package com.meituan.topstar.library.homepage.block.qa;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.topstar.library.homepage.bean.ArticleBean;
import com.meituan.topstar.library.homepage.retrofit.HomePageRetrofit;

import java.util.List;

/**
 * 100问列表模块
 */
public final class QAListModel extends ModelAction<List<ArticleBean>> {

    private Context context;

    public QAListModel(Context context, String key, LifecycleTransformers lifecycleTransformer) {
        super(key, lifecycleTransformer);
        this.context = context;
    }

    @Override
    protected final void onActivated() {
        // Results go to ArticleListAction and errors go to ArticleErrorAction; both call back into
        // this model.
        HomePageRetrofit.getInstance(context).getArticleList("2", 0, 5).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(binder.<List<ArticleBean>>bindLifecycle()).subscribe(new ArticleListAction(this), new ArticleErrorAction(this));
    }

    void onArticlesLoaded(List<ArticleBean> list) {
        if (list == null) {
            publish(null);
        } else {
            publish(list);
        }
    }

    /**
     * The error itself is not kept, so observers only see null.
     */
    void onArticlesFailed(Throwable error) {
        publish(null);
    }
}
