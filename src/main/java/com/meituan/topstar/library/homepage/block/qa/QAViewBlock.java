/*
 * View side of the block. It builds the header and its loading/error view, and on each update it
 * turns the held articles into pager items. The presenter is injected through setPresenter and
 * receives retry, more and article clicks. The view model is created lazily on first access, so
 * getViewModel never returns null.
 */
package com.meituan.topstar.library.homepage.block.qa;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.homepage.bean.ArticleBean;
import com.meituan.topstar.library.homepage.view.LoadingErrorView;
import com.meituan.topstar.library.homepage.view.QaView;

import java.util.ArrayList;
import java.util.List;

/**
 * 100问的刷新
 */
public final class QAViewBlock extends RipperView {

    public QAViewBlock(Context context) {
        super(context);
    }

    QAPresenter presenter;
    private QAModel qaModel;
    private QAHeadView headView;
    private LoadingErrorView loadingErrorView;

    @Override
    public final void setPresenter(RipperPresenter presenter) {
        this.presenter = (QAPresenter) presenter;
    }

    @Override
    public final RipperViewModel getViewModel() {
        return getQaModel();
    }

    private QAModel getQaModel() {
        if (qaModel == null) {
            qaModel = new QAModel();
        }
        return qaModel;
    }

    @Override
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        // Each article maps to one QaView.QaData. The head picture becomes the link, and the
        // titles are built by string concatenation, so a null title becomes the text "null". The
        // screen width becomes position, and the article id becomes timestamp, which the pager
        // later sends back as the clicked id.
        List<QaView.QaData> results = new ArrayList<>();
        if (getQaModel() != null) {
            if (com.dianping.util.CollectionUtils.isNotEmpty(getQaModel().articles)) {
                for (ArticleBean articleBean : getQaModel().articles) {
                    QaView.QaData data = new QaView.QaData();
                    data.link = articleBean.getHeadPicUrl();
                    data.question = "" + articleBean.getMainTitle();
                    data.answer = "" + articleBean.getSummarise();
                    data.position = DeviceInfo.screenWidth;
                    data.timestamp = articleBean.getId();
                    results.add(data);
                }
            }

            // The state depends on null rather than on emptiness: an empty list hides the error
            // view and leaves the pager with zero pages, while a null list shows the error.
            if (getQaModel().articles != null) { //列表成功状态
                loadingErrorView.setVisibility(View.GONE);
            } else {
                loadingErrorView.setVisibility(View.VISIBLE);
                loadingErrorView.showError();
            }
        }
        if (headView != null) {
            headView.setData(results);
            headView.requestLayout();
        }
        // The listener is installed again on each update so that article clicks from the pager
        // reach the presenter's clickArticle.
        headView.setQaDetailCallback(new QAHeadView.ArticleClickListener() {
            @Override
            public void onArticleClick(String articleId) {
                presenter.clickArticle(articleId);
            }
        });
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        headView = new QAHeadView(context);
        // A click on the header view itself is routed to clickMore.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickMore();
            }
        });
        loadingErrorView = (LoadingErrorView) headView.findViewById(AppResources.IdRes.loading_error);
        // Retry goes through fetchArticles, which triggers the model and shows the loading state
        // again.
        loadingErrorView.setListener(new LoadingErrorView.RetryListener() {
            @Override
            public void onRetry() {
                presenter.fetchArticles();
            }
        });
        return headView;
    }

    @Override
    public final void onReset() {
        // This view is null until createView has run, so a reset before then changes nothing.
        if (loadingErrorView != null) {
            loadingErrorView.setVisibility(View.VISIBLE);
            loadingErrorView.showLoading();
        }
    }
}
