/*
 * Drives the discovery section. Binding to a block registers an ArticleListModel under
 * HOME_PAGE_ARTICLE_FETCH, observes what that key publishes and copies each result into the view's
 * DiscoveryState. It starts a fetch when the state holds no articles yet. Article clicks are
 * logged and opened as a web page. Retries go through the same fetch path, which also switches the
 * view to its loading state.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import android.content.Context;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.homepage.bean.ArticleBean;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 发现页
 */
public final class DiscoveryPresenter extends RipperPresenter<DiscoveryState> {
  public static ChangeQuickRedirect patchRedirect;

  public DiscoveryPresenter(final Context context, final DiscoveryView view) {
    super(context, view);
  }

  @Override
  public final void bindBlock(final Component block) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{block}, this, patchRedirect, false, 12366)) {
      super.bindBlock(block);
      // The same key string builds the model, is observed below and is triggered in fetchArticles.
      // Changing one without the others breaks the link between the fetch and the view.
      ArticleListModel articleListModel =
          new ArticleListModel(context, "HOME_PAGE_ARTICLE_FETCH",
              block);
      getModel().registerModel(articleListModel);
      getModel().observe("HOME_PAGE_ARTICLE_FETCH", List.class)
          .subscribe(new Action1() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void call(final Object o) {
              // A null result, from a failure or a null body, is stored as it is.
              // DiscoveryView.onUpdate then shows the error view.
              List articlesObj = (List) o;
              if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{articlesObj}, this,
                  patchRedirect, false, 12370)) {
                List<ArticleBean> articles = articlesObj;
                view.getViewModel().articles = articles;
                // Sets the change flag after the new list is stored in the shared state.
                view.getViewModel().setChangedFlag(0x0100_0000);
              } else {
                PatchProxy.accessDispatchVoid(new Object[]{articlesObj}, this,
                    patchRedirect, false, 12370);
              }
            }
          });

      // A list that is already held, even an empty one, skips the fetch.
      if (view.getViewModel().articles == null) {
        fetchArticles();
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{block}, this, patchRedirect, false, 12366);
    }
  }

  void fetchArticles() {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12367)) {
      // Loading is shown right after the trigger. The result replaces it later through the
      // observer registered in bindBlock.
      getModel().triggerModel("HOME_PAGE_ARTICLE_FETCH");
      view.onReset();
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12367);
    }
  }

  void articleItemClick(final String articleId) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{articleId}, this, patchRedirect, false, 12368)) {
      BusinessInfo businessInfo = new BusinessInfo();
      // The article id travels in the articleid field of the click event's custom map.
      businessInfo.custom = new HashMap<>();
      businessInfo.custom.put("articleid", articleId);
      Analytics.logClickWithInfo("b_7BdHD",
          "\u699b\u4f4f\u9152\u5e97\u9996\u9875TAB\u9875",
          "\u70b9\u51fb\u53d1\u73b0\u7075\u611f\u6587\u7ae0", businessInfo);
      // The id is put into the {ID} placeholder of the page address before the page opens.
      TopStarTitansActivity.openWebPage(context,
          "http://m.hotel.example/awp/h5/fivestar/hotel/article/index.html?id={ID}"
              .replace("{ID}", articleId));
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{articleId}, this, patchRedirect, false, 12368);
    }
  }

  void retryFetch() {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12369)) {
      // Same path as the first fetch, so the error view switches back to loading while the request
      // runs.
      fetchArticles();
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12369);
    }
  }
}
