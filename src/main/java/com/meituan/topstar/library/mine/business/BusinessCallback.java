/*
 * Receives the page-loaded, load-failed and list-emptied notices from a business.
 */
package com.meituan.topstar.library.mine.business;

public interface BusinessCallback {
    void onEmpty();

    void onError();

    void onLoaded();
}
