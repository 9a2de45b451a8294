/*
 * Reacts to each edit of the card number input and updates the fragment's lookup flags and next
 * button. At exactly six characters a bank lookup (code 1) is sent once, and dropping below six
 * hides the tips and allows a new lookup. At 12 or more characters next is enabled unless a sent
 * lookup flagged the bank as unknown.
 */
package com.meituan.android.cashier.fragment;

import com.meituan.android.cashier.model.request.CardBinRequest;
import com.meituan.android.pay.widget.BankCardNumEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CardNumberTextWatcher implements BankCardNumEditText.AfterTextChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BankItemCreator creator;

    CardNumberTextWatcher(final BankItemCreator creator) {
        this.creator = creator;
    }

    @Override
    public final void onAfterTextChanged(String s) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 286)) {
            PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 286);
            return;
        }
        // Length must equal 6 exactly: pasting 16 digits at once skips this, sends no lookup,
        // leaves bankInfoRequested false, and the branch below enables next.
        if (s.length() == 6 && !creator.fragment.bankInfoRequested) {
            new CardBinRequest(s).enqueue(creator.fragment, 1);
            creator.fragment.bankInfoRequested = true;
        }
        if (s.length() < 6) {
            // Going below six characters also allows a fresh lookup when the sixth character is
            // typed again.
            creator.fragment.hideBankTips();
            creator.fragment.bankInfoRequested = false;
        }
        if (s.length() >= 12) {
            // cannotKnowBank only matters when a lookup was sent: with 12 characters after a
            // 118050 failure next stays disabled, and after a success it is enabled.
            if (creator.fragment.bankInfoRequested) {
                creator.fragment.nextButton.setEnabled(creator.fragment.cannotKnowBank ? false : true);
            } else {
                creator.fragment.nextButton.setEnabled(true);
            }
        } else {
            creator.fragment.nextButton.setEnabled(false);
        }
    }
}
