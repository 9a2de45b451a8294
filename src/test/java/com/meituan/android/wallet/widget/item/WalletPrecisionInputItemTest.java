/*
 * Checks how WalletPrecisionInputItem trims amounts typed into its inner EditText, reading each
 * result back through getContentText.
 */
package com.meituan.android.wallet.widget.item;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.meituan.android.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletPrecisionInputItemTest {

    /**
     * Types text into the item's content field and returns what the item keeps. The same item is
     * reused, so each call replaces the previous text.
     */
    private static String typed(WalletPrecisionInputItem item, String text) {
        EditText editText = item.findViewById(R.id.content_edittext);
        editText.setText(text);
        return item.getContentText();
    }

    /** The withdraw/top-up amount field keeps at most 6 integer digits and 2 decimals, and a leading point becomes "0.". */
    @Test
    public void amountIsCutToSixDigitsAndTwoDecimals() {
        WalletPrecisionInputItem item = new WalletPrecisionInputItem(RuntimeEnvironment.getApplication());
        assertEquals("12.5", typed(item, "12.5"));
        assertEquals("12.34", typed(item, "12.345"));
        assertEquals("123456", typed(item, "1234567"));
        // Both limits apply at once: 1234567.891 loses its seventh integer digit and its third
        // decimal, giving 123456.89.
        assertEquals("123456.89", typed(item, "1234567.891"));
        assertEquals("0.5", typed(item, ".5"));
        // A trailing point is left as typed rather than dropped.
        assertEquals("1.", typed(item, "1."));
    }
}
