/*
 * An image view that gets network loading from its base class and adds pinch, double-tap, pan and
 * rotation zoom by handing almost every call to a PhotoViewAttacher built in the constructor. Most
 * methods first ask the static patch redirect whether a replacement body exists for them and, if
 * so, run that instead and return its result. The load callbacks link the two halves. Zoom is
 * switched off when a load starts or the status becomes 3 or 4, and after a load succeeds or fails
 * the base scale type becomes MATRIX and zoom returns to the value given to setImageZoomable. A
 * new image makes the attacher recompute its state, and a scale type requested before the attacher
 * exists is kept and applied once it is built.
 */
package com.dianping.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.dianping.imagemanager.utils.downloadphoto.DownloadRequest;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.IPhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DPZoomImageView extends DPNetworkImageView implements IPhotoView {

    /**
     * Owns the zoom matrix, scale levels, gesture handling and listeners. The base-class
     * constructor runs before this is assigned, so any override it triggers sees null. That is why
     * setScaleType, setImageDrawable, setImageURI and onStatusChanged test it before use.
     */
    private PhotoViewAttacher attacher;
    /**
     * Zoomability the caller asked for through setImageZoomable. It starts false, so zoom stays
     * off after a load unless setImageZoomable(true) was called, because each finished load
     * re-applies this value.
     */
    private boolean imageZoomable;
    /**
     * Scale type captured by the setScaleType override while attacher is still null. The
     * constructor replays it once the attacher exists and then clears it.
     */
    private ImageView.ScaleType pendingScaleType;
    /**
     * Static, so one redirect serves every instance. While it is null, every method runs its own
     * body. The numeric id each method passes identifies that method to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates to the two-argument constructor with no attributes, which delegates to the
     * three-argument one with a default style of 0, so all setup happens in one place.
     */
    public DPZoomImageView(Context context) {
        this(context, null);
    }

    public DPZoomImageView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        // Calls the inherited setScaleType directly, not this class's override, so CENTER reaches
        // the base view instead of being stored in pendingScaleType.
        super.setScaleType(ImageView.ScaleType.CENTER);
        // Builds the attacher around this view unless a patch supplies the constructor's attacher,
        // in which case the patched result is used as is.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6893)) {
            this.attacher = new PhotoViewAttacher(this);
        } else {
            this.attacher = (PhotoViewAttacher) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6893);
        }
        // A non-null value here means the override was called during base construction. Now that
        // the attacher exists, calling setScaleType again forwards the type to it.
        if (this.pendingScaleType != null) {
            setScaleType(this.pendingScaleType);
            this.pendingScaleType = null;
        }
    }

    public DPZoomImageView(Context context, AttributeSet paramAttributeSet) {
        this(context, paramAttributeSet, 0);
    }

    public void setPhotoViewRotation(float paramFloat) {
        // When a patch is registered for this method, the patched body runs with the same argument
        // and the original body is skipped. Every method below that starts with this check follows
        // the same rule.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6894)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6894);
            return;
        }
        this.attacher.setPhotoViewRotation(paramFloat);
    }

    public void setRotationBy(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6901)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6901);
            return;
        }
        this.attacher.setRotationBy(paramFloat);
    }

    public void setRotationTo(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6903)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6903);
            return;
        }
        this.attacher.setRotationTo(paramFloat);
    }

    public RectF getDisplayRect() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6896)) {
            return (RectF) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6896);
        }
        return this.attacher.getDisplayRect();
    }

    public Matrix getDisplayMatrix() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6897)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6897);
        }
        return this.attacher.getDisplayMatrix();
    }

    /**
     * Alias that goes through getMaximumScale, so a patch on either method changes the result.
     * getMidScale, getMinScale and the three short setters work the same way through their
     * longer-named counterparts.
     */
    public float getMaxScale() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6904)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6904)).floatValue();
        }
        return getMaximumScale();
    }

    public void setMaxScale(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6899)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6899);
            return;
        }
        setMaximumScale(paramFloat);
    }

    public float getMidScale() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6905)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6905)).floatValue();
        }
        return getMediumScale();
    }

    public void setMidScale(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6902)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6902);
            return;
        }
        setMediumScale(paramFloat);
    }

    public float getMinScale() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6906)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6906)).floatValue();
        }
        return getMinimumScale();
    }

    public void setMinScale(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6900)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6900);
            return;
        }
        setMinimumScale(paramFloat);
    }

    public Bitmap getVisibleRectangleBitmap() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6907)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6907);
        }

        // The attacher may no longer hold an image view. In that case this returns null instead of
        // reading a drawing cache.
        ImageView imageView = this.attacher.getImageView();
        return imageView == null?null:imageView.getDrawingCache();
    }

    public void setOnScaleChangeListener(PhotoViewAttacher.OnScaleChangeListener e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 6908)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 6908);
            return;
        }
        this.attacher.setOnScaleChangeListener(e);
    }

    public PhotoViewAttacher.OnPhotoTapListener getOnPhotoTapListener() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6910)) {
            return (PhotoViewAttacher.OnPhotoTapListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6910);
        }
        return this.attacher.getOnPhotoTapListener();
    }

    public PhotoViewAttacher.OnViewTapListener getOnViewTapListener() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6911)) {
            return (PhotoViewAttacher.OnViewTapListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6911);
        }
        return this.attacher.getOnViewTapListener();
    }

    public float getMinimumScale() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6912)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6912)).floatValue();
        }
        return this.attacher.getMinimumScale();
    }

    public void setMinimumScale(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6913)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6913);
            return;
        }
        this.attacher.setMinimumScale(paramFloat);
    }

    public float getMediumScale() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6914)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6914)).floatValue();
        }
        return this.attacher.getMediumScale();
    }

    public void setMediumScale(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6915)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6915);
            return;
        }
        this.attacher.setMediumScale(paramFloat);
    }

    public float getMaximumScale() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6916)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6916)).floatValue();
        }
        return this.attacher.getMaximumScale();
    }

    public void setMaximumScale(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6917)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6917);
            return;
        }
        this.attacher.setMaximumScale(paramFloat);
    }

    public float getScale() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6918)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6918)).floatValue();
        }
        return this.attacher.getScale();
    }

    public void setScale(float paramFloat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6919)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(paramFloat)}, this, changeQuickRedirect, false, 6919);
            return;
        }
        // Zooms without animation around a focal point made from integer halves of getRight and
        // getBottom. For example, with right 720 and bottom 1280 the point is (360, 640), and an
        // odd 721 also gives 360. Nothing happens when the attacher has no image view.
        ImageView imageView = this.attacher.getImageView();
        if (imageView != null) {
            this.attacher.setScale(paramFloat, imageView.getRight() / 2, imageView.getBottom() / 2, false);
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6920)) {
            return (ImageView.ScaleType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6920);
        }
        // Reports the attacher's scale type, not the base ImageView's. After a load the base view
        // is MATRIX while this still returns whatever type the attacher was given.
        return this.attacher.getScaleType();
    }

    @Override
    public void setScaleType(ImageView.ScaleType paramScaleType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramScaleType}, this, changeQuickRedirect, false, 6921)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramScaleType}, this, changeQuickRedirect, false, 6921);
            return;
        }
        if (this.attacher != null) {
            this.attacher.setScaleType(paramScaleType);
            return;
        }
        // called from the super constructor before the attacher exists; applied later
        this.pendingScaleType = paramScaleType;
    }

    public void setZoomTransitionDuration(int paramInt) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 6922)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 6922);
            return;
        }
        this.attacher.setZoomTransitionDuration(paramInt);
    }

    public void setAllowParentInterceptOnEdge(boolean paramBoolean) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(paramBoolean)}, this, changeQuickRedirect, false, 6923)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(paramBoolean)}, this, changeQuickRedirect, false, 6923);
            return;
        }
        this.attacher.setAllowParentInterceptOnEdge(paramBoolean);
    }

    @Override
    public void setImageDrawable(Drawable paramDrawable) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramDrawable}, this, changeQuickRedirect, false, 6924)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramDrawable}, this, changeQuickRedirect, false, 6924);
            return;
        }
        // The base class sets the drawable first, and then the attacher re-reads it to recompute
        // its matrix for the new image size. The null check covers a call made during base
        // construction, before the attacher is assigned.
        super.setImageDrawable(paramDrawable);
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri paramUri) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramUri}, this, changeQuickRedirect, false, 6925)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramUri}, this, changeQuickRedirect, false, 6925);
            return;
        }
        // Same order as setImageDrawable: the new image is set, and then the attacher is refreshed
        // if it exists.
        super.setImageURI(paramUri);
        if (this.attacher != null) {
            this.attacher.update();
        }
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener paramc) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramc}, this, changeQuickRedirect, false, 6926)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramc}, this, changeQuickRedirect, false, 6926);
            return;
        }
        this.attacher.setOnMatrixChangeListener(paramc);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener paramOnLongClickListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramOnLongClickListener}, this, changeQuickRedirect, false, 6927)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramOnLongClickListener}, this, changeQuickRedirect, false, 6927);
            return;
        }
        // Long presses are routed through the attacher's gesture handling, not through View's own
        // listener slot.
        this.attacher.setOnLongClickListener(paramOnLongClickListener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{onDoubleTapListener}, this, changeQuickRedirect, false, 6928)) {
            PatchProxy.accessDispatchVoid(new Object[]{onDoubleTapListener}, this, changeQuickRedirect, false, 6928);
            return;
        }
        // Passing null does not leave double taps unhandled. It installs the library's default
        // handler bound to this attacher, which restores the standard double-tap zoom.
        if (onDoubleTapListener != null) {
            this.attacher.setOnDoubleTapListener(onDoubleTapListener);
        } else {
            this.attacher.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this.attacher));
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener paramd_2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramd_2}, this, changeQuickRedirect, false, 6929)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramd_2}, this, changeQuickRedirect, false, 6929);
            return;
        }
        this.attacher.setOnPhotoTapListener(paramd_2);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener paramf) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramf}, this, changeQuickRedirect, false, 6930)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramf}, this, changeQuickRedirect, false, 6930);
            return;
        }
        this.attacher.setOnViewTapListener(paramf);
    }

    public void setZoomable(boolean paramBoolean) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(paramBoolean)}, this, changeQuickRedirect, false, 6933)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(paramBoolean)}, this, changeQuickRedirect, false, 6933);
            return;
        }
        this.attacher.setZoomable(paramBoolean);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6934)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6934);
            return;
        }
        // The attacher is cleaned up before the base class finishes its own detach work.
        this.attacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLoadFailed(DownloadRequest request, DownloadResult result) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request, result}, this, changeQuickRedirect, false, 6936)) {
            PatchProxy.accessDispatchVoid(new Object[]{request, result}, this, changeQuickRedirect, false, 6936);
            return;
        }

        // The base class handles the failure first. After that the view is switched to matrix
        // drawing, which is the mode the attacher's transforms depend on.
        super.onLoadFailed(request, result);
        // Uses the inherited setter so that the base view itself becomes MATRIX. The override
        // would only forward the type to the attacher.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        // Restores the zoomability the caller chose, because onLoadStart turned it off. A failed
        // load gets the same treatment as a successful one.
        setZoomable(this.imageZoomable);
    }

    @Override
    public final void onLoadStart(DownloadRequest request) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 6935)) {
            PatchProxy.accessDispatchVoid(new Object[]{request}, this, changeQuickRedirect, false, 6935);
            return;
        }

        super.onLoadStart(request);
        // Zoom stays off for the whole load, so gestures cannot act on a placeholder. One of the
        // completion callbacks turns it back on.
        setZoomable(false);
    }

    @Override
    public final void onLoadSuccess(DownloadRequest request, DownloadResult result) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request, result}, this, changeQuickRedirect, false, 6937)) {
            PatchProxy.accessDispatchVoid(new Object[]{request, result}, this, changeQuickRedirect, false, 6937);
            return;
        }

        super.onLoadSuccess(request, result);
        // Same sequence as the failure path: base success handling, then MATRIX on the base view,
        // then the stored zoomability.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        setZoomable(this.imageZoomable);
    }

    /**
     * This method and the five after it forward straight to the attacher with no patch check, so a
     * patch cannot replace them.
     */
    public boolean canZoom() {
        return this.attacher.canZoom();
    }

    public boolean setDisplayMatrix(Matrix finalMatrix) {
        return this.attacher.setDisplayMatrix(finalMatrix);
    }

    public void setScale(float scale, boolean animate) {
        this.attacher.setScale(scale, animate);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        this.attacher.setScale(scale, focalX, focalY, animate);
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        this.attacher.setScaleLevels(minimumScale, mediumScale, maximumScale);
    }

    /**
     * Returns the attacher itself, not this view. Calls made on it bypass the patch checks and
     * wrappers in this class.
     */
    public IPhotoView getIPhotoViewImplementation() {
        return this.attacher;
    }

    @Override
    public void setImageBitmap(Bitmap paramBitmap) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paramBitmap}, this, changeQuickRedirect, false, 6938)) {
            PatchProxy.accessDispatchVoid(new Object[]{paramBitmap}, this, changeQuickRedirect, false, 6938);
            return;
        }

        // A bitmap with a zero side is shown without scaling, which avoids dividing by zero below.
        // A null bitmap clears the image.
        if ((paramBitmap == null) || (paramBitmap.getHeight() == 0) || (paramBitmap.getWidth() == 0)) {
            super.setImageBitmap(paramBitmap);
            return;
        }
        // The base class receives the bitmap before any scale is worked out, so the image is in
        // place whichever branch applies the scale below.
        super.setImageBitmap(paramBitmap);

        // scale the bitmap to fill the longer side of the view, centred
        float scale;
        // A landscape view scales by width. For example, a 1080x720 view with a 540-wide bitmap
        // gives 1080 / 540 = 2.0. A portrait or square view scales by height, so a 720x1280 view
        // with a 640-high bitmap also gives 2.0. Before layout both sizes are 0, which takes the
        // else branch and gives a scale of 0.
        if (getWidth() > getHeight()) {
            scale = (float) getWidth() / paramBitmap.getWidth();
        } else {
            scale = (float) getHeight() / paramBitmap.getHeight();
        }
        // The focal point is the view's own centre in float, so a 1080x720 view gives (540.0,
        // 360.0).
        float cenX = getWidth() / 2.0F;
        float cenY = getHeight() / 2.0F;
        // Either the patched body or the attacher applies the scale. super.setImageBitmap has
        // already run in both cases.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(scale), new Float(cenX), new Float(cenY), new Boolean(false)}, this, changeQuickRedirect, false, 6932)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(scale), new Float(cenX), new Float(cenY), new Boolean(false)}, this, changeQuickRedirect, false, 6932);
        }else {
            this.attacher.setScale(scale, cenX, cenY, false);
        }
    }

    public void setImageZoomable(boolean isZoomAble) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(isZoomAble)}, this, changeQuickRedirect, false, 6939)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isZoomAble)}, this, changeQuickRedirect, false, 6939);
            return;
        }
        // The flag is stored before zoom is applied, so later load completions restore this same
        // value and the change also takes effect at once.
        this.imageZoomable = isZoomAble;
        setZoomable(isZoomAble);
    }

    @Override
    protected final void onStatusChanged(int paramInt) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 6940)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 6940);
            return;
        }

        // Status codes 3 and 4 turn zoom off before the base class handles the change. Every other
        // code leaves zoom as it is.
        if ((paramInt == 3) || (paramInt == 4)) {
            setZoomable(false);
        }
        super.onStatusChanged(paramInt);
        // After the base class reacts to the new status, the attacher is refreshed for whatever
        // image is now shown. The null check covers a status change that arrives before the
        // constructor has assigned the attacher.
        if (this.attacher != null) {
            this.attacher.update();
        }
    }
}
