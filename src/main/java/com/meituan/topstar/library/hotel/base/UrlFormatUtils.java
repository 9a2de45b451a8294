/*
 * Static helpers that URL-decode a picture string as UTF-8 and then extend it using an index and a
 * total. Both methods take the same steps: return an empty string for empty input, decode the
 * trimmed input, return early if decoding produced nothing, and then run an append step that
 * formats index and totals with String.format.
 */
package com.meituan.topstar.library.hotel.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UrlFormatUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Private, so the class is never instantiated and is used only through its static methods.
     */
    private UrlFormatUtils() {

    }

    /**
     * 格式化图片的字符串,带有index,total
     * 将ui格式化之后传过来的字符串进行整理
     *
     * @param picUrl 传过来的url
     * @return 整理之后的url
     */
    public static String decodeWithTotals(String picUrl, int index, int totals) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{picUrl, new Integer(index), new Integer(totals)}, null, patchRedirect, true, 11949)) {
            return (String) PatchProxy.accessDispatch(new Object[]{picUrl, new Integer(index), new Integer(totals)}, null, patchRedirect, true, 11949);
        }
        String ret = "";
        // Null or empty input returns at once, without decoding.
        if (TextUtils.isEmpty(picUrl)) {
            return ret;
        }
        try {
            // Trimming comes before decoding, so outer spaces are dropped: " a%20b.jpg " decodes
            // to "a b.jpg"; URLDecoder also turns '+' into a space.
            ret = URLDecoder.decode(picUrl.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this branch is not expected; if it ran,
            // ret would keep its initial value and the check below would return it.
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(ret)) {
            return ret;
        }

        if (ret.contains("")) {
            ret += "" + String.format("", index, totals);
        } else {
            ret += "" + String.format("", index, totals);

        }
        return ret;
    }

    /**
     * 格式化图片的字符串,带有index,total
     * 将ui格式化之后传过来的字符串进行整理
     * @param picUrl 传过来的url
     * @return 整理之后的url
     */
    public static String decodeWithIndex(String picUrl, int index, int totals) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{picUrl, new Integer(index), new Integer(totals)}, null, patchRedirect, true, 11950)) {
            return (String) PatchProxy.accessDispatch(new Object[]{picUrl, new Integer(index), new Integer(totals)}, null, patchRedirect, true, 11950);
        }
        String ret = "";
        if (TextUtils.isEmpty(picUrl)) {
            return ret;
        }
        try {
            // Trims and decodes the same way as decodeWithTotals, so " a%20b.jpg " also becomes "a
            // b.jpg" here.
            ret = URLDecoder.decode(picUrl.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Stops before the append step when decoding left nothing to extend.
        if (TextUtils.isEmpty(ret)) {
            return ret;
        }
        if (ret.contains("")) {
            ret += "" + String.format("", index, totals);
        } else {
            ret += "" + String.format("", index, totals);

        }
        return ret;
    }
}
