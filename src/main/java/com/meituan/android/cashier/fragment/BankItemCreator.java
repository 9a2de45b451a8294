/*
 * Builds the card-number input row each time the fragment's bank-info renderer asks for one. A
 * camera icon is added when the loaded page info allows card scanning and the device has a camera.
 * Every row gets a text watcher that drives the bank lookup and the next button, then takes focus
 * and toggles the soft keyboard. Both listeners get this creator and reach the shared fragment
 * state through its fragment field.
 */
package com.meituan.android.cashier.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.utils.BankInfoViewHelper;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoInputItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BankItemCreator implements BankInfoViewHelper.BankInfoItemFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CardNumberFragment fragment;

    BankItemCreator(final CardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final BankInfoInputItem createItem(FactorInfo factnfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{factnfo}, this, changeQuickRedirect, false, 260)) {
            return (BankInfoInputItem) PatchProxy.accessDispatch(new Object[]{factnfo}, this, changeQuickRedirect, false, 260);
        }
        BankInfoInputItem item;
        // cardBinInfo is assigned in showCardBinInfo before the fragment registers this factory,
        // so it is set by the time rows are created. Both the scan flag and the camera feature
        // must hold for the icon variant.
        if (fragment.cardBinInfo.isScancardAvailable && (fragment.getActivity().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA))) {
            //支持扫卡且设备有摄像头时，在输入栏增加相机按钮
            item = new BankInfoInputItem(fragment.getActivity(),
                    factnfo, fragment.getResources().getDrawable(CashierResource.DrawableRes.cashier__camera), new CameraIconClickListener(this));
        } else {
            item = new BankInfoInputItem(fragment.getActivity(), factnfo);
        }
        // The watcher reads and writes fragment fields (bankInfoRequested, cannotKnowBank,
        // nextButton), so every row shares one lookup state.
        item.setAfterTextChangedListener(new CardNumberTextWatcher(this));
        item.requestFocus();
        ((InputMethodManager) fragment.getActivity().getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return item;
    }
}
