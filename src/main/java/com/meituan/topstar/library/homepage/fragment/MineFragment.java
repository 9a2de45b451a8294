/*
 * Shows the Mine tab: a content view with four entries (favorite hotels, favorite articles, about
 * and feedback), all routed to this fragment's onClick. After the base setup, onActivityCreated
 * hides the back button, sets the title and enables the right-side text. Each click logs an
 * analytics event and then opens its target. Feedback is started for a result with request code
 * 1000, which onActivityResult matches to show a toast on RESULT_OK. Every method first offers its
 * call to PatchProxy through changeQuickRedirect57.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.fragment.TitleBarFragment;
import com.meituan.topstar.library.mine.activity.AboutActivity;
import com.meituan.topstar.library.mine.activity.FeedbackActivity;
import com.meituan.topstar.library.tools.Analytics;

/**
 * 我的模块
 */
public final class MineFragment extends TitleBarFragment implements View.OnClickListener {

    /**
     * Redirect slot for this class's guards; TitleBarFragment's changeQuickRedirect is a separate
     * slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect57;

    @Override
    public View createContentView() {
        View contentView = null;
        if (changeQuickRedirect57 == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect57, false, 12459)) {
            // Inflated with a null root, so no parent layout params are applied at inflation. Each
            // of the four entries must exist in this layout, or setOnClickListener fails.
            contentView = View.inflate(getContext(), AppResources.LayoutRes.hotel_topstar_mine_layout, null);
            contentView.findViewById(AppResources.IdRes.top_star_mine_favorite_hotel).setOnClickListener(this);
            contentView.findViewById(AppResources.IdRes.top_star_mine_favorite_article).setOnClickListener(this);
            contentView.findViewById(AppResources.IdRes.top_star_mine_about).setOnClickListener(this);
            contentView.findViewById(AppResources.IdRes.top_star_mine_feedback).setOnClickListener(this);
        } else {
            contentView = (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect57, false, 12459);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect57 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect57, false, 12460)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect57, false, 12460);
        } else {
            super.onActivityCreated(savedInstanceState);
            showState(1);
            // 隐藏标题栏左侧按钮
            if (TitleBarFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this,
                    TitleBarFragment.changeQuickRedirect, false, 12743)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, TitleBarFragment.changeQuickRedirect, false, 12743);
            } else {
                // backButton is inherited. This step is guarded by TitleBarFragment's redirect
                // rather than this class's.
                backButton.setVisibility(View.GONE);
            }
            setTitle2("我的");
            setRightTextEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        if (changeQuickRedirect57 != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect57, false, 12461)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect57, false, 12461);
        } else {
            // v must be non-null. An id matching none of the four entries falls through with no
            // tracking and no navigation.
            int id = v.getId();
            // Both favorites entries open a view intent for the same favorites list URI, differing
            // only in the type query value: hotel or article.
            if (id == AppResources.IdRes.top_star_mine_favorite_hotel) {
                Analytics.trackClick("b_PimPe", "示例酒店我的TAB页", "点击收藏的酒店");
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("sampleapp://sampleapp.example/sampleapp/favoritelist?type=hotel")));
            } else if (id == AppResources.IdRes.top_star_mine_favorite_article) {
                Analytics.trackClick("b_0WFBq", "示例酒店我的TAB页", "点击收藏的文章");
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("sampleapp://sampleapp.example/sampleapp/favoritelist?type=article")));
            } else if (id == AppResources.IdRes.top_star_mine_about) {
                Analytics.trackClick("b_Fe6K8", "示例酒店我的TAB页", "点击关于");
                startActivity(new Intent(getContext(), AboutActivity.class));
            } else if (id == AppResources.IdRes.top_star_mine_feedback) {
                Analytics.trackClick("b_UJWod", "示例酒店我的TAB页", "点击反馈");
                // Request code 1000 must match the check in onActivityResult, or the confirmation
                // toast never appears.
                startActivityForResult(new Intent(getContext(), FeedbackActivity.class), 1000);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect57 != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect57, false, 12462)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect57, false, 12462);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            Toast.makeText(getContext(), "已收到您的反馈", Toast.LENGTH_SHORT).show();
        }
    }
}
