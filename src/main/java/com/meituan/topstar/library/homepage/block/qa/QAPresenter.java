/*
 * Presenter that connects the list model to the view and handles clicks. On binding it registers a
 * QAListModel under one key and copies each list published on that key into the view model. It
 * starts a fetch only when the view model holds no list yet. Article clicks and more clicks each
 * log an analytics event and then open a web page.
 */
package com.meituan.topstar.library.homepage.block.qa;

import android.content.Context;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.homepage.bean.ArticleBean;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 数据控制
 */
public final class QAPresenter extends RipperPresenter<QAModel> {

    public QAPresenter(Context context, QAViewBlock view) {
        super(context, view);
    }

    @Override
    public final void bindBlock(Component block) {
        super.bindBlock(block);
        final QAListModel listModel = new QAListModel(context, "HOME_PAGE_BEST_QA_FETCH", block);
        getModel().registerModel(listModel);
        // Each publication replaces the stored list and records a change flag on the view model;
        // the raw cast means any value published on this key is taken as the article list.
        getModel().observe("HOME_PAGE_BEST_QA_FETCH", List.class).subscribe(new rx.functions.Action1() {
            @Override
            public final void call(Object o) {
                List<ArticleBean> articleList = (List) o;
                view.getViewModel().articles = articleList;
                view.getViewModel().setChangedFlag(1 << 24);
            }
        });
        if (view.getViewModel().articles == null) {
            fetchArticles();
        }
    }

    void fetchArticles() {
        getModel().triggerModel("HOME_PAGE_BEST_QA_FETCH");
        // After the fetch is triggered, the view is put into its loading state.
        view.onReset();
    }

    void clickArticle(String articleId) {
        BusinessInfo info = new BusinessInfo();
        info.custom = new HashMap<>();
        info.custom.put("articleid", articleId);
        Analytics.logClickWithInfo("",
                "",
                "\u70b9\u51fb\u4eb2\u5b50\u9152\u5e97100\u95ee\u6587\u7ae0", info);
        // The article id replaces the {ID} placeholder in the page template, so id 42 yields an
        // address ending in ?id=42.
        TopStarTitansActivity.openWebPage(context,
                "http://h5.example/awp/h5/fivestar/hotel/article/index.html?id={ID}"
                        .replace("{ID}", articleId));
    }

    void clickMore() {
        Analytics.logClick("",
                "",
                "\u70b9\u51fb\u4eb2\u5b50\u9152\u5e97100\u95ee\u66f4\u591a");
        TopStarTitansActivity.openWebPage(context,
                "http://h5.example/awp/h5/fivestar/seminar/index.html#/family");
    }
}
