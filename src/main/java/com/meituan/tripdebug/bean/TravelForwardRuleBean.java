/*
 * Serializable, read-only model of one forward rule: a title plus url entries, each giving one
 * source string, a description and a list of target strings.
 */
package com.meituan.tripdebug.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class TravelForwardRuleBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private List<UrlBean> urls;

    public String getTitle() {
        return title;
    }

    public List<UrlBean> getUrls() {
        return urls;
    }

    /**
     * UrlBean is a non-static inner class, so each instance holds a reference to an enclosing
     * TravelForwardRuleBean and cannot be created without one.
     */
    @Keep
    public class UrlBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String from;
        private String desc;
        private List<String> to;

        public String getDesc() {
            return desc;
        }

        public String getFrom() {
            return from;
        }

        public List<String> getTo() {
            return to;
        }

    }
}
