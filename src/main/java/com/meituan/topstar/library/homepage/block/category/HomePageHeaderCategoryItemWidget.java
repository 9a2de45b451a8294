/*
 * Compound view for one header button. It inflates the item layout into itself and, when XML
 * attributes are given, reads an icon and a text resource id from its styleable. Those ids are
 * applied to the inner image and text views. All three constructors funnel into the same setup, so
 * instances created in code get the layout but no icon, no text and no vertical orientation.
 */
package com.meituan.topstar.library.homepage.block.category;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;

/**
 * 头部按钮共用的样式CustomView
 */
public class HomePageHeaderCategoryItemWidget extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int contentResId;
    private int iconResId;

    public HomePageHeaderCategoryItemWidget(Context context) {
        super(context);
        applyAttributes(null);
    }

    public HomePageHeaderCategoryItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public HomePageHeaderCategoryItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect,false,12357)) {
            PatchProxy.accessDispatchVoid(new Object[]{attrs},this,changeQuickRedirect,false,12357);
        }else {
            // Inflating with this as root attaches the item layout as children, which the
            // findViewById lookups below depend on.
            inflate(getContext(), R.layout.hotel_topstar_main_page_head_category_item, this);
            if (attrs != null) {
                setOrientation(LinearLayout.VERTICAL);

                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomePageHeaderCategoryItemWidget);

                // Zero means the attribute is absent, and the checks below then leave the layout's
                // own image or text in place.
                iconResId = typedArray.getResourceId(R.styleable.HomePageHeaderCategoryItemWidget_icon, 0);
                contentResId = typedArray.getResourceId(R.styleable.HomePageHeaderCategoryItemWidget_content, 0);
                ImageView imageView = (ImageView) findViewById(R.id.item_image);
                TextView content = (TextView) findViewById(R.id.item_content);
                if (iconResId > 0) {
                    imageView.setImageResource(iconResId);
                }
                if (contentResId > 0) {
                    content.setText(contentResId);
                }
                // The array is recycled only after both ids are read, returning it to the
                // framework for reuse.
                typedArray.recycle();
            }
        }
    }
}
