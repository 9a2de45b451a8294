/*
 * Vertical header layout that inflates the Q&A pager and relays article clicks from it to a single
 * listener. setData fills the pager and installs a relay that looks up the current listener at
 * click time, so the listener can be replaced after data is set. While the view is detached, the
 * listener is parked and the field is cleared; on reattach it is restored.
 */
package com.meituan.topstar.library.homepage.block.qa;

import android.content.Context;
import android.widget.LinearLayout;

import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.homepage.view.QaView;

import java.util.List;

/**
 * 100问的头部模块UI
 */
public final class QAHeadView extends LinearLayout {

    private QAViewPager viewPager;
    private ArticleClickListener articleClickListener;
    private ArticleClickListener detachedArticleClickListener;

    public void setQaDetailCallback(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    public interface ArticleClickListener {
        void onArticleClick(String articleId);
    }

    public QAHeadView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), AppResources.LayoutRes.hotel_topstar_main_page_head_qa, this);
        viewPager = (QAViewPager) findViewById(AppResources.IdRes.q_a_pager);
    }

    public final void setData(List<QaView.QaData> data) {
        if (viewPager != null) {
            viewPager.setData(data);
            // A new relay is installed on every call, and it drops clicks while no listener is
            // set.
            viewPager.setArticleClickListener(new QAViewPager.ArticleClickListener() {
                @Override
                public void onArticleClick(String articleId) {
                    if (articleClickListener != null) {
                        articleClickListener.onArticleClick(articleId);
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parked listener is restored only if none was set while detached; a listener set in
        // between wins and the parked one is discarded.
        if (articleClickListener == null) {
            setQaDetailCallback(detachedArticleClickListener);
        }
        detachedArticleClickListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Parks the current listener and clears the field, so clicks arriving while detached are
        // not delivered.
        detachedArticleClickListener = articleClickListener;
        setQaDetailCallback(null);
    }
}
