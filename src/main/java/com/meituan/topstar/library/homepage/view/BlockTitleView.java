/*
 * Block header view. It inflates the block-title layout into itself and, when built from XML,
 * applies the icon, title text and arrow visibility given as styled attributes. All three
 * constructors go through initAttributes, so a view created in code keeps whatever the layout
 * defines.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

public class BlockTitleView extends FrameLayout {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    public BlockTitleView(Context context) {
        super(context);
        // No attribute set exists here, so only the layout is inflated.
        initAttributes(null);
    }

    public BlockTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet);
    }

    public BlockTitleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attributeSet) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{attributeSet}, this, patchRedirect, false, 12505)) {
            PatchProxy.accessDispatchVoid(new Object[]{attributeSet}, this, patchRedirect, false, 12505);
        } else {
            inflate(getContext(), AppResources.LayoutRes.hotel_topstar_main_page_block_title, this);

            if (attributeSet != null) {
                TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AppResources.StyleableRes.BlockTitleView);
                // A resource id of 0 means the attribute was not set; the checks below then leave
                // the layout's own icon or text in place.
                int iconRes = typedArray.getResourceId(AppResources.StyleableRes.BlockTitleView_title_icon, 0);
                int titleRes = typedArray.getResourceId(AppResources.StyleableRes.BlockTitleView_title_title, 0);
                // The arrow stays visible unless the attribute is explicitly false.
                boolean showArrow = typedArray.getBoolean(AppResources.StyleableRes.BlockTitleView_title_arrow, true);

                // These lookups expect icon, title and arrow views in the layout; a missing one
                // fails only when its attribute is then applied.
                ImageView iconView = (ImageView) findViewById(AppResources.IdRes.icon);
                TextView titleView = (TextView) findViewById(AppResources.IdRes.title);
                View arrowView = findViewById(AppResources.IdRes.arrow);

                if (iconRes > 0) {
                    iconView.setImageResource(iconRes);
                }

                if (titleRes > 0) {
                    titleView.setText(titleRes);
                }

                if (!showArrow) {
                    // INVISIBLE rather than GONE keeps the space the arrow takes in the layout.
                    arrowView.setVisibility(View.INVISIBLE);
                }

                // Returns the TypedArray to the framework; it must not be read after this.
                typedArray.recycle();
            }
        }
    }
}
