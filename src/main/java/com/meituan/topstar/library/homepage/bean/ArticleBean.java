/*
 * Holds one article's id, tag id, titles, author, head picture, summary and vol as read-only
 * values. There are no setters, so the private fields are only ever filled from outside the class,
 * and @Keep stops code shrinking from removing or renaming them.
 */
package com.meituan.topstar.library.homepage.bean;

import android.support.annotation.Keep;

/**
 * One article of the discovery and Q&A blocks.
 */
@Keep
public class ArticleBean {
    private long id;
    private int articleTagId;
    private String mainTitle;
    private String subTitle;
    private String author;
    private String headPicUrl;
    /**
     * Field name spelt summarise, and getSummarise reads it under that same spelling.
     */
    private String summarise;
    private String vol;

    public long getId() {
        return id;
    }

    public int getArticleTagId() {
        return articleTagId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getSummarise() {
        return summarise;
    }

    public String getVol() {
        return vol;
    }
}
