/*
 * Builds and refreshes the discovery section's views from the presenter's state. createView makes
 * a DiscoveryListView and wires its article clicks and its retry button back to the presenter.
 * onUpdate turns the stored ArticleBean list into PhotoData rows and switches the error view, and
 * onReset shows the loading state. The DiscoveryState is created lazily and shared with the
 * presenter through getViewModel. createView must run before onUpdate, because onUpdate uses
 * errorView without a null check.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.util.CollectionUtils;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources.IdRes;
import com.meituan.topstar.library.AppResources.StringRes;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.homepage.bean.ArticleBean;
import com.meituan.topstar.library.homepage.view.LoadingErrorView;
import com.meituan.topstar.library.homepage.view.PhotoWidget.PhotoData;

import java.util.ArrayList;
import java.util.List;

public final class DiscoveryView extends RipperView implements BlockViewFactory {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Created on first access and kept, so the presenter and onUpdate work on one object.
   */
  private DiscoveryState state;
  private LoadingErrorView errorView;
  private DiscoveryListView listView;
  /**
   * Set by setPresenter. The click and retry listeners read it only when they fire.
   */
  DiscoveryPresenter presenter;

  public DiscoveryView(final Context context) {
    super(context);
  }

  @Override
  public final RipperViewModel getViewModel() {
    return getOrCreateState();
  }

  @Override
  public final void setPresenter(final RipperPresenter basePresenter) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{basePresenter}, this, patchRedirect, false, 12361)) {
      // The cast fails for any presenter that is not a DiscoveryPresenter.
      presenter = (DiscoveryPresenter) basePresenter;
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{basePresenter}, this, patchRedirect, false,
          12361);
    }
  }

  private DiscoveryState getOrCreateState() {
    if (patchRedirect != null
        && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12362)) {
      return (DiscoveryState) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
          12362);
    } else {
      // Lazy creation means getViewModel and this method never return null.
      if (state == null) {
        state = new DiscoveryState();
      }

      return state;
    }
  }

  @Override
  protected final void onUpdate(final View view, final Bundle state,
      final ViewGroup container) {
    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{view, state, container}, this,
        patchRedirect, false, 12363)) {
      // Stays null unless there is at least one article. An empty or null list therefore leaves
      // the current rows untouched.
      List<PhotoData> photoDataList = null;
      if (getOrCreateState() != null) {
        if (CollectionUtils.isNotEmpty(getOrCreateState().articles)) {
          photoDataList = new ArrayList<>();
          for (ArticleBean article : getOrCreateState().articles) {
            // Null articles are skipped. extra carries the id as text so clicks can pass it to the
            // presenter.
            if (article != null) {
              PhotoData photoData = new PhotoData();

              photoData.imageUrl = article.getHeadPicUrl();
              photoData.title = article.getMainTitle();
              photoData.subTitle = article.getSubTitle();
              photoData.extra = String.valueOf(article.getId());

              // Tag id 1 uses vol and tag id 3 uses author, each with a fixed text when that field
              // is empty. For example, tag id 3 with no author gets
              // hotel_topstar_hotel_experience_tag_2. Any other id leaves tag unset.
              if (article.getArticleTagId() == 1) {
                if (TextUtils.isEmpty(article.getVol())) {
                  photoData.tag =
                      context.getResources().getString(StringRes.hotel_topstar_hotel_wanna_tag_2);
                } else {
                  photoData.tag = context.getResources()
                      .getString(StringRes.hotel_topstar_hotel_wanna_tag, article.getVol());
                }
              } else if (article.getArticleTagId() == 3) {
                if (TextUtils.isEmpty(article.getAuthor())) {
                  photoData.tag = context.getResources()
                      .getString(StringRes.hotel_topstar_hotel_experience_tag_2);
                } else {
                  photoData.tag = context.getResources()
                      .getString(StringRes.hotel_topstar_hotel_experience_tag,
                          article.getAuthor());
                }
              }
              // Rows span the screen width, and DiscoveryListView derives each row's height from
              // it.
              photoData.imageWidth = DeviceInfo.screenWidth;

              photoDataList.add(photoData);
            }
          }
        }

        // The error view depends on null and not on emptiness: an empty list hides the error view
        // and shows no rows.
        if (getOrCreateState().articles != null) {
          errorView.setVisibility(View.GONE);
        } else {
          errorView.setVisibility(View.VISIBLE);
          errorView.showError();
        }
      }

      //加载数据
      if (listView != null && photoDataList != null) {
        listView.setData(photoDataList);
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{view, state, container}, this, patchRedirect,
          false, 12363);
    }
  }

  @Override
  public final View createView(final Bundle state, final ViewGroup container) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{null, container}, this, patchRedirect, false, 12364)) {
      listView = new DiscoveryListView(context);
      // Clicks go to presenter.articleItemClick, which logs the click and opens the article page.
      listView.setArticleClick(new DiscoveryListView.ArticleClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onArticleClick(final String articleId) {
          if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{articleId}, this,
              patchRedirect, false, 12380)) {
            presenter.articleItemClick(articleId);
          } else {
            PatchProxy.accessDispatchVoid(new Object[]{articleId}, this,
                patchRedirect, false, 12380);
          }
        }
      });

      // The loading and error view is looked up inside the list view's inflated layout. onUpdate
      // and onReset both rely on it being found.
      errorView = (LoadingErrorView) (listView.findViewById(IdRes.loading_error));
      errorView.setListener(new LoadingErrorView.RetryListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onRetry() {
          if (patchRedirect == null
              || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12384)) {
            // Retry reruns the fetch, which calls onReset and shows loading again.
            presenter.retryFetch();
          } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false,
                12384);
          }
        }
      });

      return listView;
    } else {
      return (View) PatchProxy.accessDispatch(new Object[]{null, container}, this,
          patchRedirect, false, 12364);
    }
  }

  @Override
  public final void onReset() {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12365)) {
      // Before createView there is no error view, and the reset does nothing.
      if (errorView != null) {
        errorView.setVisibility(View.VISIBLE);
        errorView.showLoading();
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12365);
    }
  }
}
