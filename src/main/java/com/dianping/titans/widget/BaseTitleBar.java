/*
 * Builds two rows in a vertical layout. The first is a bar 44 dip tall holding the left, close,
 * title, second-right and right buttons; the second is a 2 dip horizontal progress bar that starts
 * hidden. The title view comes from the subclass's createItem and takes all the width the buttons
 * leave. Public setters route each call to one ComplexButton: setContent turns a resource id or
 * URL into an image URL, and setText applies text with color and size. flag shows or hides the two
 * right buttons together.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.utils.DisplayUtils;

import org.json.JSONObject;

/**
 * Title bar of a web page: left and close buttons, the title item made by createItem, two right
 * buttons, and a thin progress bar below.
 */
public abstract class BaseTitleBar extends LinearLayout {

    public interface TitleItem {
        void setTitleText(String title);

        String getTitleText();

        int getCalculatedWidth();

        void setTitleContentParams(JSONObject params);
    }

    public interface OnTitleBarEventListener {
        void onEvent(JSONObject event);
    }

    /**
     * Set by setOnTitleBarEventListener and left for subclasses to use; this class never calls it.
     */
    protected OnTitleBarEventListener titleClickListener;
    private final LinearLayout bar;
    private final ComplexButton leftButton;
    private final ComplexButton closeButton;
    private final ComplexButton secondRightButton;
    private final ComplexButton rightButton;
    private final TitleItem titleItem;
    private final ProgressBar progressBar;
    /**
     * Mirrors the last setFlag call; true means the right-hand buttons are shown.
     */
    private boolean flag = true;

    public BaseTitleBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ComplexButton(context);
        closeButton = new ComplexButton(context);
        secondRightButton = new ComplexButton(context);
        rightButton = new ComplexButton(context);
        // createItem runs inside this constructor, before a subclass's own field initializers have
        // run, so it must not depend on them. Its result must also be a View, since it is cast to
        // View below.
        titleItem = createItem();
        FrameLayout titleFrame = new FrameLayout(context);
        titleFrame.addView((View) titleItem, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The 44 dip value serves both as the minimum width of the left and right buttons and as
        // the bar's height.
        int buttonWidth = DisplayUtils.dip2px(context, 44);
        bar.addView(leftButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(closeButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A width of 0 with weight 1 gives the title frame all the width the buttons leave over,
        // and the title is centred inside that frame.
        bar.addView(titleFrame, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(secondRightButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(rightButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftButton.setMinimumWidth(buttonWidth);
        rightButton.setMinimumWidth(buttonWidth);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonWidth));
        // The horizontal style makes setProgress draw a filled bar; it stays hidden until
        // showProgressBar(true).
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 2)));
    }

    public abstract TitleItem createItem();

    public void setOnTitleBarEventListener(OnTitleBarEventListener listener) {
        this.titleClickListener = listener;
    }

    public void showTitleBar(boolean show) {
        // Hides only the button row; the progress bar below keeps its own visibility.
        bar.setVisibility(show ? VISIBLE : GONE);
    }

    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setWebTitle(String title) {
        titleItem.setTitleText(title);
    }

    public String getWebTitle() {
        return titleItem.getTitleText();
    }

    public void setTitleContentParams(JSONObject params) {
        titleItem.setTitleContentParams(params);
    }

    /**
     * icon: a drawable resource id (0 = none) or an image URL.
     */
    public void setLeftButton(String text, Object icon, boolean hidden, OnClickListener listener) {
        setContent(leftButton, text, icon, hidden, listener);
    }

    public void setCloseButton(String text, Object icon, boolean hidden, OnClickListener listener) {
        setContent(closeButton, text, icon, hidden, listener);
    }

    public void setRightButton(String text, Object icon, boolean hidden, OnClickListener listener) {
        setContent(rightButton, text, icon, hidden, listener);
    }

    public void setSecondRightButton(String text, Object icon, boolean hidden, OnClickListener listener) {
        setContent(secondRightButton, text, icon, hidden, listener);
    }

    public void setLeftButton(Bitmap icon, OnClickListener listener) {
        leftButton.setImageContent(icon, listener);
    }

    public void setRightButton(Bitmap icon, OnClickListener listener) {
        rightButton.setImageContent(icon, listener);
    }

    /**
     * Both setImageButton and setTextButton fill the second right button, so the last call of
     * either one decides what it shows.
     */
    public void setImageButton(Bitmap icon, OnClickListener listener) {
        secondRightButton.setImageContent(icon, listener);
    }

    public void setTextButton(Bitmap icon, OnClickListener listener) {
        secondRightButton.setImageContent(icon, listener);
    }

    public void setLeftButton(String text, int color, int size, OnClickListener listener) {
        setText(leftButton, text, color, size, listener);
    }

    public void setRightButton(String text, int color, int size, OnClickListener listener) {
        setText(rightButton, text, color, size, listener);
    }

    public void setImageButton(String text, int color, int size, OnClickListener listener) {
        setText(secondRightButton, text, color, size, listener);
    }

    public void setTextButton(String text, int color, int size, OnClickListener listener) {
        setText(secondRightButton, text, color, size, listener);
    }

    /**
     * false hides the right-hand buttons, true shows them again.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        // Only the two right buttons follow the flag; the left button, close button and title keep
        // their visibility.
        int visibility = flag ? VISIBLE : GONE;
        rightButton.setVisibility(visibility);
        secondRightButton.setVisibility(visibility);
    }

    public boolean getFlag() {
        return flag;
    }

    public void performBackClick() {
        // Runs whatever listener the left button holds, as if the user had tapped it.
        leftButton.performClick();
    }

    private void setContent(ComplexButton button, String text, Object icon, boolean hidden, OnClickListener listener) {
        String imageUrl = null;
        if (icon instanceof Integer && (Integer) icon != 0) {
            imageUrl = "android.resource://" + getContext().getPackageName() + "/" + icon;
        } else if (icon instanceof String) {
            imageUrl = (String) icon;
        }
        button.setContent(text, imageUrl, hidden, listener);
    }

    private void setText(ComplexButton button, String text, int color, int size, OnClickListener listener) {
        // Text buttons pass no image URL and are never hidden here. The size is applied only when
        // positive, so 0 keeps the button's current text size.
        button.setContent(text, null, false, listener);
        button.setTextColor(color);
        if (size > 0) {
            button.setTextSize(size);
        }
    }
}
