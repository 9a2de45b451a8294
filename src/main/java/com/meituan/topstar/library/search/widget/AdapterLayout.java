/*
 * Shows one child view for each item of a ListAdapter and reuses child views across rebuilds
 * through a pool of detached views keyed by view type. setAdapter registers a DataSetObserver and
 * calls populateViews, which first pushes every current child into the RecycleBin and detaches it,
 * then asks obtainView for each position in order. obtainView offers the adapter a pooled view of
 * the matching type as convertView and reports through a shared one-element array whether that
 * view came back, so populateViews can reattach it rather than add a new child. Each child's
 * AdapterLayoutParams carries its view type, which is the pool key. Adapter notifications are
 * posted to a Handler, so several notifications before it runs cause one rebuild.
 */
package com.meituan.topstar.library.search.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Subclasses must measure and place the children; ViewGroup leaves onLayout abstract and this
 * class does not implement it.
 */
public abstract class AdapterLayout extends ViewGroup implements View.OnClickListener {
    // Robust hotfix redirect for this class
    public static ChangeQuickRedirect quickRedirect;

    private ListAdapter adapter;
    /**
     * Registered only with the current adapter and unregistered from an adapter when it is
     * replaced.
     */
    private DataObserver dataObserver = new DataObserver();
    /**
     * Holds detached children by view type between rebuilds; setRecycleBin can replace it with
     * another bin.
     */
    private RecycleBin recycleBin = new RecycleBin();
    private OnItemClickListener itemClickListener;
    /**
     * Bound to the looper of the thread that constructs the view; refreshes are posted here.
     */
    private Handler handler = new Handler();
    // Shared holder telling whether obtainView reused a scrap view
    private final boolean[] obtainResult = new boolean[1];
    public AdapterLayout(Context context) {
        super(context);
    }

    public AdapterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setting the same adapter again does nothing, so a refresh has to come from the adapter's
     * change notifications. A different adapter, or null, empties the pool and removes every child
     * first, so views built by the old adapter are never passed to the new one as convertView. The
     * old observer is unregistered before the switch, so the old adapter no longer triggers
     * rebuilds. With null, populateViews leaves the layout empty.
     */
    public void setAdapter(ListAdapter adapter) {
        // When a patch redirect is installed and claims this method, PatchProxy runs the
        // replacement and the body is skipped; the same guard opens each patchable method in both
        // classes.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{adapter}, this, quickRedirect, false, 12871)) {
            PatchProxy.accessDispatchVoid(new Object[]{adapter}, this, quickRedirect, false, 12871);
            return;
        }
        if (this.adapter != adapter) {
            this.recycleBin.clear();
            this.removeAllViews();
            if (this.adapter != null && dataObserver != null) {
                this.adapter.unregisterDataSetObserver(this.dataObserver);
            }
            this.adapter = adapter;
            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(this.dataObserver);
            }
            populateViews();
        }
    }

    /**
     * Rebuilds all children in adapter position order. For example, with three type-0 children and
     * an unchanged three-item type-0 adapter, each obtainView call gets one old view back as
     * convertView and reattaches it instead of building a new one.
     */
    private void populateViews() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12872)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12872);
            return;
        }

        recycleAndClearCachedViews();
        if (adapter != null) {
            int count = this.adapter.getCount();
            for (int pos = 0; pos < count; pos++) {
                boolean[] reuseHolder = this.obtainResult;
                View child = obtainView(pos, reuseHolder);
                // obtainView has just written the reuse flag into this shared slot.
                boolean reuse = this.obtainResult[0];
                // A reused view was only detached, so attachViewToParent restores it. A new view
                // has no parent yet and goes through addViewInLayout, which suppresses its own
                // layout request because requestLayout is called once below.
                if (reuse) {
                    attachViewToParent(child, -1, child.getLayoutParams());
                } else {
                    addViewInLayout(child, -1, child.getLayoutParams(), true);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Requires a non-null adapter. reused[0] becomes true only when the adapter hands back the
     * exact pooled view it was offered. If the adapter returns a different view, the offered view
     * goes back into the pool so it stays available.
     */
    protected View obtainView(int pos, boolean[] reused) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pos, reused}, this, quickRedirect, false, 12873)) {
            return (View) PatchProxy.accessDispatch(new Object[]{pos, reused}, this, quickRedirect, false, 12873);
        }
        int viewType = adapter.getItemViewType(pos);
        View scrapView = recycleBin != null ? recycleBin.getScrapView(viewType) : null;
        View child = adapter.getView(pos, scrapView, this);
        setupChild(child, pos);
        // Only installs this layout as click handler when an item listener is set and the adapter
        // did not already set its own, so adapter listeners are not overwritten.
        if (itemClickListener != null && !child.hasOnClickListeners()) {
            child.setOnClickListener(this);
        }
        if (scrapView != null && scrapView != child) {
            recycleBin.recycleView(scrapView);
        }
        reused[0] = scrapView == child;
        return child;
    }

    /**
     * Ensures the child carries AdapterLayoutParams before stamping its type. Missing params get
     * WRAP_CONTENT defaults, and params of another class are converted with their width and height
     * kept. Replaced params are set back on the child.
     */
    private void setupChild(View child, int pos) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{child, pos}, this, quickRedirect, false, 12875)) {
            PatchProxy.accessDispatchVoid(new Object[]{child, pos}, this, quickRedirect, false, 12875);
            return;
        }
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        AdapterLayoutParams lp;
        if (layoutParams == null) {
            lp = (AdapterLayoutParams) generateDefaultLayoutParams();
        } else if (!checkLayoutParams(layoutParams)) {
            lp = (AdapterLayoutParams) generateLayoutParams(layoutParams);
        } else {
            lp = (AdapterLayoutParams) layoutParams;
        }

        // Stored on the params so the type travels with the view once it is detached and pooled.
        lp.viewType = adapter.getItemViewType(pos);
        if (lp != layoutParams) {
            child.setLayoutParams(lp);
        }
    }

    /**
     * Pools each child under its recorded type, then detaches all children instead of removing
     * them, so they can be reattached cheaply. A child with null params is detached but not
     * pooled.
     */
    private void recycleAndClearCachedViews() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12874)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12874);
            return;
        }
        if (recycleBin != null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                recycleBin.recycleView(child);
            }
        }
        detachAllViewsFromParent();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Defaults are WRAP_CONTENT in both directions with view type 0.
        return quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12876)
                ? (LayoutParams) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12876)
                : new AdapterLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{p}, this, quickRedirect, false, 12877)
                ? (LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, quickRedirect, false, 12877)
                : new AdapterLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only AdapterLayoutParams pass, which is what lets setupChild cast the params it keeps.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{p}, this, quickRedirect, false, 12879)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[]{p}, this, quickRedirect, false, 12879)).booleanValue()
                : p instanceof AdapterLayoutParams;
    }

    /**
     * A null or identical bin is ignored. Otherwise every pooled view is added to the new bin
     * under the same type, then the old bin is emptied, so no view sits in two pools.
     */
    public void setRecycleBin(RecycleBin recycleBin) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{recycleBin}, this, quickRedirect, false, 12880)) {
            PatchProxy.accessDispatchVoid(new Object[]{recycleBin}, this, quickRedirect, false, 12880);
            return;
        }

        if (recycleBin == null || this.recycleBin == recycleBin) {
            return;
        }
        this.recycleBin.moveScrapTo(recycleBin);
        this.recycleBin.clear();
        this.recycleBin = recycleBin;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12881)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 12881);
            return;
        }
        if (itemClickListener != null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (v == getChildAt(i)) {
                    break;
                }
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML inside this layout get AdapterLayoutParams from their
        // attributes.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{attrs}, this, quickRedirect, false, 12878)
                ? (LayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, quickRedirect, false, 12878)
                : new AdapterLayoutParams(getContext(), attrs);
    }

    /**
     * Each notification cancels any pending refresh and posts a new one. The rebuild therefore
     * runs later on the handler's thread, not inside the adapter's notify call, and a burst of
     * notifications yields one populateViews.
     */
    private final class DataObserver extends DataSetObserver {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public final void onChanged() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12882)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12882);
            } else {
                super.onChanged();
                handler.removeCallbacks(refreshRunnable);
                handler.post(refreshRunnable);
            }
        }

        @Override
        public final void onInvalidated() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12883)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12883);
            } else {
                super.onInvalidated();
                handler.removeCallbacks(refreshRunnable);
                handler.post(refreshRunnable);
            }
        }
    }

    /**
     * A single shared instance is needed so that removeCallbacks can find and cancel the earlier
     * post.
     */
    private Runnable refreshRunnable = new Runnable() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public final void run() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12865)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12865);
            } else {
                AdapterLayout.this.populateViews();
            }
        }
    };

    public interface OnItemClickListener {
    }

    /**
     * Pool of detached views per view type. Views of each type are handed out oldest first, and
     * negative types are never stored.
     */
    public static final class RecycleBin {
        public static ChangeQuickRedirect quickRedirect;
        SparseArray<ArrayList<View>> scrapViews = new SparseArray<>();

        private void clear() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12869)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12869);
                return;
            }
            scrapViews.clear();
        }

        private void recycleView(View view) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12867)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 12867);
                return;
            }
            AdapterLayoutParams lp = (AdapterLayoutParams) view.getLayoutParams();
            if (lp != null) {
                addScrapView(view, lp.viewType);
            }
        }

        void addScrapView(View view, int viewType) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(viewType)}, this, quickRedirect, false, 12868)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(viewType)}, this, quickRedirect, false, 12868);
                return;
            }

            // Negative types, such as Adapter.IGNORE_ITEM_VIEW_TYPE, are dropped, so those items
            // are always rebuilt.
            if (viewType >= 0) {
                // The list for a type is created the first time a view of that type is pooled.
                if (scrapViews.indexOfKey(viewType) < 0) {
                    scrapViews.put(viewType, new ArrayList<View>());
                }
                scrapViews.get(viewType).add(view);
            }
        }

        /**
         * Returns null for a negative type or an empty list. Example: after pooling A and then B
         * under type 2, calls return A, then B, then null.
         */
        View getScrapView(int viewType) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(viewType)}, this, quickRedirect, false, 12866)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(viewType)}, this, quickRedirect, false, 12866);
            }

            if (viewType < 0) {
                return null;
            }

            ArrayList<View> viewList = scrapViews.get(viewType);
            if (viewList == null || viewList.size() <= 0) {
                return null;
            }
            View v = viewList.remove(0);
            // Collapses the view's bounds to an empty rect at the origin, so it keeps no position
            // from its earlier layout until the next layout pass places it.
            v.layout(0, 0, 0, 0);
            return v;
        }

        /**
         * Copies rather than moves; each type's views are appended after the target's own in their
         * current order. setRecycleBin clears this bin afterwards.
         */
        void moveScrapTo(RecycleBin target) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, 12870)) {
                PatchProxy.accessDispatchVoid(new Object[]{target}, this, quickRedirect, false, 12870);
                return;
            }
            int size = this.scrapViews.size();
            for (int i = 0; i < size; i++) {
                int key = this.scrapViews.keyAt(i);
                for (View view : this.scrapViews.get(key)) {
                    target.addScrapView(view, key);
                }
            }
        }
    }

    public static final class AdapterLayoutParams extends LayoutParams {
        /**
         * Pool key for the view; it stays 0 unless setupChild sets it.
         */
        int viewType;

        public AdapterLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public AdapterLayoutParams(int w, int h, int position) {
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            viewType = 0;
        }

        public AdapterLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
