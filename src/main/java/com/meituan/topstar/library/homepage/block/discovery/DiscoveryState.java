/*
 * Holds the discovery articles. Null means nothing has loaded or the last load failed, and any
 * list, even an empty one, means success.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.homepage.bean.ArticleBean;

import java.util.List;

/**
 * Hotel 首页的发现频道
 */
public final class DiscoveryState extends RipperViewModel {

  public List<ArticleBean> articles;
}
