/*
 * View model for the block; its article list stays null until a list is stored, and the view
 * treats null as the error state.
 */
package com.meituan.topstar.library.homepage.block.qa;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.homepage.bean.ArticleBean;

import java.util.List;

public final class QAModel extends RipperViewModel {
    /**
     * 100问答列表
     */
    public List<ArticleBean> articles;
}
