/*
 * Shows the debug screen for switching backend forwarding rules by hosting a ForwardRuleFragment
 * linked with a ForwardPageController and a ForwardRulePresenter backed by this activity.
 */
package com.meituan.topstar.library.debug.forwardrule;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.tripdebug.forward.ForwardPageController;
import com.meituan.tripdebug.forward.ForwardRuleFragment;
import com.meituan.tripdebug.forward.ForwardRuleListPresenter;

/**
 * 后台地址切换页面
 */
public class TopstarForwardRuleActivity extends TopStarBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12754)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12754);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(AppResources.LayoutRes.hotel_topstar_content);
            getWindow().setBackgroundDrawableResource(AppResources.DrawableRes.hotel_topstar_white);
            setTitle("后台地址切换页面");

            // The three objects meet at the controller: it holds the fragment and the presenter,
            // and both of them hold the controller back. All links are set before the commit so
            // the fragment has its presenter once it is attached.
            ForwardRuleFragment fragment = new ForwardRuleFragment();
            ForwardPageController controller = new ForwardPageController();
            ForwardRuleListPresenter presenter = new ForwardRulePresenter(this);
            controller.setFragment(fragment);
            controller.setController(presenter);
            presenter.setPresenter(controller);
            fragment.setPresenter(controller);

            // replace removes any fragment already in the content container before adding this
            // one.
            getSupportFragmentManager().beginTransaction()
                    .replace(AppResources.IdRes.hotel_top_star_content, fragment).commit();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
