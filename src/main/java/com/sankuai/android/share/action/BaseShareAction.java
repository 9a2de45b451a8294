/*
 * Gives each share channel action a stored Context to work with. Subclasses supply onShare from
 * ShareCallback.
 */
package com.sankuai.android.share.action;

import android.content.Context;

import com.sankuai.android.share.interfaces.ShareCallback;

/**
 * share action 基类
 */
public abstract class BaseShareAction implements ShareCallback {
    Context context;

    public BaseShareAction(Context context) {
        this.context = context;
    }
}
