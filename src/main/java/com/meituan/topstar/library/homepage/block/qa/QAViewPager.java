/*
 * Pager with an indicator that shows one QaView per data item and reports which article was
 * tapped. setData builds a new adapter over the given list, moves to the first page and sets the
 * indicator to the item count. A click sends the item's timestamp, as text, to the current
 * listener. As in QAHeadView, that listener is parked on detach and restored on attach if none was
 * set in the meantime.
 */
package com.meituan.topstar.library.homepage.block.qa;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.topstar.library.homepage.view.PagerIndicatorView;
import com.meituan.topstar.library.homepage.view.QaView;

import java.util.List;

public class QAViewPager extends PagerIndicatorView {

    private List<QaView.QaData> items;
    private ArticleClickListener articleClickListener;
    private ArticleClickListener detachedArticleClickListener;

    public void setArticleClickListener(ArticleClickListener articleClickListener) {
        this.articleClickListener = articleClickListener;
    }

    public interface ArticleClickListener {
        void onArticleClick(String articleId);
    }

    public QAViewPager(Context context) {
        super(context);
    }

    public QAViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QAViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set data for pagerIndicatorView.
     *
     * @param items data list
     */
    public void setData(List<QaView.QaData> items) {
        this.items = items;
        // The adapter reads the list passed to this call, and a null list gives zero pages.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public final int getCount() {
                if (items == null) {
                    return 0;
                }
                return items.size();
            }

            @Override
            public final Object instantiateItem(ViewGroup container, final int position) {
                QaView qaView = new QaView(getContext());
                // A position beyond the list still yields a QaView, but one with no data and no
                // click handler.
                if (items != null && items.size() > position) {
                    final QaView.QaData qaData = items.get(position);
                    qaView.setData(qaData);
                    qaView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read at click time, so a listener set after
                            // setData still receives clicks from existing pages; a timestamp of
                            // 1024 is reported as "1024".
                            if (articleClickListener != null) {
                                articleClickListener.onArticleClick(String.valueOf(qaData.timestamp));
                            }
                        }
                    });
                }
                container.addView(qaView);
                return qaView;
            }

            @Override
            public final void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public final boolean isViewFromObject(View view, Object object) {
                // Each page is identified by the view object itself, because instantiateItem
                // returns the same view it added to the container.
                return view == object;
            }
        };
        setPagerAdapter(adapter);
        setCurrentItem(0);
        setIndicatorCount(0, adapter.getCount());
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parked listener is restored only if none was set while detached, and the parked
        // reference is then dropped either way.
        if (articleClickListener == null) {
            setArticleClickListener(detachedArticleClickListener);
        }
        detachedArticleClickListener = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Parks the current listener and clears the field, so clicks while detached are ignored.
        detachedArticleClickListener = articleClickListener;
        setArticleClickListener(null);
    }
}
