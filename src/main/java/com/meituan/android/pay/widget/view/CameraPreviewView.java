/*
 * Shows a live camera preview in a SurfaceView and paints a green card-shaped guide frame over it.
 * The constructor binds the view to the camera and fixes the surface size to the camera's preview
 * size. surfaceCreated then attaches the camera to the surface, sizes the view and creates the
 * Paint that onDraw needs. onDraw draws the four corner marks on every pass, plus any full sides
 * whose show flags are set.
 */
package com.meituan.android.pay.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
   /**
    * Upper bound on the view's width when surfaceCreated sizes it.
    */
   private int maxWidth;
   public Context context;
   private Camera camera;
   private Paint paint;
   /**
    * Each flag makes onDraw fill the gap between the two corner marks on that side; setting one
    * does not itself redraw the view.
    */
   public boolean showTopEdge;
   public boolean showBottomEdge;
   public boolean showLeftEdge;
   public boolean showRightEdge;
   public int marginX;
   public int marginY;
   public int focusX;
   public int focusY;
   public byte[] previewData;
   /**
    * When non-null and PatchProxy.isSupport accepts a method's id, that method hands its arguments
    * to PatchProxy and skips its own body.
    */
   public static ChangeQuickRedirect patchRedirect;

   public CameraPreviewView(Context context, Camera camera, int maxWidth) {
      super(context);
      this.camera = null;
      this.paint = null;
      this.showTopEdge = false;
      this.showBottomEdge = false;
      this.showLeftEdge = false;
      this.showRightEdge = false;
      this.marginX = 0;
      this.marginY = 0;
      this.focusX = -1;
      this.focusY = -1;
      this.previewData = null;
      this.camera = camera;
      this.maxWidth = maxWidth;
      this.context = context;
      SurfaceHolder holder = this.getHolder();
      holder.addCallback(this);
      // 3 is the push-buffers surface type that older Android releases use for camera preview
      // surfaces.
      holder.setType(3);
      // Reads the camera parameters here, so the camera passed in must be non-null.
      holder.setFixedSize(this.camera.getParameters().getPreviewSize().width, this.camera.getParameters().getPreviewSize().height);
   }

   public final void surfaceCreated(SurfaceHolder holder) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 4444)) {
         int width;
         // The width is the smaller of the current width and maxWidth.
         if(this.getWidth() < this.maxWidth) {
            width = this.getWidth();
         } else {
            width = this.maxWidth;
         }

         int previewWidth = width;
         int height = 0;

         try {
            this.camera.setPreviewDisplay(holder);
            Camera.Size previewSize = this.camera.getParameters().getPreviewSize();
            // The preview's width and height are swapped, giving a portrait view of a landscape
            // frame: a 1280 x 720 preview at width 720 gives height 1280. If anything above
            // throws, height stays 0.
            height = previewSize.width * width / previewSize.height;
         } catch (Exception e) {
            Log.d("TAG", "Error setting camera preview: " + e.getMessage());
         }

         // 17 is Gravity.CENTER, which centres the view in its FrameLayout parent.
         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(previewWidth, height, 17);
         this.setLayoutParams(lp);
         // The Paint is created only here, so onDraw relies on surfaceCreated having run first.
         this.paint = new Paint();
         this.paint.setStyle(Paint.Style.STROKE);
         this.paint.setStrokeWidth(4.0F);
         // SurfaceView skips onDraw by default; clearing this flag lets the guide frame be drawn.
         this.setWillNotDraw(false);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{holder}, this, patchRedirect, false, 4444);
      }
   }

   /**
    * Size changes are ignored, and the layout set in surfaceCreated stays.
    */
   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   public final void surfaceDestroyed(SurfaceHolder holder) {
   }

   protected final void onDraw(Canvas canvas) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 4445)) {
         int w = this.getWidth();
         int h = this.getHeight();
         // Both margins are 4% of the width, rounded: w = 1000 gives 40.
         int borderHeight = (int)(0.04D * (double)w + 0.5D);
         int borderWidth = (int)(0.04D * (double)w + 0.5D);
         // For w = 1000 the frame is 920 wide and 920 * 5398 / 8560 = 580 high.
         int targetWidth = w - borderHeight * 2;
         // frame keeps the 85.60 x 53.98 aspect ratio of an ID-1 card
         int targetHeidht = targetWidth * 5398 / 8560;
         // This is the vertical margin that centres the frame. With h = 1280 and a height of 580
         // it is 350, so y1 = 350 and y2 = 929.
         int l = (h - targetHeidht) / 2;
         // The corner mark length is a tenth of the frame width, rounded down: 92 for a width of
         // 920.
         int s = (int)(targetWidth * 60 / 600 + 0.5D);
         int x1 = borderWidth + 0;
         int y1 = l;
         int x2 = w - 1 - borderWidth;
         int y2 = h - 1 - l;
         this.paint.setARGB(255, 0, 255, 0);
         // Eight segments follow: one horizontal and one vertical stroke at each corner, each s
         // long.
         canvas.drawLine((float)x1, (float)y1, (float)(x1 + s), (float)y1, this.paint);
         canvas.drawLine((float)(x2 - s), (float)y1, (float)x2, (float)y1, this.paint);
         canvas.drawLine((float)x1, (float)y2, (float)(x1 + s), (float)y2, this.paint);
         canvas.drawLine((float)(x2 - s), (float)y2, (float)x2, (float)y2, this.paint);
         canvas.drawLine((float)x1, (float)y1, (float)x1, (float)(y1 + s), this.paint);
         canvas.drawLine((float)x1, (float)(y2 - s), (float)x1, (float)y2, this.paint);
         canvas.drawLine((float)x2, (float)y1, (float)x2, (float)(y1 + s), this.paint);
         canvas.drawLine((float)x2, (float)(y2 - s), (float)x2, (float)y2, this.paint);
         this.paint.setARGB(255, 0, 255, 0);
         // Side lines run between the corner marks, from x1 + s to x2 - s or from y1 + s to y2 -
         // s.
         if(this.showTopEdge) {
            canvas.drawLine((float)(x1 + s), (float)y1, (float)(x2 - s), (float)y1, this.paint);
         }

         if(this.showBottomEdge) {
            canvas.drawLine((float)(x1 + s), (float)y2, (float)(x2 - s), (float)y2, this.paint);
         }

         if(this.showLeftEdge) {
            canvas.drawLine((float)x1, (float)(y1 + s), (float)x1, (float)(y2 - s), this.paint);
         }

         if(this.showRightEdge) {
            canvas.drawLine((float)x2, (float)(y1 + s), (float)x2, (float)(y2 - s), this.paint);
         }
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, patchRedirect, false, 4445);
      }

   }
}
