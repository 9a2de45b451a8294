/*
 * A RecyclerView whose rows slide left under a finger to reveal a delete view, then settle fully
 * open or closed. onTouchEvent picks the touched row on ACTION_DOWN, scrolls that row's content
 * during ACTION_MOVE clamped between 0 and the delete view's width, and on ACTION_UP either
 * reports a tap or starts a 200 ms Scroller animation; computeScroll drives that animation frame
 * by frame and then updates menuState. onScrollStateChanged records whether the list itself is
 * being dragged so such a drag is not taken as a tap. The row, its adapter position and the delete
 * width are shared fields set on each accepted touch-down and read by later events and the delete
 * click.
 */
package com.meituan.topstar.library.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources.IdRes;

public final class SwipeDeleteRecyclerView extends RecyclerView {

    private Context context;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    /**
     * Row being swiped and its delete view; both are replaced on each accepted ACTION_DOWN and
     * used by move, up, computeScroll and the delete click.
     */
    private View itemView;
    private View deleteView;
    /**
     * Touch point of the previous handled event, used to compute each move's delta.
     */
    private int lastX;
    private int lastY;
    private int deleteWidth;

    private boolean isDragging;
    private boolean isSwiping;
    private boolean isSettling;
    private OnFavoriteActionListener onItemClickListener;
    private int position;

    public SwipeDeleteRecyclerView(Context context) {
        this(context, null);
    }

    private SwipeDeleteRecyclerView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    private SwipeDeleteRecyclerView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, 0);
        this.context = context;
        scroller = new Scroller(context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * As the code uses them: INITIAL means closed; OPENED_RIGHT is set while animating open and
     * becomes SETTLING when the animation ends, so SETTLING marks a row resting open; OPENED_LEFT
     * is set while animating closed and becomes INITIAL.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_OPENED_LEFT = 1;
    private static final int STATE_OPENED_RIGHT = 2;
    private static final int STATE_SETTLING = 3;
    private int menuState;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 12830)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 12830);
        } else {
            velocityTracker.addMovement(event);
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // While a row rests open (SETTLING), a touch-down closes it; while an
                    // animation still runs (OPENED_LEFT or OPENED_RIGHT), the touch is ignored.
                    // Returning false on ACTION_DOWN means this view does not receive the rest of
                    // the gesture.
                    if (menuState != STATE_INITIAL) {
                        if (menuState == STATE_SETTLING) {
                            // startScroll takes a start and a delta: from scrollX 200 with
                            // deleteWidth 200 it moves by -200 to 0 over 200 ms.
                            scroller.startScroll(itemView.getScrollX(), 0, -deleteWidth, 0, 200);
                            invalidate();
                            menuState = STATE_INITIAL;
                        }
                        return false;
                    }

                    // A touch that lands on no child, such as below the last row, is ignored.
                    View view = findChildViewUnder(x, y);
                    if (view == null) {
                        return false;
                    }

                    // Every child's holder must be a FavoriteViewHolder or this cast throws.
                    FavoriteViewHolder vh = (FavoriteViewHolder) getChildViewHolder(view);
                    itemView = vh.itemView;
                    position = vh.getAdapterPosition();
                    deleteView = itemView.findViewById(IdRes.hotel_topstar_favorite_item_delete);
                    // Width in pixels as laid out at this moment; it is both the swipe limit and
                    // the open position.
                    deleteWidth = deleteView.getWidth();
                    // Set anew on each touch-down; when clicked it reads the position field, the
                    // adapter position from the latest touch-down, and snaps the row shut without
                    // animation. onItemClickListener must be set before a delete view is clicked.
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public final void onClick(View v) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12784)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12784);
                            } else {
                                onItemClickListener.onDeleteClicked(position);
                                itemView.scrollTo(0, 0);
                                menuState = STATE_INITIAL;
                            }
                        }
                    });
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Positive diffX means the finger moved left, which raises scrollX and
                    // uncovers the delete view on the row's right.
                    int diffX = lastX - x;
                    int diffY = lastY - y;

                    final int scrollX = itemView.getScrollX();

                    // Only mostly horizontal moves scroll the row; vertical ones fall through to
                    // RecyclerView's own scrolling in super.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        isSwiping = true;

                        // Clamps to 0..deleteWidth: with deleteWidth 200, scrollX 190 and diffX 15
                        // the sum is 205, so the row pins at 200. These early returns skip the
                        // lastX/lastY update and super.onTouchEvent, so the next move is measured
                        // from the last unclamped point.
                        if (scrollX + diffX <= 0) {
                            itemView.scrollTo(0, 0);
                            return true;
                        } else if (scrollX + diffX >= deleteWidth) {
                            itemView.scrollTo(deleteWidth, 0);
                            return true;
                        }

                        itemView.scrollBy(diffX, 0);
                    }

                    break;

                case MotionEvent.ACTION_UP:

                    // The gesture counts as a tap only if neither a horizontal swipe nor a list
                    // drag happened since the touch-down.
                    if (!isSwiping && !isDragging && onItemClickListener != null) {
                        onItemClickListener.onItemClicked(itemView, position);
                    }

                    isSwiping = false;

                    int scrollToX;
                    // Units of 1000 give velocity in pixels per second over the events collected
                    // since the last clear.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();

                    final int scroll = itemView.getScrollX();

                    // A fling faster than 100 px/s and more horizontal than vertical decides by
                    // direction: leftward (negative) opens, rightward closes. scrollToX is a
                    // delta, so with deleteWidth 200 and scroll 120 opening moves +80 and closing
                    // -120.
                    if (Math.abs(vX) > 100 && Math.abs(vX) > Math.abs(vY)) {
                        if (vX <= -100) {
                            scrollToX = deleteWidth - scroll;
                            menuState = STATE_OPENED_RIGHT;
                        } else if (vX > 100) {
                            scrollToX = -scroll;
                            menuState = STATE_OPENED_LEFT;
                        } else {
                            scrollToX = 0;
                        }
                    } else {
                        // Without a fling the row snaps by position: at least half the delete
                        // width (100 of 200) opens fully, less closes.
                        if (scroll >= deleteWidth / 2) {
                            scrollToX = deleteWidth - scroll;
                            menuState = STATE_OPENED_RIGHT;
                        } else if (scroll < deleteWidth / 2) {
                            scrollToX = -scroll;
                            menuState = STATE_OPENED_LEFT;
                        } else {
                            scrollToX = 0;
                        }
                    }
                    // Runs for taps too, from the current scroll to the chosen end; isSettling
                    // lets computeScroll update menuState once the animation finishes.
                    scroller.startScroll(scroll, 0, scrollToX, 0, 200);
                    isSettling = true;
                    invalidate();
                    // Clearing here makes the next gesture's velocity start from no samples.
                    velocityTracker.clear();

                    break;
            }

            lastX = x;
            lastY = y;

            // super still receives every event that reaches this point, so RecyclerView can scroll
            // vertically and report its scroll state.
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final void computeScroll() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12831)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12831);
        } else if (scroller.computeScrollOffset()) {
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (isSettling) {
            isSettling = false;
            if (menuState == STATE_OPENED_LEFT) {
                menuState = STATE_INITIAL;
            }
            if (menuState == STATE_OPENED_RIGHT) {
                menuState = STATE_SETTLING;
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12832)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12832);
        } else {
            // Returns the tracker obtained in the constructor to the system pool.
            velocityTracker.recycle();
            super.onDetachedFromWindow();
        }
    }

    public final void setOnItemClickListener(OnFavoriteActionListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 12833)) {
            PatchProxy.accessDispatchVoid(new Object[]{state}, this, changeQuickRedirect, false, 12833);
        } else {
            super.onScrollStateChanged(state);
            // Any other state, such as idle or settling, clears the flag.
            isDragging = state == RecyclerView.SCROLL_STATE_DRAGGING;
        }
    }
}
