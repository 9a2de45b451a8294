/*
 * Relative layout that shows one piece of media, an image view or a video view, plus a controls
 * layout and a placeholder image. The controls and placeholder are shown while loading and hidden
 * once loading finishes. The child view fields and scale are public and not created here, so
 * whoever builds this view must assign them before the setters and loading callbacks run. Clicks
 * on the image or video child, and taps reported by the photo-view attacher, go to a single
 * SingleClickListener; plain clicks pass only when clickEnabled is true. A static helper enlarges
 * a view's touch area through its parent's TouchDelegate.
 */
package com.meituan.topstar.library.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.imagemanager.NetworkVideoView;
import com.dianping.imagemanager.utils.LoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

public final class HotelMediaView extends RelativeLayout implements View.OnClickListener, LoadingListener, PhotoViewAttacher.OnViewTapListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * This starts false, so onClick ignores clicks until a caller sets it; onViewTap does not
     * check it.
     */
    public boolean clickEnabled;
    public LinearLayout controlsLayout;
    public DPNetworkImageView imageView;
    public ImageView placeholderImage;
    /**
     * Multiplies the placeholder's adjusted size in setLoadingBackgruond. As an unset float it is
     * 0, giving a 0x0 placeholder, so it must be set before that call.
     */
    public float scale;
    public NetworkVideoView videoView;
    /**
     * Both onClick and onViewTap call this without a null check, so it must be set through
     * setOnSingleClickListener before any click or tap arrives.
     */
    private SingleClickListener singleClickListener;

    public HotelMediaView(Context context) {
        super(context);
        this.clickEnabled = false;
    }

    public final void setImageUrl(String imageUrl) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{imageUrl}, this, quickRedirect, false, 11904)) {
            PatchProxy.accessDispatchVoid(new Object[]{imageUrl}, this, quickRedirect, false, 11904);
        } else {
            // The URL goes straight to the image view, which does the loading; imageView must
            // already be assigned.
            this.imageView.setImage(imageUrl);
        }
    }

    public final void setMute(boolean mute) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{Boolean.valueOf(mute)}, this, quickRedirect, false, 11905)) {
            PatchProxy.accessDispatchVoid(new Object[]{Boolean.valueOf(mute)}, this, quickRedirect, false, 11905);
        } else if (this.videoView != null) {
            this.videoView.setMute(mute);
        }
    }

    public final DPNetworkImageView getImageView() {
        return this.imageView;
    }

    public final NetworkVideoView getVedioView() {
        return this.videoView;
    }

    public final void setLoadingBackgruond(Bitmap bitmap) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap}, this, quickRedirect, false, 11908)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap}, this, quickRedirect, false, 11908);
            return;
        }
        // Decodes the error drawable so the incoming bitmap can be compared with it pixel by
        // pixel.
        Bitmap bgPlaceholder = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.hotel_topstar_placeholder_error);
        Bitmap bgError = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.hotel_topstar_placeholder_error);
        // A null bitmap, or one matching the reference drawable, leaves the placeholder as it is.
        if (bitmap == null || isSameBitmap(bitmap, bgPlaceholder) || isSameBitmap(bitmap, bgError)) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Doubles both sides together until each is at least 150, which keeps the aspect ratio:
        // 60x100 becomes 120x200, then 240x400.
        while (w < 150 || h < 150) {
            w *= 2;
            h *= 2;
        }
        // The final size is the doubled size times scale, truncated to int.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (w * this.scale), (int) (h * this.scale));
        // Rule 13 is CENTER_IN_PARENT and -1 is TRUE, so the placeholder is centred in this
        // layout.
        p.addRule(13, -1);
        this.placeholderImage.setLayoutParams(p);
        this.placeholderImage.setImageBitmap(bitmap);
    }

    /**
     * Returns false at once if the dimensions differ. Otherwise it compares every pixel column by
     * column and stops at the first mismatch, so the cost grows with width times height.
     */
    private boolean isSameBitmap(Bitmap b1, Bitmap b2) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{b1, b2}, this, quickRedirect, false, 11909)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{b1, b2}, this, quickRedirect, false, 11909)).booleanValue();
        }
        if (b1.getWidth() != b2.getWidth() || b1.getHeight() != b2.getHeight()) {
            return false;
        }
        for (int i = 0; i < b1.getWidth(); i++) {
            for (int j = 0; j < b1.getHeight(); j++) {
                if (b1.getPixel(i, j) != b2.getPixel(i, j)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onDetachedFromWindow() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11910)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 11910);
        } else {
            super.onDetachedFromWindow();
        }
    }

    @Override // com.dianping.imagemanager.utils.LoadingListener
    public final void onLoadingStart() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11911)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 11911);
            return;
        }
        // placeholderImage is null-checked because it may be absent, while controlsLayout must
        // already exist.
        this.controlsLayout.setVisibility(View.VISIBLE);
        if (this.placeholderImage != null) {
            this.placeholderImage.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.dianping.imagemanager.utils.LoadingListener
    public final void onLoadingFinish() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11912)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 11912);
            return;
        }
        // This mirrors onLoadingStart: once loading ends, both the controls and the placeholder
        // are hidden.
        this.controlsLayout.setVisibility(View.GONE);
        if (this.placeholderImage != null) {
            this.placeholderImage.setVisibility(View.GONE);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 11913)) {
            // Only clicks on the image or video child count, and only while clickEnabled is true;
            // clicks from any other view using this listener are dropped.
            if ((view == this.imageView || view == this.videoView) && this.clickEnabled) {
                this.singleClickListener.onSingleClick();
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 11913);
    }

    @Override // uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener
    public final void onViewTap(View view, float x, float y) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view, Float.valueOf(x), Float.valueOf(y)}, this, quickRedirect, false, 11914)) {
            // Taps forwarded by PhotoViewAttacher reach the listener regardless of clickEnabled.
            this.singleClickListener.onSingleClick();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view, Float.valueOf(x), Float.valueOf(y)}, this, quickRedirect, false, 11914);
        }
    }

    // Enlarges the hit area by 3000 px above and below; the offset arguments are not used.
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, 3000, 3000, 0, 0}, null, quickRedirect, true, 11915)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, 3000, 3000, 0, 0}, null, quickRedirect, true, 11915);
        } else {
            ((View) view.getParent()).post(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override // java.lang.Runnable
                public final void run() {
                    if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11917)) {
                        // This code is posted to the parent's message queue, so the hit rect is
                        // read after the call returns rather than immediately.
                        Rect bounds = new Rect();
                        view.setEnabled(true);
                        view.getHitRect(bounds);
                        // The hit rect is in the parent's coordinates, which the parent's
                        // TouchDelegate expects; a view spanning top 100 to bottom 200 gets a
                        // target area from -2900 to 3200.
                        bounds.top -= 3000;
                        bounds.bottom += 3000;
                        bounds.left -= 0;
                        bounds.right += 0;
                        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                        // A parent holds only one TouchDelegate, so setting this one replaces any
                        // delegate the parent already had.
                        if (View.class.isInstance(view.getParent())) {
                            ((View) view.getParent()).setTouchDelegate(touchDelegate);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 11917);
                }
            });
        }
    }

    /**
     * Each view holds one listener, and each call replaces the previous one.
     */
    public final void setOnSingleClickListener(SingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    public interface SingleClickListener {
        void onSingleClick();
    }
}
