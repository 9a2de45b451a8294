/*
 * Base fragment for payment screens: it records a page view under a path-like page name on each
 * resume and forwards loading-indicator requests to its hosting PayBaseActivity.
 */
package com.meituan.android.paycommon.lib.fragment;

import android.support.v4.app.Fragment;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;

public class BasePayFragment extends Fragment {


    @Override
    public void onResume() {
        super.onResume();
        Statistics.getChannel("pay").writePageTrack(getPageName(),"");
    }

    public final void showLoading() {
        // isAdded guards against a null activity after detach; the host must be a PayBaseActivity
        // or the cast fails.
        if (isAdded()) {
            ((PayBaseActivity) getActivity()).showLoading();
        }
    }

    public final void hideLoading() {
        if (isAdded()) {
            ((PayBaseActivity) getActivity()).dismissProgress();
        }
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * 自动生成当前页面的PageName，规则：Activity的类名/当前Fragment的类名
     * 如果在子类中使用自定义的pageName，请重写该方法
     *
     * @return 当前页面的PageName
     */
    public String getPageName() {
        // Names nest outward: ChildFragment inside a BasePayFragment ParentFragment, hosted by an
        // activity naming itself "X", yields "X/ParentFragment/ChildFragment"; with neither kind
        // of parent or host, just "/ChildFragment".
        String pageName = "/" + this.getClass().getSimpleName();
        if (getParentFragment() instanceof BasePayFragment) {
            pageName = ((BasePayFragment) getParentFragment()).getPageName() +
                    pageName;
        } else if (getActivity() instanceof PayBaseActivity) {
            pageName = ((PayBaseActivity) getActivity()).getPageName() +
                    pageName;
        }
        return pageName;
    }
}
