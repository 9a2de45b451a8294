/*
 * An outgoing request body, filled only through the two setters and written to JSON under the keys
 * "content" and "contactMethod"; it has no getters.
 */
package com.meituan.topstar.library.mine.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The body of a feedback post: the text and how to reach its writer.
 */
@Keep
public class FeedbackBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("content")
    private String content;
    /**
     * A field left unset stays null, and Gson by default leaves null fields out of the JSON it
     * writes.
     */
    @SerializedName("contactMethod")
    private String contactMethod;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContactMethod(String contactMethod) {
        this.contactMethod = contactMethod;
    }
}
