/*
 * A radio button used as a tab: while checked, it fills a strip tabLineHeight pixels tall across
 * its bottom edge with linePaint. initAttributes reads the strip height, the strip colour and the
 * normal and selected text colours from XML attributes. refreshDrawableState invalidates just that
 * strip, so it is redrawn when the checked state changes. Each method first hands the call to
 * PatchProxy if a redirect is installed and reports support for that method's index.
 */
package com.meituan.passport.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.meituan.passport.R;
import com.meituan.passport.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabItemView extends RadioButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint linePaint;
    private int tabLineHeight;

    /**
     * Only this constructor skips initAttributes, so tabLineHeight stays 0 and linePaint stays
     * null, and onDraw never draws the strip.
     */
    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initAttributes(attrs);
    }

    /**
     * When attrs is null nothing is read, which leaves the same state as the one-argument
     * constructor.
     */
    private void initAttributes(AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 3159)) {
            PatchProxy.accessDispatchVoid(new Object[]{attrs}, this, changeQuickRedirect, false, 3159);
        } else if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabItemView);
            // The height falls back to the passport_tab_line_height dimension resource when the
            // attribute is absent.
            tabLineHeight = a.getDimensionPixelSize(R.styleable.TabItemView_passportTabLineHeight, getResources().getDimensionPixelSize(R.dimen.passport_tab_line_height));
            int lineColor = a.getColor(R.styleable.TabItemView_passportTabColor, PassportUtils.getAccentColor(getContext()));
            int textColorNormal = a.getColor(R.styleable.TabItemView_PassportTabTextColor, getResources().getColor(R.color.passport_black2));
            int textColorSelected = a.getColor(R.styleable.TabItemView_PassportTabTextSelectedColor, PassportUtils.getThemeColor(getContext(), R.attr.passportTabTextColor ));
            // Text colour switches with the button's state, between the selected and normal
            // colours read above.
            setTextColor(PassportUtils.createColorStateList(textColorSelected, textColorNormal));
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.FILL);
            // The TypedArray is only recycled after every value has been read from it.
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 3160)) {
			PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 3160);
		} else {
			super.onDraw(canvas);
			// This second check lets a redirect replace only the strip drawing while the base text
			// and button drawing above still run.
			if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 3161)) {
				PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 3161);
				return;
			}
			// For a view 100 px tall with tabLineHeight 4, the strip covers y from 96 to 100
			// across the full width.
			if (tabLineHeight > 0 && isChecked()) {
				canvas.drawRect(0F, getHeight() - tabLineHeight, getWidth(), getHeight(), linePaint);
			}
		}
	}

    @Override
    public void refreshDrawableState() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3162)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3162);
        } else {
            super.refreshDrawableState();
            // redraw the tab line area along with the state change
            invalidate(new Rect(0, getHeight() - tabLineHeight, getWidth(), getHeight()));
        }
    }
}
