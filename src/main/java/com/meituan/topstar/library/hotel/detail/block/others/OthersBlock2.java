/*
 * Renders the hotel detail section with three rows: check-in policy, articles that mention the
 * hotel, and contact hotel. It also wires their taps. createView inflates the layout, sets fixed
 * labels and caches the row views in fields. onUpdate later fills them from the OthersData view
 * model, so createView must run first or those fields are null. Taps are handled by small listener
 * classes built with this block, which read its context when tapped. Most methods first offer the
 * call to the PatchProxy redirect and return the patched result when it is accepted.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.util.CollectionUtils;
import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.homepage.view.ArticlePhotoWidget;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelArticle;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

import java.util.HashMap;
import java.util.List;

public final class OthersBlock2 extends RipperView {
    public static ChangeQuickRedirect quickRedirect;
    private TextView checkinPolicyText;
    private TextView referArticleText;
    private LinearLayout articleList;
    private View articleContainer;
    private TextView contactHotelText;
    private View rootView;
    /**
     * Set through setPresenter; the article tap handler reads it at click time to get the context
     * for opening pages.
     */
    OthersPresenter presenter;

    public OthersBlock2(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter presenter) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{presenter}, this, quickRedirect, false, 12176)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter}, this, quickRedirect, false, 12176);
            return;
        }
        // The cast throws ClassCastException if a presenter of another type is passed.
        this.presenter = (OthersPresenter) presenter;
    }

    @Override
    public final RipperViewModel getViewModel() {
        return getOthersData();
    }

    private OthersData getOthersData() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12177)) {
            return (OthersData) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12177);
        }
        // Without a patch, the inherited viewModel is created on first use, so later calls return
        // the same instance and never null.
        if (viewModel == null) {
            viewModel = new OthersData();
        }
        return (OthersData) viewModel;
    }

    @Override
    public final View createView(Bundle savedInstanceState, ViewGroup container) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{null, container}, this, quickRedirect, false, 12178)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, container}, this, quickRedirect, false, 12178);
        }
        // Inflated with attachToRoot false, so the caller must add rootView to the container
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.hotel_topstar_detail_others_layout, container, false);
        // Each row reuses one item layout, so the title and link text are looked up inside the
        // row's own container id, not at the root.
        final TextView checkinPolicyTitleText = rootView.findViewById(R.id.checkin_policy_layout).findViewById(R.id.item_title);
        checkinPolicyTitleText.setText(context.getString(R.string.hotel_topstar_checkin_policy));

        // 入住政策
        checkinPolicyText = rootView.findViewById(R.id.checkin_policy_layout).findViewById(R.id.see_all_text);
        // The policy and article rows share the same link label resource.
        checkinPolicyText.setText(context.getString(R.string.hotel_topstar_check));

        // 提到这个酒店的文章
        final TextView referArticleTitleText = rootView.findViewById(R.id.refer_article_layout).findViewById(R.id.item_title);
        referArticleTitleText.setText(context.getString(R.string.hotel_topstar_refer_article));

        referArticleText = rootView.findViewById(R.id.refer_article_layout).findViewById(R.id.see_all_text);
        referArticleText.setText(context.getString(R.string.hotel_topstar_check));

        // 文章列表
        articleList = rootView.findViewById(R.id.refer_article_list);

        // 文章区域
        articleContainer = rootView.findViewById(R.id.refer_article_container);

        // 联系酒店
        final TextView contactHotelTitleText = rootView.findViewById(R.id.contact_hotel_layout).findViewById(R.id.item_title);
        contactHotelTitleText.setText(context.getString(R.string.hotel_topstar_contact_hotel));

        contactHotelText = rootView.findViewById(R.id.contact_hotel_layout).findViewById(R.id.see_all_text);
        contactHotelText.setText(context.getString(R.string.hotel_topstar_call_phone));

        return rootView;
    }

    @Override
    protected final void onUpdate(View rootView, Bundle savedInstanceState, ViewGroup container) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{rootView, savedInstanceState, container}, this, quickRedirect, false, 12179)) {
            PatchProxy.accessDispatchVoid(new Object[]{rootView, savedInstanceState, container}, this, quickRedirect, false, 12179);
            return;
        }

        // The base update runs first. The rows are wired only once a result has arrived, and while
        // result is null every link stays without a listener.
        super.onUpdate(rootView, savedInstanceState, container);
        if (getOthersData().result != null) {

            // 酒店ID
            final long hotelId = getOthersData().hotelId;

            // 酒店文章
            final List<HotelArticle> hotelArticle = getOthersData().result.getHotelArticles();

            // 联系酒店的电话
            final String contactPhone = getOthersData().result.getPhone();

            // 入住政策
            checkinPolicyText.setOnClickListener(CheckinPolicyClickListener.create(this, hotelId));

            // 文章推荐
            referArticleText.setOnClickListener(ReferArticleClickListener.create(this, hotelId));

            // 文章列表
            if (CollectionUtils.isNotEmpty(hotelArticle)) {
                // Each non-null article becomes one ArticlePhotoWidget appended to articleList.
                // Null entries are skipped, yet the area is still shown if the list itself is
                // non-empty.
                for (final HotelArticle article : hotelArticle) {
                    PhotoWidget.PhotoData photoData;
                    // Patch hook for the article-to-photo-data conversion; it may return data or
                    // null.
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 12180)) {
                        photoData = (PhotoWidget.PhotoData) PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 12180);
                    } else {
                        if (article == null) {
                            photoData = null;
                        } else {
                            photoData = new PhotoWidget.PhotoData();
                            photoData.imageUrl = article.getHeadPicUrl();
                            photoData.title = article.getMainTitle();
                            photoData.subTitle = article.getSubTitle();
                            photoData.boldTag = false;
                            // Tag id 1 shows the term number, with a plain variant when term is 0
                            // or less. Tag id 3 shows the author, with a plain variant when the
                            // author is empty. Any other id leaves the tag unassigned here.
                            if (article.getArticleTagId() == 1) {
                                if (article.getTerm() <= 0) {
                                    photoData.tag = context.getResources().getString(R.string.hotel_topstar_hotel_wanna_tag_2);
                                } else {
                                    photoData.tag = context.getResources().getString(R.string.hotel_topstar_hotel_wanna_tag, String.valueOf(article.getTerm()));
                                }
                            } else if (article.getArticleTagId() == 3) {
                                if (TextUtils.isEmpty(article.getAuthor())) {
                                    photoData.tag = context.getResources().getString(R.string.hotel_topstar_hotel_experience_tag_2);
                                } else {
                                    photoData.tag = context.getResources().getString(R.string.hotel_topstar_hotel_experience_tag, article.getAuthor());
                                }
                            }
                            // The width leaves toPx(27) on each side: with a screen width of 1080
                            // and toPx(27) returning 81, the image is 1080 - 162 = 918 pixels
                            // wide.
                            photoData.imageWidth = DeviceInfo.screenWidth - DeviceInfo.toPx(27) * 2;
                        }
                    }

                    if (photoData != null) {
                        final PhotoWidget widget = new ArticlePhotoWidget(context);
                        // The tag color is set for every article, including photo data returned by
                        // the patch hook.
                        photoData.tagColor = context.getResources().getColor(R.color.hotel_topstar_tag_black);
                        // Height comes from the width through PhotoWidget.getImageHeight, so all
                        // article widgets share one size on a given screen.
                        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(photoData.imageWidth, PhotoWidget.getImageHeight(photoData.imageWidth));
                        articleList.addView(widget, lp);
                        widget.setData(photoData);
                        widget.setOnClickListener(new View.OnClickListener() {
                            ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public final void onClick(View v) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12187)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12187);
                                    return;
                                }
                                // The presenter is read when tapped, so it must be set by then;
                                // the article is captured from the loop variable.
                                final OthersPresenter othersPresenter = presenter;
                                final long articleId = article.getId();
                                // Patch hook on the presenter's redirect field; when it accepts
                                // the article id, nothing is logged and no page opens.
                                if (OthersPresenter.patchRedirect != null && PatchProxy.isSupport(new Object[]{new Long(articleId)}, othersPresenter, OthersPresenter.patchRedirect, false, 12194)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{new Long(articleId)}, othersPresenter, OthersPresenter.patchRedirect, false, 12194);
                                    return;
                                }
                                BusinessInfo info = new BusinessInfo();
                                info.custom = new HashMap<>();
                                // The article id goes into the event's custom map under articleid,
                                // tying the click to one article.
                                info.custom.put("articleid", articleId);
                                Analytics.logClickWithInfo("b_JfXCC",
                                        "\u699b\u4f4f\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                                        "\u70b9\u51fb\u63d0\u5230\u7684\u6587\u7ae0", info);
                                // {ID} is replaced with the decimal id, so article 42 opens
                                // ...index.html?id=42.
                                TopStarTitansActivity.openWebPage(othersPresenter.context,
                                        "http://h5.hotel.example/awp/h5/fivestar/hotel/article/index.html?id={ID}"
                                                .replace("{ID}", String.valueOf(articleId)));
                            }
                        });
                    }
                }
                // A null or empty article list hides the whole article area instead.
                articleContainer.setVisibility(View.VISIBLE);
            } else {
                articleContainer.setVisibility(View.GONE);
            }

            // With a null or empty phone no listener is attached, so tapping the call label does
            // nothing.
            if (!TextUtils.isEmpty(contactPhone)) {
                // 拨打电话
                contactHotelText.setOnClickListener(ContactHotelClickListener.create(this, contactPhone));
            }
        }
    }
}
