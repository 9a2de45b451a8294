package com.meituan.topstar.library.debug.devmode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.fragment.TitleBarFragment;

public final class DevelopModeFragment extends TitleBarFragment implements View.OnClickListener {
	public static ChangeQuickRedirect changeRedirect;

	@Override
	public final View createContentView() {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[0], this, changeRedirect, false, 12774)) {
			return (View) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12774);
		}
		// Inflated with a null parent; the base class places the returned view in its content
		// area.
		View contentView = View.inflate(getContext(), AppResources.LayoutRes.hotel_topstar_fragment_develop_mode, null);

		contentView.findViewById(AppResources.IdRes.scan_page_uri).setOnClickListener(this);
		contentView.findViewById(AppResources.IdRes.change_host_address).setOnClickListener(this);
		return contentView;
	}

	@Override public final void onActivityCreated(Bundle savedInstanceState) {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[] { savedInstanceState }, this, changeRedirect, false, 12775)) {
			PatchProxy.accessDispatchVoid(new Object[] { savedInstanceState }, this, changeRedirect, false, 12775);
			return;
		}
		super.onActivityCreated(savedInstanceState);
		showState(1);
		// The title is set only after super.onActivityCreated, once the base class's title bar is
		// ready.
		setTitle2("开发者模式");
		setContentVisible(true);
	}

	@Override
	public final void onClick(View v) {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[] { v }, this, changeRedirect, false, 12776)) {
			PatchProxy.accessDispatchVoid(new Object[] { v }, this, changeRedirect, false, 12776);
			return;
		}
		// Compared by view id, so each button resolves through its id in the layout; clicks from
		// any other view do nothing.
		if (v.getId() == AppResources.IdRes.scan_page_uri) {
			Uri.Builder addr = new Uri.Builder();
			addr.scheme("mtstar").authority("debug.example").appendEncodedPath("mtstar/all_page_url");
			Intent intent = new Intent();
			intent.setData(addr.build());
			getActivity().startActivity(intent);
		} else if (v.getId() == AppResources.IdRes.change_host_address) {
			Uri.Builder addr = new Uri.Builder();
			// Same scheme and host as the other button, only the last path segment differs
			// (forward_rule).
			addr.scheme("mtstar").authority("debug.example").appendEncodedPath("mtstar/forward_rule");
			Intent intent = new Intent();
			intent.setData(addr.build());
			getActivity().startActivity(intent);
		}
	}
}
