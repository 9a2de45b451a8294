/*
 * Extends ListView so that the section header for the topmost visible row is drawn pinned over the
 * list's top edge. Callers pass scroll state to updatePinnedHeader. It asks the
 * PinnedHeaderAdapter which header covers the first visible row, gets that header view from the
 * adapter while offering the current one for reuse, then measures and lays it out. The header is
 * never added as a child; dispatchDraw paints it over the children after they are drawn. onMeasure
 * records the width mode later used to measure the header.
 */
package com.meituan.android.pay.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PinnedHeaderListView extends ListView {
   /**
    * When false, updatePinnedHeader drops the header and dispatchDraw draws none.
    */
   private boolean pinHeaders = true;
   /**
    * Holds the header position the current headerView was last measured for; a change forces a new
    * measure in getPinnedHeader.
    */
   private int pinnedPosition = 0;
   private int widthMode;
   private int heightMode;
   private View headerView;
   /**
    * While zero, the current headerView is offered to the adapter for reuse.
    */
   private int headerSuppressed = 0;
   /**
    * Vertical translation applied before drawing the header; updatePinnedHeader sets it to 0.
    */
   private float headerOffset;
   public static ChangeQuickRedirect patchRedirect;

   public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs);
   }

   public PinnedHeaderListView(Context context) {
      super(context);
   }

   public PinnedHeaderListView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setPinHeaders(boolean pinHeaders) {
      this.pinHeaders = pinHeaders;
   }

   private void measureAndLayoutHeader(View headerview) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{headerview}, this, patchRedirect, false, 4440)) {
         // Acts only when the header has a pending layout request, so repeated calls for an
         // unchanged header do no work.
         if (headerview != null && headerview.isLayoutRequested()) {
            // The width follows the list's measured width, using the mode recorded in onMeasure.
            int widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), this.widthMode);
            ViewGroup.LayoutParams heightSpec = headerview.getLayoutParams();
            int height;
            if (heightSpec != null && heightSpec.height > 0) {
               // 1073741824 is MeasureSpec.EXACTLY, used for a fixed positive layout height.
               // Otherwise the height is UNSPECIFIED and the header picks its own.
               height = MeasureSpec.makeMeasureSpec(heightSpec.height, 1073741824);
            } else {
               height = MeasureSpec.makeMeasureSpec(0, 0);
            }

            headerview.measure(widthSpec, height);
            // Laid out at the origin because dispatchDraw positions it by translating the canvas.
            headerview.layout(0, 0, headerview.getMeasuredWidth(), headerview.getMeasuredHeight());
         }

      } else {
         PatchProxy.accessDispatchVoid(new Object[]{headerview}, this, patchRedirect, false, 4440);
      }
   }

   protected void dispatchDraw(Canvas canvas) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 4441)) {
         // Drawn after the children so the header covers them.
         super.dispatchDraw(canvas);
         if (this.pinHeaders && this.headerView != null) {
            int saveCount = canvas.save();
            canvas.translate(0.0F, this.headerOffset);
            // Clips to the header's height so nothing it draws spills lower into the list.
            canvas.clipRect(0, 0, this.getWidth(), this.headerView.getMeasuredHeight());
            this.headerView.draw(canvas);
            canvas.restoreToCount(saveCount);
         }

      } else {
         PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, patchRedirect, false, 4441);
      }
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, patchRedirect, false, 4442)) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         this.widthMode = MeasureSpec.getMode(widthMeasureSpec);
         this.heightMode = MeasureSpec.getMode(heightMeasureSpec);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, patchRedirect, false, 4442);
      }

   }

   public final void updatePinnedHeader(AbsListView view, PinnedHeaderListView.PinnedHeaderAdapter adapter, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{view, adapter, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, patchRedirect, false, 4443)) {
         View pinnedHeader;
         // Pinning needs a non-empty adapter, pinning turned on, and a first visible row past the
         // list's own header views. The casts require view to be a ListView.
         if(adapter != null && adapter.getCount() != 0 && this.pinHeaders && firstVisibleItem >= ((ListView)view).getHeaderViewsCount()) {
            // Positions shift to the adapter's numbering: with 2 list headers, firstVisibleItem 5
            // becomes 3.
            int headerPosition = adapter.getHeaderPositionFor(firstVisibleItem - ((ListView)view).getHeaderViewsCount());
            // A negative position means no header covers that row, so none is drawn.
            if(headerPosition >= 0) {
               View outViews = null;
               if(this.headerSuppressed == 0) {
                  outViews = this.headerView;
               }

               pinnedHeader = this.getPinnedHeader(headerPosition, outViews, adapter);
               this.headerView = pinnedHeader;
               this.measureAndLayoutHeader(this.headerView);
               this.headerSuppressed = 0;
            } else {
               this.headerView = null;
            }

            this.headerOffset = 0.0F;
            this.invalidate();
         } else {
            this.headerView = null;
            this.headerOffset = 0.0F;

            // Sets the children at indices firstVisibleItem through firstVisibleItem +
            // visibleItemCount - 1 visible again. getChildAt returns null for indices past the
            // child count, hence the check.
            for(int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; ++i) {
               pinnedHeader = view.getChildAt(i);
               if(pinnedHeader != null) {
                  pinnedHeader.setVisibility(View.VISIBLE);
               }
            }

            this.invalidate();
         }
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{view, adapter, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, patchRedirect, false, 4443);
      }
   }

   private View getPinnedHeader(int headerPosition, View headerView, PinnedHeaderListView.PinnedHeaderAdapter adapter) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(headerPosition), headerView, adapter}, this, patchRedirect, false, 4439)) {
         // A new measure is needed when the section changes or there is no view to reuse. The
         // adapter may return the passed view or a new one.
         boolean needMeasure = headerPosition != this.pinnedPosition || headerView == null;
         headerView = adapter.getHeaderView(headerPosition, headerView, this);
         if(needMeasure) {
            this.measureAndLayoutHeader(headerView);
            this.pinnedPosition = headerPosition;
         }

         return headerView;
      } else {
         return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(headerPosition), headerView, adapter}, this, patchRedirect, false, 4439);
      }
   }

   public interface PinnedHeaderAdapter {
      /**
       * Returns the header position for an adapter position; a negative result means none.
       */
      int getHeaderPositionFor(int position);

      /**
       * Like Adapter.getView, this may fill and return convertView instead of creating a new view.
       */
      View getHeaderView(int headerPosition, View convertView, ViewGroup parent);

      int getCount();
   }
}
