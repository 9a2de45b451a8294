/*
 * PhotoWidget variant that inflates the article photo layout instead; that layout must still
 * contain photo_image, which the parent uses without a check during construction.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;

import com.meituan.topstar.library.AppResources;

public final class ArticlePhotoWidget extends PhotoWidget {

    public ArticlePhotoWidget(Context context) {
        super(context);
    }

    @Override
    protected final int getLayout() {
        return AppResources.LayoutRes.hotel_topstar_mainpage_article_photo;
    }
}
