/*
 * Single static helper; the private constructor keeps the class from being instantiated.
 */
package com.sankuai.meituan.retrofit2;

import java.util.Locale;

final class CharacterUtil {

    private CharacterUtil() {
    }

    /** Formats with the US locale, so digits and hex stay ASCII whatever the device locale. */
    static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
