/*
 * Limits the inherited clear-button field to amount input by replacing the base text watcher.
 * After each edit the watcher cuts the integer part to six characters and the fraction to two. It
 * puts a 0 in front when the text starts with a dot, then runs the base onTextUpdated so the clear
 * icon and the listener stay current.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditTextWithPrecision extends EditTextWithClearButton {
    public static ChangeQuickRedirect precisionQuickRedirect;

    public EditTextWithPrecision(Context context) {
        super(context);
    }

    public EditTextWithPrecision(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditTextWithPrecision(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void initTextWatcher() {
        if (precisionQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, precisionQuickRedirect, false, 5885)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, precisionQuickRedirect, false, 5885);
        } else {
            addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void afterTextChanged(Editable editable) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 5883)) {
                        PatchProxy.accessDispatchVoid(new Object[]{editable}, this, changeQuickRedirect, false, 5883);
                        return;
                    }
                    if (editable != null) {
                        String text = editable.toString();
                        int i = 0;
                        // At most 6 integer digits and 2 decimal places
                        if (text.contains(".")) {
                            // The dot is escaped because split takes a regex. Example: 1234567.891
                            // splits into 1234567 and 891; the integer part is cut to 123456, then
                            // the fraction check trims the text to 123456.89.
                            String[] split = text.split("\\.");
                            // String.split drops trailing empty parts, so text such as 12. yields
                            // one part and a fraction length of 0.
                            int length = split.length > 1 ? split[1].length() : 0;
                            if (split.length > 1 && split[0].length() > 6) {
                                // Deletes from index 6 up to the dot, keeping the first six
                                // integer characters; editing the Editable here runs this watcher
                                // again on the shorter text, which then passes unchanged.
                                EditTextWithPrecision.this.deleteRange(editable, 6, editable.toString().indexOf("."));
                            }
                            i = length;
                        } else if (editable.toString().length() > 6) {
                            // Without a dot, anything past six characters is removed, so 1234567
                            // becomes 123456.
                            EditTextWithPrecision.this.deleteRange(editable, 6, editable.toString().length());
                        }
                        if (i > 2) {
                            // Keeps the dot plus two characters after it; the dot's index is read
                            // again from the current text because the integer cut may have moved
                            // it.
                            EditTextWithPrecision.this.deleteRange(editable, editable.toString().indexOf(".") + 2 + 1, editable.toString().length());
                        }
                        String fixedText = editable.toString();
                        if (EditTextWithPrecision.precisionQuickRedirect != null && PatchProxy.isSupport(new Object[]{fixedText}, EditTextWithPrecision.this, EditTextWithPrecision.precisionQuickRedirect, false, 5887)) {
                            PatchProxy.accessDispatchVoid(new Object[]{fixedText}, EditTextWithPrecision.this, EditTextWithPrecision.precisionQuickRedirect, false, 5887);
                        } else if (fixedText.startsWith(".")) {
                            // Example: .5 becomes 0.5. setText runs this watcher again, which
                            // finds nothing to change, and the cursor is then moved back to the
                            // end.
                            fixedText = "0" + fixedText;
                            EditTextWithPrecision.this.setText(fixedText);
                            EditTextWithPrecision.this.setSelection(fixedText.length());
                        }
                    }
                    EditTextWithPrecision.this.onTextUpdated();
                }

                public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
        }
    }

    /**
     * Removes characters from index i up to, but not including, i2 of the live Editable, so the
     * field updates in place.
     */
    public final void deleteRange(Editable editable, int i, int i2) {
        if (precisionQuickRedirect != null && PatchProxy.isSupport(new Object[]{editable, new Integer(i), new Integer(i2)}, this, precisionQuickRedirect, false, 5886)) {
            PatchProxy.accessDispatchVoid(new Object[]{editable, new Integer(i), new Integer(i2)}, this, precisionQuickRedirect, false, 5886);
        } else {
            editable.delete(i, i2);
        }
    }
}
