/*
 * Wraps a list of ArticleBean in data; getData returns that list itself, or null when data was
 * never filled.
 */
package com.meituan.topstar.library.homepage.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A page of articles.
 */
@Keep
public class ArticleListResultBean {
    private List<ArticleBean> data;

    public List<ArticleBean> getData() {
        return data;
    }
}
