/*
 * Turns the base row into a numeric BankCardNumEditText. It can optionally make the help slot a
 * camera button, and it strips the grouping spaces from the value it submits.
 */
package com.meituan.android.pay.widget.bankinfoitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;

import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.widget.BankCardNumEditText;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;

/**
 * The card-number row: digits grouped by four, optionally with a camera button that scans the
 * card. Its value is the number without spaces.
 */
public class BankInfoInputItem extends BankInfoBaseItem {

    public BankInfoInputItem(Context context, FactorInfo factorInfo) {
        super(context, factorInfo);
    }

    public BankInfoInputItem(Context context, FactorInfo factorInfo, Drawable cameraIcon,
                             EditTextWithClearAndHelpButton.OnHelpButtonClickListener cameraClickListener) {
        super(context, factorInfo);
        // The camera reuses the help slot, and its listener wins over any help info on tap;
        // cameraIcon must be non-null, because setHelpIcon sets its bounds.
        contentEditText.setHelpIcon(cameraIcon);
        contentEditText.setOnHelpButtonClickListener(cameraClickListener);
    }

    @Override
    protected EditTextWithClearAndHelpButton createContentEditText(Context context) {
        BankCardNumEditText editText = new BankCardNumEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return editText;
    }

    /**
     * The cast holds because createContentEditText here always builds a BankCardNumEditText.
     */
    public void setAfterTextChangedListener(BankCardNumEditText.AfterTextChangedListener listener) {
        ((BankCardNumEditText) contentEditText).setAfterTextChangedListener(listener);
    }

    @Override
    protected String getValue() {
        // Example: "6222 0212 3456" is submitted as "622202123456".
        return super.getValue().replace(" ", "");
    }
}
