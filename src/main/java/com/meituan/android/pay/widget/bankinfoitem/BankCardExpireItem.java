/*
 * Keeps the base card-form row as it is and only swaps its input for a date-picker field, through
 * the factory hook that the base constructor calls.
 */
package com.meituan.android.pay.widget.bankinfoitem;

import android.content.Context;

import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.pay.widget.EditTextWithDatePicker;

/**
 * The card's expiry row: the month and year are picked, not typed ("MM/YY").
 */
public class BankCardExpireItem extends BankInfoBaseItem {

    public BankCardExpireItem(Context context, FactorInfo factorInfo) {
        super(context, factorInfo);
    }

    @Override
    protected EditTextWithClearAndHelpButton createContentEditText(Context context) {
        // Runs from the base constructor, before this class's constructor body.
        return new EditTextWithDatePicker(context);
    }
}
