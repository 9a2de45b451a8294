/*
 * Error callback for the article request: it forwards any Throwable from the subscription to the
 * owning QAListModel's onArticlesFailed.
 */
package com.meituan.topstar.library.homepage.block.qa;

/**
 * error callback.
 */
public final class ArticleErrorAction implements rx.functions.Action1<Throwable> {

    private final QAListModel listModel;

    ArticleErrorAction(QAListModel listModel) {
        this.listModel = listModel;
    }

    @Override
    public final void call(Throwable error) {
        listModel.onArticlesFailed(error);
    }
}
