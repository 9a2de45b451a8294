/*
 * Static helpers that build field maps and send them to MtAnalyzer. "MGE" events carry up to four
 * positional fields, and "MPT" events describe a page view. logEncodedEvent Base64-encodes the
 * bytes of each string and fills val from AnalyseConstants. joinParams builds an
 * underscore-separated string.
 */
package com.meituan.android.paycommon.lib.analyse;

import com.meituan.android.common.analyse.MtAnalyzer;
import com.meituan.android.paycommon.lib.utils.AnalyseConstants;
import com.meituan.android.paycommon.lib.utils.Base64Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logEvent2(String... eventIds) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{eventIds}, null, changeQuickRedirect, true, 2151)) {
            PatchProxy.accessDispatchVoid(new Object[]{eventIds}, null, changeQuickRedirect, true, 2151);
            return;
        }
        // With no ids, no event is sent at all.
        if (eventIds.length == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // cases fall through so that every earlier parameter is recorded too
        switch (eventIds.length) {
            case 4:
                map.put("val", eventIds[3]);
            case 3:
                map.put("lab", eventIds[2]);
            case 2:
                map.put("act", eventIds[1]);
            case 1:
                map.put("cid", eventIds[0]);
        }
        // For example, ("a", "b") sends cid=a and act=b. Five or more ids match no case, so an MGE
        // event is sent with an empty map.
        MtAnalyzer.getInstance().logEvent("MGE", map);
    }

    public static void logEncodedEvent(String... params) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, true, 2153)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, null, changeQuickRedirect, true, 2153);
            return;
        }
        if (params.length == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        switch (params.length) {
            case 3:
                // getBytes uses the platform default charset. One to three params fill the fields
                // from the top case down, and with four or more no case matches, so the map stays
                // empty.
                map.put("lab", Base64Utils.encode(params[2].getBytes()));
            case 2:
                map.put("act", Base64Utils.encode(params[1].getBytes()));
            case 1:
                map.put("cid", Base64Utils.encode(params[0].getBytes()));
                // val is set in the last case, which every length from one to three falls into, so
                // each encoded event carries it.
                map.put("val", AnalyseConstants.eventValue);
        }
        MtAnalyzer.getInstance().logEvent("MGE", map);
    }

    public static void logPageView(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 2154)) {
            PatchProxy.accessDispatchVoid(new Object[]{name}, null, changeQuickRedirect, true, 2154);
            return;
        }
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("type", "page");
        info.put("name", name);
        MtAnalyzer.getInstance().logEvent("MPT", info);
    }

    public static String joinParams(String... params) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, true, 2155)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, true, 2155);
        }
        if (params.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String param : params) {
            // Each param is followed by an underscore, so ("a", "b") yields "a_b_" with a trailing
            // separator, and a null param appends "null".
            sb.append(param).append("_");
        }
        return sb.toString();
    }
}
