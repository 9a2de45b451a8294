/*
 * Success callback for the article request: it passes the received list unchanged to
 * QAListModel.onArticlesLoaded, which publishes it to observers under the model's key.
 */
package com.meituan.topstar.library.homepage.block.qa;

import com.meituan.topstar.library.homepage.bean.ArticleBean;

import java.util.List;

/**
 * success callback.
 */
public final class ArticleListAction implements rx.functions.Action1<List<ArticleBean>> {

    private final QAListModel listModel;

    ArticleListAction(QAListModel listModel) {
        this.listModel = listModel;
    }

    @Override
    public final void call(List<ArticleBean> articleList) {
        listModel.onArticlesLoaded(articleList);
    }
}
