/*
 * Adapts an Rx success callback to ArticleListModel. getInstance builds an action bound to one
 * model, and call casts each emitted value to a List and passes it to onArticlesLoaded, which
 * publishes it. When patchRedirect is set and PatchProxy accepts the call, each method hands off
 * to PatchProxy instead of running its body.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.ArticleBean;

import java.util.List;

import rx.functions.Action1;

public final class ArticleListSuccessAction implements Action1 {
  public static ChangeQuickRedirect patchRedirect;
  private final ArticleListModel model;

  ArticleListSuccessAction(final ArticleListModel model) {
    this.model = model;
  }

  static Action1 getInstance(final ArticleListModel model) {
    if (patchRedirect != null
        && PatchProxy.isSupport(new Object[]{model}, null, patchRedirect, true, 12379)) {
      return (Action1) PatchProxy.accessDispatch(new Object[]{model}, null, patchRedirect, true,
          12379);
    }
    return new ArticleListSuccessAction(model);
  }

  @Override
  public final void call(final Object o) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, 12378)) {
      // This is an unchecked cast: a value that is not a List fails here with ClassCastException,
      // and the element type is not checked at all.
      List<ArticleBean> data = (List) o;
      model.onArticlesLoaded(data);
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{o}, this, patchRedirect, false, 12378);
    }
  }
}
