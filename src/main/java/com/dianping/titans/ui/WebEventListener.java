/*
 * Three callbacks, one each for back, forward and reload navigation.
 */
package com.dianping.titans.ui;

public interface WebEventListener {
    public void onBack();
    public void onForward();
    public void onReload();
}
