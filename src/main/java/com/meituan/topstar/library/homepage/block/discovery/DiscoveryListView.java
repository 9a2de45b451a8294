/*
 * Shows the discovery articles as a vertical stack of photo widgets inside the inflated head
 * layout. setData rebuilds the rows from PhotoData items, and clicking a row forwards the item's
 * extra string to the ArticleClickListener set through setArticleClick. On detach the listener is
 * moved into a second field, and on attach it is put back. The two window callbacks therefore
 * share both listener fields.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dianping.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources.ColorRes;
import com.meituan.topstar.library.AppResources.DrawableRes;
import com.meituan.topstar.library.AppResources.IdRes;
import com.meituan.topstar.library.AppResources.LayoutRes;
import com.meituan.topstar.library.homepage.view.ArticlePhotoWidget;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.meituan.topstar.library.homepage.view.PhotoWidget.PhotoData;

import java.util.List;

/***
 * 首页发现文章列表
 */
public final class DiscoveryListView extends LinearLayout {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Row holder found in the inflated layout. While it is null, setData changes nothing.
   */
  private LinearLayout contentContainer;
  private ArticleClickListener articleClickListener;
  /**
   * Holds the listener only between onDetachedFromWindow and the next onAttachedToWindow, and is
   * null at other times.
   */
  private ArticleClickListener detachedArticleClickListener;

  public DiscoveryListView(final Context context) {
    super(context);
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12359)) {
      setOrientation(VERTICAL);
      inflate(getContext(), LayoutRes.hotel_topstar_main_page_head_discovery, this);
      contentContainer = (LinearLayout) findViewById(IdRes.discovery_content_container);
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12359);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A listener set while the view was detached wins over the saved one, and the saved one is
    // discarded either way.
    if (articleClickListener == null) {
      setArticleClick(detachedArticleClickListener);
    }
    detachedArticleClickListener = null;
  }

  @Override
  protected final void onDetachedFromWindow() {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12358)) {
      super.onDetachedFromWindow();
      // Drops the listener, so rows clicked after detaching reach nothing. Only
      // DiscoveryView.createView sets the listener, so it is kept and restored on reattach.
      detachedArticleClickListener = articleClickListener;
      setArticleClick(null);
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12358);
    }
  }

  public final void setData(final List<PhotoData> data) {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12360)) {
      if (contentContainer != null) {
        // Every call replaces all rows, so setData must receive the full list and never just the
        // new items.
        contentContainer.removeAllViews();

        contentContainer.setDividerDrawable(
            getContext().getResources().getDrawable(DrawableRes.hotel_topstar_divider_black_3dp));
        // Dividers are drawn only between rows, so a single article shows none.
        contentContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        if (CollectionUtils.isNotEmpty(data)) {
          for (final PhotoData photoData : data) {
            // Null entries are skipped. For [null, a, b], two rows are added and the section is
            // made visible.
            if (photoData != null) {
              PhotoWidget photoWidget = new ArticlePhotoWidget(getContext());

              // Writes the tag color onto the caller's own PhotoData object before the widget
              // reads it.
              photoData.tagColor =
                  getContext().getResources().getColor(ColorRes.hotel_topstar_tag_black);
              // The width comes from the item and the height from PhotoWidget.getImageHeight of
              // that width. DiscoveryView.onUpdate sets the width to the screen width.
              LinearLayout.LayoutParams layoutParams =
                  new LinearLayout.LayoutParams(photoData.imageWidth,
                      PhotoWidget.getImageHeight(photoData.imageWidth));
              contentContainer.addView(photoWidget, layoutParams);
              photoWidget.setData(photoData);
              photoWidget.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(final View v) {
                  if (patchRedirect == null
                      || !PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12376)) {
                    // The field is read when the click happens, so clearing or restoring it on
                    // detach and attach also affects rows built earlier.
                    if (articleClickListener != null) {
                      articleClickListener.onArticleClick(photoData.extra);
                    }
                  } else {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect,
                        false, 12376);
                  }
                }
              });
              setVisibility(VISIBLE);
            }
          }
        } else if (data == null) {
          setVisibility(GONE);
        }
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 12360);
    }
  }

  public final void setArticleClick(final ArticleClickListener listener) {
    articleClickListener = listener;
  }

  public interface ArticleClickListener {

    /***
     * 首页图片条目被点击
     */
    void onArticleClick(String articleId);
  }
}
