/*
 * Lets an implementer supply a label string and a matching UserInfo.
 */
package com.dianping.judas.interfaces;

import com.dianping.widget.view.UserInfo;

public abstract interface GATrackable {
    String getGAString();

    UserInfo getGAUserInfo();
}
