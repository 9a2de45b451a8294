/*
 * Handles a tap on the card row's camera icon. It hides the keyboard and starts the card-scanning
 * activity with the order's pay token and trade number. It uses request code 0, which
 * CardNumberFragment.onActivityResult matches to open the confirm screen.
 */
package com.meituan.android.cashier.fragment;

import android.content.Intent;

import com.meituan.android.pay.activity.MTCCameraActivity;
import com.meituan.android.pay.utils.KeyboardUtils;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraIconClickListener implements EditTextWithClearAndHelpButton.OnHelpButtonClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final BankItemCreator creator;

    CameraIconClickListener(final BankItemCreator creator) {
        this.creator = creator;
    }


    @Override
    public final boolean onHelpButtonClick() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 150)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 150);
        }
        KeyboardUtils.hideKeyboard(creator.fragment.getActivity());
        Intent intent = new Intent(creator.fragment.getActivity(), MTCCameraActivity.class);
        intent.putExtra("payToken", creator.fragment.payParams.payToken);
        intent.putExtra("tradeno", creator.fragment.payParams.tradeNo);
        // The activity is started from the fragment rather than the activity, so the scan result
        // comes back to CardNumberFragment.onActivityResult under code 0.
        creator.fragment.startActivityForResult(intent, 0);
        return true;
    }
}
