/*
 * Lets the bridge hand an unsubscribe request, with its event name and payload, to the activity.
 */
package com.meituan.android.mtnb.message;

/**
 * An activity that handles a page's message unsubscription; false reports failure to the page.
 */
public interface MessageUnsubscribeListener {
    boolean onUnsubscribe(String event, String payload);
}
