/*
 * Each constant copies the com.sankuai.topstar.R.id field of the same name, so a renamed or
 * removed id there breaks compilation here.
 */
package com.meituan.tripdebug.resources;

/**
 * Id ids of the URI pages, as the generated R assigns them.
 */
public final class IdRes {
    private IdRes() {
    }

    /**
     * com.meituan.tripdebug.R.IdRes holds an overlapping set of names, so code importing both
     * classes must qualify one of them.
     */
    public static final int args_content = com.sankuai.topstar.R.id.args_content;
    public static final int content_layout = com.sankuai.topstar.R.id.content_layout;
    public static final int listview = com.sankuai.topstar.R.id.listview;
    public static final int more = com.sankuai.topstar.R.id.more;
    public static final int pageName = com.sankuai.topstar.R.id.pageName;
    public static final int test = com.sankuai.topstar.R.id.test;
    public static final int text_uri = com.sankuai.topstar.R.id.text_uri;
    public static final int title = com.sankuai.topstar.R.id.title;
}
