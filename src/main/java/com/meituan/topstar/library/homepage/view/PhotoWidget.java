/*
 * Image card that shows a network image with an optional title, subtitle and a three-part tag
 * line. Construction inflates the layout chosen by getLayout, which subclasses override, and
 * caches the child views. setData then fills them from a PhotoData, hiding each text view whose
 * string is empty and loading the image at a height derived from its width. The model field is a
 * separate holder that setData neither reads nor writes.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.FontApplier;
import com.meituan.topstar.library.hotel.base.UrlFormatUtils;
import com.meituan.topstar.library.tools.DensityUtils;

/**
 *  图片widget，支持：预览图、描述、标签
 */
public class PhotoWidget extends FrameLayout  {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView titleView;
    private TextView subTitleView;
    private DPNetworkImageView imageView;
    private TextView tagPrefixView;
    private TextView tagView;
    private TextView tagSuffixView;

    /**
     * Only stored and returned by setModel and getModel; the widget's content comes from setData
     * alone.
     */
    private PhotoData model = null;

    private FontApplier fontApplier = new FontApplier();

    public PhotoWidget(Context context) {
        super(context);
        initViews();
    }

    public PhotoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PhotoWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Plain data holder; a null or empty string hides the view it feeds.
     */
    public static final class PhotoData {
        public String title;
        public String subTitle;
        public String imageUrl;
        public int imageWidth;
        public String extra;
        public String desc;
        public String tagPrefix;
        public String tag;
        public String tagSuffix;
        /**
         * Tag background used when the caller sets no colour.
         */
        public int tagColor = Color.BLACK;
        public boolean boldTag = false;
    }

    /**
     * Divides by a fixed constant and truncates: width 341 gives 341 / 1.7045455 ≈ 200.05, so 200.
     * setData computes the image height with the same expression.
     */
    public static int getImageHeight(int width) {
        return (int) (width / 1.7045455F);
    }

    private void initViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12510)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12510);
        } else {
            // getLayout is virtual and runs during the superclass constructor, so an override must
            // not depend on its own subclass fields, which are not yet initialised.
            inflate(getContext(), getLayout(), this);

            titleView = (TextView) findViewById(AppResources.IdRes.photo_title);
            subTitleView = (TextView) findViewById(AppResources.IdRes.photo_sub_title);
            // The layout must contain photo_image because the placeholder call below uses it
            // unchecked; the text views may be absent.
            imageView = (DPNetworkImageView) findViewById(AppResources.IdRes.photo_image);
            tagPrefixView = (TextView) findViewById(AppResources.IdRes.photo_tag_prefix);
            tagView = (TextView) findViewById(AppResources.IdRes.photo_tag);
            tagSuffixView = (TextView) findViewById(AppResources.IdRes.photo_tag_suffix);

            imageView.setPlaceholderDrawable(getContext().getResources().getDrawable(DensityUtils.getPlaceholderRes()));
        }
    }

    protected int getLayout() {
        return AppResources.LayoutRes.hotel_topstar_mainpage_photo;
    }


    private void setTypeFace(TextView view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12511)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12511);
        } else {
            fontApplier.applyFont(view);
        }
    }

    public void setData(PhotoData data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12512)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 12512);
        } else {
            // Null data leaves the previous content in place.
            if (data != null) {
                setTextOrHide(titleView, data.title);
                setTextOrHide(subTitleView, data.subTitle);
                setTextOrHide(tagView, data.tag);
                setTextOrHide(tagPrefixView, data.tagPrefix);
                setTextOrHide(tagSuffixView, data.tagSuffix);

                // The colour is applied even when the tag text was empty and the view is hidden.
                if (tagView != null) {
                    tagView.setBackgroundColor(data.tagColor);
                }

                if (imageView != null) {
                    // The requested height uses the getImageHeight division: an imageWidth of 341
                    // asks for 341 by 200, and a width of 0 asks for 0 by 0.
                    imageView.setImage(UrlFormatUtils.decodeWithTotals(
                            data.imageUrl,
                            data.imageWidth,
                            (int) (data.imageWidth / 1.7045455F)));
                }

                // The custom font is applied only when boldTag is true; a later call with boldTag
                // false does not restore the earlier typeface.
                if (data.boldTag) {
                    setTypeFace(tagView);
                }
            }
        }
    }

    private void setTextOrHide(TextView textView, String str) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{textView, str}, this, patchRedirect, false, 12513)) {
            PatchProxy.accessDispatchVoid(new Object[]{textView, str}, this, patchRedirect, false, 12513);
        } else {
            if (textView != null) {
                // TextUtils.isEmpty treats both null and "" as empty, and GONE removes the view
                // from the layout.
                if (TextUtils.isEmpty(str)) {
                    textView.setVisibility(GONE);
                } else {
                    textView.setText(str);
                    // Visibility is set back explicitly because an earlier call on a reused widget
                    // may have hidden this view.
                    textView.setVisibility(VISIBLE);
                }
            }
        }
    }

    public PhotoData getModel() {
        return model;
    }

    public void setModel(PhotoData model) {
        this.model = model;
    }
}
