/*
 * A ViewPager whose swipe paging can be switched off. While pagingEnabled is false it neither
 * intercepts nor handles touch events, so swipes pass through without changing pages, but
 * setCurrentItem still moves pages in code. Paging starts enabled in both constructors. Each
 * overridden method first offers the call to a Robust patch before falling back to the default
 * behaviour.
 */
package com.meituan.topstar.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefineScrollViewPager extends ViewPager
{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on every touch dispatch, so toggling it takes effect from the next event on.
     */
    private boolean pagingEnabled;

    public DefineScrollViewPager(Context context)
    {
        super(context);
        pagingEnabled = true;
    }

    public DefineScrollViewPager(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        pagingEnabled = true;
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // onMeasure adds nothing beyond the patch hook; without a patch it measures exactly like
        // ViewPager.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {
    Integer.valueOf(i), Integer.valueOf(j)
}, this, changeQuickRedirect, false, 12518))
        {
            PatchProxy.accessDispatchVoid(new Object[] {
    Integer.valueOf(i), Integer.valueOf(j)
}, this, changeQuickRedirect, false, 12518);
            return;
        } else
        {
            super.onMeasure(i, j);
            return;
        }
    }

    @Override
    public void setCurrentItem(int i)
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {
    Integer.valueOf(i)
}, this, changeQuickRedirect, false, 12519))
        {
            PatchProxy.accessDispatchVoid(new Object[] {
    Integer.valueOf(i)
}, this, changeQuickRedirect, false, 12519);
            return;
        } else
        {
            super.setCurrentItem(i);
            return;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {
    motionevent
}, this, changeQuickRedirect, false, 12520))
        {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] {
    motionevent
}, this, changeQuickRedirect, false, 12520)).booleanValue();
        }
        if (pagingEnabled)
        {
            return super.onTouchEvent(motionevent);
        } else
        {
            // Returning false declines the gesture, so the event goes back up to the parent
            // instead of dragging pages.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {
    motionevent
}, this, changeQuickRedirect, false, 12521))
        {
            return ((Boolean)PatchProxy.accessDispatch(new Object[] {
    motionevent
}, this, changeQuickRedirect, false, 12521)).booleanValue();
        }
        if (pagingEnabled)
        {
            return super.onInterceptTouchEvent(motionevent);
        } else
        {
            // Not intercepting lets child views keep receiving the touch stream even where the
            // pager would normally take over a horizontal drag.
            return false;
        }
    }

    /**
     * Can be called at any time; moves in a drag already under way are ignored from the next event
     * on once it is set to false.
     */
    public void setPagingEnabled(boolean flag)
    {
        pagingEnabled = flag;
    }
}
