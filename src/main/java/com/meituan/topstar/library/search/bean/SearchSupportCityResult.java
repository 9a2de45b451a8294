/*
 * Gson-mapped response for the supported-city request: code and data are filled from the JSON keys
 * of the same names, and @Keep holds the class so its fields survive shrinking for reflection.
 */
package com.meituan.topstar.library.search.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class SearchSupportCityResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<SearchCityInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<SearchCityInfo> getData() {
        return data;
    }

    public void setData(List<SearchCityInfo> data) {
        this.data = data;
    }
}
