package com.sankuai.android.share;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps the remaining-length hint in step with the comment field.
 */
public final class WeiboShareActivity$2 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    final WeiboShareActivity activity;

    WeiboShareActivity$2(WeiboShareActivity share) {
        activity = share;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 10471)) {
            PatchProxy.accessDispatchVoid(new Object[]{editable}, this, changeQuickRedirect, false, 10471);
            return;
        }
        // The budget is 140 minus the share text length minus the comment length. Text of 100 and
        // a comment of 25 leave 15, shown as remaining. A comment of 50 gives -10, shown as 10
        // over. Above 20 the hint is hidden.
        int limit = 140 - (TextUtils.isEmpty(activity.getShareText()) ? 0 : activity.getShareText().length()) - (editable == null ? 0 : editable.length());
        if (limit > 20) {
            activity.limitText.setVisibility(View.GONE);
        } else if (limit >= 0) {
            activity.limitText.setText(activity.getString(ShareResources.ShareStrings.share_show_limit, limit));
            activity.limitText.setVisibility(View.VISIBLE);
        } else {
            activity.limitText.setText(activity.getString(ShareResources.ShareStrings.share_show_exceed, 0 - limit));
            activity.limitText.setVisibility(View.VISIBLE);
        }
    }
}
