/*
 * Loads the discovery article list and publishes it under the action key it was built with.
 * onActivated requests the list on an IO thread, delivers it on the main thread and ties the
 * stream to the given LifecycleTransformers. The outcome goes through ArticleListSuccessAction or
 * ArticleListErrorAction back into onArticlesLoaded or onArticlesFailed. Both of those end in
 * publish, so subscribers get either the list or null.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.ArticleBean;
import com.meituan.topstar.library.homepage.retrofit.HomePageRetrofit;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ArticleListModel extends ModelAction<List<ArticleBean>> {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Used only to obtain the retrofit client in onActivated.
   */
  private Context context;

  public ArticleListModel(final Context context, final String actionKey,
      final LifecycleTransformers lifecycleTransformers) {
    super(actionKey, lifecycleTransformers);
    this.context = context;
  }

  @Override
  protected final void onActivated() {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12381)) {
      // binder.bindLifecycle() comes from the LifecycleTransformers passed to the constructor, so
      // delivery follows that lifecycle.
      HomePageRetrofit.getInstance(context)
          .getDiscoveryArticleList(0, 3)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(binder.bindLifecycle())
          .subscribe(ArticleListSuccessAction.getInstance(this),
              ArticleListErrorAction.getInstance(this));
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12381);
    }
  }

  void onArticlesLoaded(final List list) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 12383)) {
      // Both branches publish the same value, so a null response body reaches subscribers as null,
      // exactly like a failure.
      if (list == null) {
        publish(null);
      } else {
        publish(list);
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{list}, this, patchRedirect, false, 12383);
    }
  }

  void onArticlesFailed(final Throwable throwable) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 12382)) {
      // The throwable is dropped. Publishing null leads DiscoveryView.onUpdate to show its error
      // view with a retry.
      publish(null);
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, patchRedirect, false, 12382);
    }
  }
}
