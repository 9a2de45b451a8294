/*
 * Sits between the forward rule page and a rule presenter: loading rules and saving overrides both
 * pass straight to the presenter, while the page reference stays in a package field that the
 * presenter reads when it delivers rules. setController must run before loadRules or setOverrides,
 * since both call it.
 */
package com.meituan.tripdebug.forward;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 跳转页面控制器
 */

public final class ForwardPageController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible so ForwardRuleListPresenter.updateRules can reach the page directly.
     */
    ForwardRuleFragment fragment;
    private ForwardRuleListPresenter controller;

    public ForwardPageController() {
    }

    public final void setFragment(ForwardRuleFragment fragment) {
        this.fragment = fragment;
    }

    public final void setController(ForwardRuleListPresenter controller) {
        this.controller = controller;
    }

    public final void loadRules() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5207)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5207);
        } else {
            controller.loadRules();
        }
    }

    public final void setOverrides(Map<String, String> overrides) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{overrides}, this, changeQuickRedirect, false, 5209)) {
            PatchProxy.accessDispatchVoid(new Object[]{overrides}, this, changeQuickRedirect, false, 5209);
        } else {
            controller.setOverrides(overrides);
        }
    }
}
