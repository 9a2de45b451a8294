/*
 * Lets a web page drive the native ActionBar of the ActionBarActivity that hosts this fragment.
 * bindJsBridge registers two handlers on jsBridge. A callNativeMethod message whose methodName is
 * setupNavigationBar reaches setupNavigationBar, which trims the custom ActionBar view and
 * rebuilds it from a WebInfo: changeTitleStyle sets the title, then addMenuItem adds one view per
 * item. initView must have installed that LinearLayout custom view first, and onActivityCreated
 * must have set picasso before icon items load. Clicks on the added views go to small listener
 * classes that send the item data back over jsBridge. Every method first checks the shared static
 * quickRedirect and, when PatchProxy.isSupport accepts, hands its whole body to PatchProxy instead
 * of running it.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds.IdRes;
import com.meituan.android.pay.PayResourceIds.LayoutRes;
import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.android.paycommon.lib.utils.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.sankuai.android.webview.BaseWebViewFragment;
import com.sankuai.android.webview.JsBridge;

/**
 * Web fragment that registers its {@link JsBridge} handlers and builds the ActionBar from web page requests.
 */
public abstract class BaseWebFragment extends BaseWebViewFragment {
    /**
     * Helper statics
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Pay Configure Interface
     */
    protected CashierConfig payConfig = PayConfigHolder.getProvider();
    /**
     * Global Picasso
     */
    protected Picasso picasso;
    /**
     * Close button on ActionBar
     */
    protected Button closeButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // PatchProxy runs instead of the body when it supports this call, so picasso then stays
        // unset here.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 1898)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 1898);
        } else {
            super.onActivityCreated(savedInstanceState);
            // picasso is set only here, so addMenuItem can load icons only after the activity is
            // created.
            this.picasso = Picasso.with(this.getActivity());
        }
    }

    /**
     * Register the JS handlers on the fragment's JsBridge
     */
    @Override
    public final void bindJsBridge(JsBridge bridge) {
        // Only the handlers on this.jsBridge are registered; the bridge argument itself is not
        // used.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bridge}, this, quickRedirect, false, 1899)) {
            PatchProxy.accessDispatchVoid(new Object[]{bridge}, this, quickRedirect, false, 1899);
        } else {
            // The fingerprint handler answers with the value from payConfig, which was read once
            // when this fragment was built.
            this.jsBridge.registerHandler("conveyFingerPrintInfoHandler", FingerprintHandler.create(this));
            this.jsBridge.registerHandler("callNativeMethod", NativeCallHandler.create(this));
        }

    }

    /**
     * Add the close button, hidden at first, to the ActionBar
     */
    @Override
    public final void initView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1900)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 1900);
        } else if (this.isAdded() && !this.getActivity().isFinishing()) {
            ActionBarActivity activity = (ActionBarActivity) this.getActivity();
            ActivityUtils.setupActionBar(activity);
            activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
            View customButtonView = LayoutInflater.from(activity).inflate(LayoutRes.paycommon__web_actionbar_button, null);
            this.closeButton = (Button) customButtonView.findViewById(IdRes.text);
            this.closeButton.setText(StringRes.paycommon__close);
            // The close button starts hidden; nothing in these files makes it visible again.
            this.closeButton.setVisibility(View.GONE);
            // The custom view is pinned to the right end of the ActionBar.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.RIGHT);
            // A click on the close button finishes the hosting activity through
            // CloseClickListener.
            this.closeButton.setOnClickListener(CloseClickListener.create(this));
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setCustomView(customButtonView, layoutParams);
            }
        }
    }

    /**
     * Set the ActionBar title unless a custom title view is shown
     */
    @Override
    public final void setTitle(String title) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, 1901)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, quickRedirect, false, 1901);
        } else if (this.getActivity() instanceof ActionBarActivity) {
            ActionBarActivity activity = (ActionBarActivity) this.getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                View actionView = actionBar.getCustomView();
                // When a custom title view exists and is not GONE, it owns the title, so a plain
                // ActionBar title is not set over it. changeTitleStyle makes that view VISIBLE
                // once a page sends a non-empty title.
                if (actionView != null && actionView.findViewById(IdRes.title) != null && actionView.findViewById(IdRes.title).getVisibility() != View.GONE) {
                    return;
                }

                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Set up the NavigationBar
     */
    void setupNavigationBar(WebInfo info) {
        // Runs from NativeCallHandler with the WebInfo that Gson parsed from the page's data. A
        // null info only clears the extra views.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 1902)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, quickRedirect, false, 1902);
        } else if (this.isAdded() && !this.getActivity().isFinishing()) {
            ActionBarActivity activity = (ActionBarActivity) this.getActivity();
            if (activity != null) {
                ActionBar actionBar = activity.getSupportActionBar();
                // Casting to LinearLayout assumes that initView has already installed the inflated
                // button layout as the custom view.
                LinearLayout actionLayout = (LinearLayout) actionBar.getCustomView();

                //只保留前三个子视图
                for (int i = actionLayout.getChildCount() - 1; i > 2; i--) {
                    // Children are removed from the last one down, so the indexes still to be
                    // visited do not shift. With 5 children, index 4 is removed and then index 3,
                    // which leaves 0 to 2. Repeated calls therefore replace the old menu items
                    // instead of adding to them.
                    actionLayout.removeViewAt(i);
                }
                if (info != null) {
                    // The title is set up before any items are added, and items are added in list
                    // order. A null info.items would fail at the size() call.
                    this.changeTitleStyle(actionBar, info);
                    //为ActionBar添加按钮
                    for (int index = 0; index < info.items.size(); ++index) {
                        WebInfo.WebInfoItem itemConfig = info.items.get(index);
                        this.addMenuItem(actionBar, itemConfig);
                    }
                }

            }
        }
    }

    /**
     * 增加菜单子项
     */
    private void addMenuItem(ActionBar actionBar, WebInfo.WebInfoItem itemInfo) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{actionBar, itemInfo}, this, quickRedirect, false, 1904)) {
            PatchProxy.accessDispatchVoid(new Object[]{actionBar, itemInfo}, this, quickRedirect, false, 1904);
        } else if (!TextUtils.isEmpty(itemInfo.icon) && !TextUtils.isEmpty(itemInfo.name)) {
            LinearLayout customView = (LinearLayout) actionBar.getCustomView();
            LinearLayout itemLayout = (LinearLayout) this.getActivity().getLayoutInflater().inflate(LayoutRes.paycommon__web_action_bar_item, null);

            ImageView itemView = (ImageView) itemLayout.findViewById(IdRes.web_image);
            // The icon loads asynchronously into the inflated ImageView.
            picasso.load(itemInfo.icon).into(itemView);
            itemLayout.setOnClickListener(NavItemClickListener.create(this, itemInfo));

            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, so each item is as wide as
            // its content and as tall as the bar.
            LinearLayout.LayoutParams itemViewParam = new LinearLayout.LayoutParams(-2, -1);
            itemViewParam.gravity = Gravity.CENTER;
            customView.addView(itemLayout, itemViewParam);
        } else if (!TextUtils.isEmpty(itemInfo.description) && !TextUtils.isEmpty(itemInfo.name)) {

            LinearLayout customView = (LinearLayout) actionBar.getCustomView();
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(LayoutRes.paycommon__web_action_bar_text_item, null);

            TextView itemView = (TextView) itemLayout.findViewById(IdRes.text);
            itemView.setText(itemInfo.description);
            if (!TextUtils.isEmpty(itemInfo.type)) {
                try {
                    // type is read as a colour string for Color.parseColor, for example "#FF0000".
                    // A string it cannot parse throws IllegalArgumentException, which is caught,
                    // so the layout's colour stays.
                    itemView.setTextColor(Color.parseColor(itemInfo.type));
                } catch (IllegalArgumentException e) {
                    // keep the layout's default text colour
                }
            }
            // sortOrder is used as the text size in sp, for example 14 gives 14sp. Zero or a
            // negative value keeps the layout's size.
            if (itemInfo.sortOrder > 0) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemInfo.sortOrder);
            }

            itemLayout.setOnClickListener(NavTextClickListener.create(this, itemInfo));

            LinearLayout.LayoutParams itemViewParam = new LinearLayout.LayoutParams(-2, -1);
            itemViewParam.gravity = Gravity.CENTER;
            customView.addView(itemLayout, itemViewParam);
        }
    }

    /**
     * 切换标题隐藏/显示
     */
    private void changeTitleStyle(ActionBar actionBar, WebInfo info) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{actionBar, info}, this, quickRedirect, false, 1903)) {
            PatchProxy.accessDispatchVoid(new Object[]{actionBar, info}, this, quickRedirect, false, 1903);
        } else if (actionBar.getCustomView() != null && actionBar.getCustomView().findViewById(IdRes.title) != null && actionBar.getCustomView().findViewById(IdRes.block_view) != null) {
            if (!TextUtils.isEmpty(info.title)) {
                // The plain ActionBar title is cleared so it does not show next to the custom
                // title view.
                actionBar.setTitle("");
                TextView itemTitle = (TextView) actionBar.getCustomView().findViewById(IdRes.title);
                actionBar.getCustomView().findViewById(IdRes.block_view).setVisibility(View.VISIBLE);
                itemTitle.setVisibility(View.VISIBLE);
                itemTitle.setText(info.title);
                // Each call replaces the click listener with one bound to this info, so a click
                // sends the latest config's subtitle and imageUrl.
                itemTitle.setOnClickListener(NavConfigClickListener.create(this, info));
            } else {
                // With an empty title, only block_view is hidden; the title view keeps whatever
                // visibility and text it had before.
                actionBar.getCustomView().findViewById(IdRes.block_view).setVisibility(View.GONE);
            }
        }
    }
}
