/*
 * Plain holder for one stored analytics event with id, nm, loc, val and tm, all reference types so
 * any may be null. EventWrapper reads every field, parsing val as JSON object text and treating a
 * null tm as the current time.
 */
package com.meituan.android.common.analyse.mtanalyse.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class Event {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Long id;
    private String nm;
    private String loc;
    private String val;
    /**
     * Kept as Integer rather than int so an unset time stays distinct from zero.
     */
    private Integer tm;

    public Event() {
    }

    public Event(Long id) {
        this.id = id;
    }

    public Event(Long id, String nm, String loc, String val, Integer tm) {
        this.id = id;
        this.nm = nm;
        this.loc = loc;
        this.val = val;
        this.tm = tm;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public Integer getTm() {
        return tm;
    }

    public void setTm(Integer tm) {
        this.tm = tm;
    }

}
