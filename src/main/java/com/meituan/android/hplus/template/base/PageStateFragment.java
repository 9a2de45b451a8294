/*
 * Fragment that lays out a content area alongside a container of state overlays: loading, default
 * empty text, error and a replaceable empty view. onCreateView inflates the root, takes its two
 * FrameLayout children and fills the second with views built by the overridable create methods and
 * getEmptyView, tagging the built-in ones with fixed ids. showState later finds those views
 * through getView() and shows at most one of them. setContentView and setContentVisible manage the
 * content area separately. All of these rely on onCreateView having run first, because the
 * containers and the fragment view are only set there.
 */
package com.meituan.android.hplus.template.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.hplus.template.TemplateResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带加载、空数据、错误状态的Fragment
 */
public class PageStateFragment extends LifecycleFragment {
	/** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	public static ChangeQuickRedirect patchRedirect;

	// 状态view的id
	private static final int ID_LOADING_VIEW = 0xff0002;
	/**
	 * Fixed ids let showState find each overlay again with findViewById without holding
	 * references. They must not collide with ids of other views under this fragment's root, or
	 * findViewById may return a different view.
	 */
	private static final int ID_EMPTY_INFO_VIEW = 0xff0004;
	private static final int ID_ERROR_VIEW = 0xff0005;

	// showState 的参数
	private static final int STATE_LOADING = 0;
	/**
	 * Mode values for showState; STATE_VIEW shows the view from getEmptyView, while STATE_EMPTY
	 * shows the default text view tagged ID_EMPTY_INFO_VIEW.
	 */
	private static final int STATE_VIEW = 1;
	private static final int STATE_EMPTY = 2;
	private static final int STATE_ERROR = 3;

	/**
	 * Second child of the root, stacking the state overlays on top of each other.
	 */
	private FrameLayout blockContainer;
    /**
     * First child of the root, holding the page content given to setContentView.
     */
    private FrameLayout contentContainer;

    /**
     * View from getEmptyView, kept by reference because it gets no fixed id for lookup.
     */
    private View emptyView;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 11653)) {
			return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 11653);
		}
		FragmentActivity context = getActivity();
        // Inflated without a parent, so the root's own XML layout params are discarded and the
        // container argument goes unused. The casts below throw ClassCastException unless the root
        // is a LinearLayout with FrameLayouts at child indexes 0 and 1.
        LinearLayout root = (LinearLayout) inflater.inflate(TemplateResources.LayoutRes.trip_hplus_root, null);
        contentContainer = (FrameLayout) root.getChildAt(0);
        blockContainer = (FrameLayout) root.getChildAt(1);
        View loadingView = createLoadingView(context);
        loadingView.setId(ID_LOADING_VIEW);
        // Loading fills the container, while the empty-info and error views are centered at their
        // natural size. In a FrameLayout later children draw above earlier ones, and until
        // showState runs all four overlays are visible at once.
        blockContainer.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View emptyInfoView = createEmptyView();
        emptyInfoView.setId(ID_EMPTY_INFO_VIEW);
        blockContainer.addView(emptyInfoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View errorView = createErrorView();
        errorView.setId(ID_ERROR_VIEW);
        blockContainer.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // With the default getEmptyView this is a second TextView from createEmptyView, so
        // overriding createEmptyView changes both this view and the one tagged ID_EMPTY_INFO_VIEW.
        emptyView = getEmptyView();
        blockContainer.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * 默认空view
     */
    public View createEmptyView() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11654)) {
		    return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11654);
	    }
        // Uses getActivity() as the context, so the fragment must be attached when this runs.
        TextView emptyText = new TextView(getActivity());
        emptyText.setText(getEmptyText());
        return emptyText;
    }

    /**
     * 默认空view的文案
     */
    private CharSequence getEmptyText() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11656)) {
		    return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11656);
	    }
        // getString needs the fragment attached to a context; otherwise it throws
        // IllegalStateException.
        return getString(TemplateResources.StringRes.trip_hplus_empty_info);
    }

    /**
     * 默认错误view
     */
    public View createErrorView() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11655)) {
		    return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11655);
	    }
        // Tapping anywhere on the inflated error layout calls onRetry, which does nothing unless a
        // subclass overrides it.
        View errorView = LayoutInflater.from(getActivity()).inflate(TemplateResources.LayoutRes.trip_hplus_error, null);
        errorView.setOnClickListener(new View.OnClickListener() {
	        /** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	        public static ChangeQuickRedirect patchRedirect;

	        @Override
            public final void onClick(View v) {
		        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11702)) {
			        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 11702);
		        } else {
			        onRetry();
		        }
	        }
        });
        return errorView;
    }

    public View createLoadingView(Context context) {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 11657)) {
		    return (View) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 11657);
	    }
        // Wraps the progress view in a vertical LinearLayout that centers it inside the full-size
        // loading overlay.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(createProgressView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * 加载框
     */
    public View createProgressView(Context context) {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 11658)) {
		    return (View) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 11658);
	    }
        return LayoutInflater.from(context).inflate(TemplateResources.LayoutRes.trip_hplus_progress_layout, null);
    }

    /**
     * 点击重试回调
     */
    public void onRetry() {

    }

    /**
     * 获取空View
     */
    public View getEmptyView() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11659)) {
		    return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11659);
	    }
        // Default delegates to createEmptyView; override to supply a different view for
        // STATE_VIEW.
        return createEmptyView();
    }

    public final void setContentVisible(boolean visible) {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(visible)}, this, patchRedirect, false, 11660)) {
		    PatchProxy.accessDispatchVoid(new Object[]{new Boolean(visible)}, this, patchRedirect, false, 11660);
	    } else {
		    // GONE rather than INVISIBLE, so hidden content stops taking space in the root
		    // LinearLayout.
		    contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	    }
    }

    public final void setContentView(View view) {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11661)) {
		    PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 11661);
	    } else {
		    // Removes any previous content first, so the container holds only the given view.
		    contentContainer.removeAllViews();
		    contentContainer.addView(view);
	    }
    }

    /**
     * 展示自定义状态
     */
    public void showState(int mode) {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, patchRedirect, false, 11662)) {
		    PatchProxy.accessDispatchVoid(new Object[]{new Integer(mode)}, this, patchRedirect, false, 11662);
		    return;
	    }
        boolean showLoading = false;
        boolean showError = false;
        boolean showEmpty = false;
        boolean viewEmpty = false;
        // Unknown modes match no case and leave all four flags false, so every overlay gets
        // hidden. Example: showState(3) sets only showError, making the error view visible and the
        // loading, empty-info and getEmptyView views GONE.
        switch (mode) {
            case STATE_LOADING:
                showLoading = true;
                break;
            case STATE_ERROR:
                showError = true;
                break;
            case STATE_EMPTY:
                showEmpty = true;
                break;
            case STATE_VIEW:
                viewEmpty = true;
                break;
        }
        // getView() is null before onCreateView and after the view is destroyed, and these lookups
        // then throw NullPointerException.
        getView().findViewById(ID_LOADING_VIEW).setVisibility(showLoading ? View.VISIBLE : View.GONE);
        getView().findViewById(ID_ERROR_VIEW).setVisibility(showError ? View.VISIBLE : View.GONE);
        getView().findViewById(ID_EMPTY_INFO_VIEW).setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        // contentContainer is not touched here, so content visibility stays at whatever
        // setContentVisible last set.
        if (emptyView != null) {
            emptyView.setVisibility(viewEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
