/*
 * Click handler for the list error view that shows the fragment's progress indicator first, then
 * asks it to reload through onRetry.
 */
package com.meituan.android.paycommon.lib.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final BaseListFragment listFragment;

    RetryClickListener(BaseListFragment fragment) {
        this.listFragment = fragment;
    }


    @Override
    public final void onClick(View v)
    {
        this.listFragment.setContentShown(false);
        this.listFragment.onRetry();
    }
}
