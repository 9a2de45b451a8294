/*
 * Interface a title bar implements so web content can set its title, progress and visibility, and
 * its left, right, menu and center buttons. Each button has two setters. One takes text, an image
 * URL, a hidden flag and a listener, matching ComplexButton.setContent. The other takes a bitmap
 * and a listener, matching setImageContent.
 */
package com.dianping.titans.ui;

import android.graphics.Bitmap;
import android.view.View;

import org.json.JSONObject;

public interface TitleBarView {
    void setWebTitle(String title);
    void setLeftVisible(boolean visible);
    void setRightVisible(boolean visible);
    void setLeftTextButton(String text, String imageUrl, boolean hidden, View.OnClickListener listener);
    void setLeftImageButton(Bitmap bitmap, View.OnClickListener listener);
    void setRightImageButton(Bitmap bitmap, View.OnClickListener listener);
    void setRightTextButton(String text, String imageUrl, boolean hidden, View.OnClickListener listener);
    void setMenuImageButton(Bitmap bitmap, View.OnClickListener listener);
    void setMenuTextButton(String text, String imageUrl, boolean hidden, View.OnClickListener listener);
    void setTitleContentParams(JSONObject params);
    void setProgress(int progress);
    void setCenterImageButton(Bitmap bitmap, View.OnClickListener listener);
    void setCenterTextButton(String text, String imageUrl, boolean hidden, View.OnClickListener listener);
}
