/*
 * Reformats a card number EditText into groups of four digits separated by spaces while the user
 * types, and caps the digit count. formatCardNumber reads the cursor and text, then strips the
 * spaces. It then runs three independent checks: too many digits, a run of five digits, and a
 * cursor just after a space. Each check that fires rewrites the field through setTextKeepCursor,
 * which inserts the spaces via formatWithSpaces and then places the cursor. findFiveDigitIndex and
 * matchesPattern detect text that has not yet been regrouped, and all editing state lives in the
 * EditText itself.
 */
package com.meituan.android.pay.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

/**
 * 信用卡号自动格式化, 每隔4个字符加一个空格
 */

public final class CardNumberFormatter {
    /**
     * When non-null, each method first hands its arguments and its numeric id to PatchProxy; if
     * isSupport accepts, the dispatched result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 处理带空格的格式化, 每4位空一格, 保持光标显示尽量在处理前光标相对位置
     */
    public static void formatCardNumber(final EditText editCardNumber, int cardLength) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editCardNumber, new Integer(cardLength)},
                null, changeQuickRedirect, true, 4418)) {
            PatchProxy.accessDispatchVoid(new Object[]{editCardNumber, new Integer(cardLength)}, null,
                    changeQuickRedirect, true, 4418);
            return;
        }
        final int cursorStartPosition = editCardNumber.getSelectionStart();
        Editable orignal = editCardNumber.getEditableText();
        String subSequence = orignal.subSequence(0, cursorStartPosition).toString();
        String editTextString = orignal.toString().replace(" ", "");
        // The search runs on the text with its spaces, so a hit means digits were typed into an
        // already full group; e.g. "1234 56789" gives 5.
        int firstIndex = findFiveDigitIndex(orignal.toString());
        // 超过最大长度时截断
        if (cardLength >= 0 && editTextString.length() > cardLength) {
            editTextString = editTextString.substring(0, cardLength);
            setTextKeepCursor(editCardNumber, editTextString, cursorStartPosition);
        }
        // 出现连续五位数字时重新格式化, 光标在第五位及之后则后移一位
        if (firstIndex != -1) {
            // Typing "9" at the end of "1234 5678" leaves the cursor at 10, which is not below 5 +
            // 4, so it moves to 11, the end of "1234 5678 9".
            if (cursorStartPosition < firstIndex + 4) {
                setTextKeepCursor(editCardNumber, editTextString, cursorStartPosition);
            } else {
                setTextKeepCursor(editCardNumber, editTextString, cursorStartPosition + 1);
            }
        }

        // 光标处于空格位后面的处理
        if (subSequence.toString().endsWith(" ")) {
            setTextKeepCursor(editCardNumber, editTextString, cursorStartPosition - 1);
        }
    }

    /**
     * 返回第一个五位数连续数字的第一个数的索引值, 没有则返回-1
     */
    private static int findFiveDigitIndex(String cardNumber) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cardNumber}, null, changeQuickRedirect,
                true, 4419)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{cardNumber}, null, changeQuickRedirect, true,
                    4419);
        }
        int result = -1;
        // Each window is a five-character substring, so the lookarounds see nothing outside it and
        // a match just means all five characters are digits; text shorter than five gives -1.
        for (int index = 0; index + 4 < cardNumber.length(); index++) {
            String temp = cardNumber.substring(index, index + 5);
            if (matchesPattern(temp, "(?<!\\d)\\d{5}(?!\\d)")) {
                result = index;
                break;
            }
        }
        return result;
    }

    private static boolean matchesPattern(String content, String regex) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content, regex}, null,
                changeQuickRedirect, true, 4420)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content, regex}, null, changeQuickRedirect, true,
                    4420);
        }
        return !TextUtils.isEmpty(content) && Pattern.compile(regex).matcher(content).find();
    }

    public static String formatWithSpaces(String unformatted) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{unformatted}, null, changeQuickRedirect,
                true, 4421)) {
            return (String) PatchProxy.accessDispatch(new Object[]{unformatted}, null, changeQuickRedirect, true, 4421);
        }
        // Appends a space after each run of four digits unless that run ends the string:
        // "1234567890" becomes "1234 5678 90", and "12345678" becomes "1234 5678" with no trailing
        // space.
        return unformatted.replaceAll("\\d{4}(?!$)", "$0 ");
    }

    private static void setTextKeepCursor(EditText editText, String content, int cursorPosition) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{editText, content, new Integer(cursorPosition)}, null, changeQuickRedirect, true, 4422)) {
            PatchProxy.accessDispatchVoid(new Object[]{editText, content, new Integer(cursorPosition)}, null,
                    changeQuickRedirect, true, 4422);
            return;
        }
        String formatted = formatWithSpaces(content);
        editText.setText(formatted);
        // A cursor at zero, or at or past the end, goes to the end; inside the text, a cursor
        // right after a space steps back one, e.g. position 5 in "1234 5678" becomes 4.
        if (cursorPosition > 0 && cursorPosition < formatted.length()) {
            if (formatted.charAt(cursorPosition - 1) == ' ') {
                editText.setSelection(cursorPosition - 1);
            } else {
                editText.setSelection(cursorPosition);
            }
        } else {
            editText.setSelection(formatted.length());
        }
    }
}
