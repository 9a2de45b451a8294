/*
 * Turns a stored Event into a form ready for reporting. The name, location and sequence number are
 * copied across, the val JSON text is expanded into a map, and a missing time is replaced with the
 * current time. All of this happens in the constructor, which calls the setters one after another.
 */
package com.meituan.android.common.analyse.mtanalyse.bean;

import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nm;
    private String loc;
    private int tm;
    private HashMap<String, Object> val;
    private Long seq;

    public EventWrapper(Event event) {
        setNm(event.getNm());
        setVal(event.getVal());
        // Time is kept in whole seconds, so with no stored time the current milliseconds are
        // divided by 1000; for example, 12345678 ms gives 12345.
        setTm(event.getTm() == null ? (int) (System.currentTimeMillis() / 1000) : event.getTm());
        setLoc(event.getLoc());
        // seq is taken from the Event's id, so it is null for an event built without one.
        setSeq(event.getId());
    }

    public Long getSeq() {
        return seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public HashMap<String, Object> getVal() {
        return val;
    }

    /**
     * Always replaces the map with a new one. Null or empty text gives an empty map, and so does
     * text that fails to parse, because the JSONObject constructor throws before any entry is
     * added. Each top-level key maps to the value JSONObject holds, so nested objects stay as
     * JSONObject or JSONArray.
     */
    public void setVal(String val) {
        // If a redirect is installed and PatchProxy reports support for this method id, the call
        // is handed to PatchProxy and the body below does not run; the same guard opens the
        // methods in the other files.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val}, this, changeQuickRedirect, false, 1195)) {
            PatchProxy.accessDispatchVoid(new Object[]{val}, this, changeQuickRedirect, false, 1195);
            return;
        }
        this.val = new HashMap<>();
        if (!TextUtils.isEmpty(val)) {
            try {
                JSONObject jsonObject = new JSONObject(val);
                Iterator<String> keys = jsonObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        this.val.put(key, jsonObject.get(key));
                    }
                }
            } catch (JSONException e) {
                //do nothing
            }
        }
    }

    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

}
