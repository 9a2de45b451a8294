/*
 * Adapts an Rx error callback to ArticleListModel. getInstance builds an action bound to one
 * model, and call casts the emitted value to Throwable and passes it to onArticlesFailed, which
 * publishes null. When patchRedirect is set and PatchProxy accepts the call, each method hands off
 * to PatchProxy instead of running its body.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ArticleListErrorAction implements Action1 {
  public static ChangeQuickRedirect patchRedirect;
  private final ArticleListModel model;

  ArticleListErrorAction(final ArticleListModel model) {
    this.model = model;
  }

  static Action1 getInstance(final ArticleListModel model) {
    if (patchRedirect != null
        && PatchProxy.isSupport(new Object[]{model}, null, patchRedirect, true, 12373)) {
      return (Action1) PatchProxy.accessDispatch(new Object[]{model}, null, patchRedirect, true,
          12373);
    }
    return new ArticleListErrorAction(model);
  }

  @Override
  public final void call(final Object o) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, 12372)) {
      // The error itself goes no further than the model, which keeps only the fact that the load
      // failed.
      model.onArticlesFailed(((Throwable) o));
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{o}, this, patchRedirect, false, 12372);
    }
  }
}
