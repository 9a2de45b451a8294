/*
 * Bank card number field built on EditTextWithClearAndHelpButton. initTextWatcher, overridden
 * here, attaches a CardNumberTextWatcher. After each edit that watcher strips spaces from the text
 * and reformats the view through CardNumberFormatter, passing 19. It then refreshes the view
 * state, shows the clear button and hands the stripped number to the optional
 * AfterTextChangedListener.
 */
package com.meituan.android.pay.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.android.pay.utils.CardNumberFormatter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankCardNumEditText extends EditTextWithClearAndHelpButton {

    /**
     * Receives the number with every space removed, so "6222 0212 3456" arrives as "622202123456".
     */
    public interface AfterTextChangedListener {
        void onAfterTextChanged(String str);
    }

    /**
     * Non-static inner class, so it reaches the enclosing view's listeners and refreshState.
     */
    class CardNumberTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        CardNumberTextWatcher() {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 4435)) {
                PatchProxy.accessDispatchVoid(new Object[]{editable}, this, changeQuickRedirect, false, 4435);
                return;
            }
            // Captured before formatCardNumber rewrites the view, so the listener gets the digits
            // as the user typed them, independent of the spacing applied afterwards.
            String cardNumber = editable.toString().replaceAll(" ", "");
            CardNumberFormatter.formatCardNumber(BankCardNumEditText.this, 19);
            BankCardNumEditText.this.refreshState();
            // The clear button is made visible after every edit, including one that leaves the
            // field empty.
            if (BankCardNumEditText.this.clearButtonListener != null) {
                BankCardNumEditText.this.clearButtonListener.setClearButtonVisible(true);
            }
            if (BankCardNumEditText.this.afterTextChangedListener != null) {
                BankCardNumEditText.this.afterTextChangedListener.onAfterTextChanged(cardNumber);
            }
        }
    }

    private AfterTextChangedListener afterTextChangedListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    public BankCardNumEditText(Context context) {
        super(context);
    }

    public BankCardNumEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BankCardNumEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void initTextWatcher() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4437)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4437);
        } else {
            // Each call attaches a new watcher instance.
            addTextChangedListener(new CardNumberTextWatcher());
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops notifications.
     */
    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        this.afterTextChangedListener = listener;
    }
}
