/*
 * Shows a title and value row whose value area switches between a text view and a progress bar.
 * The value is set in one of two modes. setContentText fills it and disables the text view.
 * setContentTextHint shows a hint, enables it and registers this item as its click listener, so a
 * tap is forwarded to the ContentClickListener taken from the Context at inflation. showProgress
 * and showContent toggle the two views, and both value setters end by showing the text. Each
 * method first defers to PatchProxy when quickRedirect is set and supports the method's id.
 */
package com.meituan.android.wallet.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletSimpleTextItem extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    protected TextView contentView;
    /**
     * This is set from the constructing Context. That Context has to implement
     * ContentClickListener, or the cast in inflateLayout throws ClassCastException.
     */
    private ContentClickListener contentClickListener;
    protected ProgressBar progressBar;
    protected TextView titleView;

    public interface ContentClickListener {
        void onContentClick();
    }

    public WalletSimpleTextItem(Context context) {
        super(context);
        inflateLayout(context);
    }

    public WalletSimpleTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public WalletSimpleTextItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    private View inflateLayout(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 5873)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 5873);
        }
        View view = createView(context);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.contentView = (TextView) view.findViewById(R.id.content_text);
        this.progressBar = (ProgressBar) view.findViewById(R.id.content_progress);
        // The hosting activity receives clicks on the content text
        this.contentClickListener = (ContentClickListener) context;
        return view;
    }

    private View createView(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 5881)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 5881);
        }
        return LayoutInflater.from(context).inflate(R.layout.wallet__simple_text_item, this);
    }

    public void setTitleName(int nameId) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(nameId)}, this, quickRedirect, false, 5874)) {
            if (this.titleView != null) {
                // Takes a string resource id, not text.
                this.titleView.setText(nameId);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(nameId)}, this, quickRedirect, false, 5874);
        }
    }

    public void setContentText(String text) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 5875)) {
            PatchProxy.accessDispatchVoid(new Object[]{text}, this, quickRedirect, false, 5875);
        } else if (this.contentView != null) {
            this.contentView.setText(text);
            showContent();
            // A disabled view does not call its OnClickListener. Once a value is shown, taps stop
            // reaching the listener even if setContentTextHint registered it earlier.
            this.contentView.setEnabled(false);
        }
    }

    public final void clearContentText() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5876)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5876);
        } else if (this.contentView != null) {
            this.contentView.setText("");
        }
    }

    public void setContentTextHint(String text) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 5877)) {
            PatchProxy.accessDispatchVoid(new Object[]{text}, this, quickRedirect, false, 5877);
        } else if (this.contentView != null) {
            // Clearing the text first lets the hint appear, since TextView shows a hint only while
            // its text is empty.
            this.contentView.setText("");
            this.contentView.setHint(text);
            showContent();
            this.contentView.setEnabled(true);
            this.contentView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 5878)) {
            // Only contentView registers this listener, and the id check keeps any other view from
            // triggering onContentClick.
            if (v.getId() == R.id.content_text && this.contentClickListener != null) {
                this.contentClickListener.onContentClick();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 5878);
        }
    }

    private void showContent() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5879)) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the text takes the space the progress bar
            // leaves. Neither view is null-checked, so the layout must contain both.
            this.contentView.setVisibility(0);
            this.progressBar.setVisibility(8);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5879);
    }

    public final void showProgress() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5880)) {
            // This mirrors showContent for a value that is still loading. setContentText or
            // setContentTextHint switches back.
            this.progressBar.setVisibility(0);
            this.contentView.setVisibility(8);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5880);
    }
}
