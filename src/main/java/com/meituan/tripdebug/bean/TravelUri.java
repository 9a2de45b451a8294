/*
 * Serializable description of one page: its names, package info, sample urls, and its required and
 * optional query parameters, each a name, value and description.
 */
package com.meituan.tripdebug.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TravelUri implements Serializable {
    public List<TravelUriParam> necessaryQuerys;
    public List<TravelUriParam> selectableQuerys;
    public String packageInfo;
    public String pageName;
    public String name;
    public List<String> urls;

    @Keep
    public class TravelUriParam implements Serializable {
        public String name;
        public String value;
        public String desc;
    }
}
