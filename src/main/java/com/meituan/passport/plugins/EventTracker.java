package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a positional argument list into a keyed event record of cid, act, lab and val, skipping
 * null entries. The public varargs form maps positions to names and hands off to the private
 * five-argument form.
 */
public final class EventTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void trackEvent(String... args) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 2927)) {
            PatchProxy.accessDispatchVoid(new Object[]{args}, this, changeQuickRedirect, false, 2927);
        } else {
            String name = null;
            // Missing positions become null, so trackEvent("a", "b") gives cid "a" and act "b" and
            // leaves lab and val null. Arguments past the fourth are ignored, and name stays null.
            String cid = args.length > 0 ? args[0] : null;
            String act = args.length > 1 ? args[1] : null;
            String lab = args.length > 2 ? args[2] : null;
            String val = args.length > 3 ? args[3] : null;
            trackEvent(name, cid, act, lab, val);
        }

    }

    private void trackEvent(String name, String cid, String act, String lab, String val) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name, cid, act, lab, val}, this, changeQuickRedirect, false, 2928)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, cid, act, lab, val}, this, changeQuickRedirect, false, 2928);
        } else {
            // the collected fields are not passed on anywhere
            Map<String, String> data = new HashMap<>();
            // Null fields are left out of the map rather than stored as null.
            if (cid != null) {
                data.put("cid", cid);
            }
            if (act != null) {
                data.put("act", act);
            }
            if (lab != null) {
                data.put("lab", lab);
            }
            if (val != null) {
                data.put("val", val);
            }
        }

    }
}
