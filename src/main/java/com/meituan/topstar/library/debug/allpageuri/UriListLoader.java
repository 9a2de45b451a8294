/*
 * Fetches the URI list for one package prefix and passes it to the base presenter's showUris.
 * loadUris asks TopstarDebugServiceFactory for the list, keyed by the prefix and the app version
 * name. The request runs on the RxJava io scheduler and the result is delivered on the Android
 * main thread, so showUris can update views.
 */
package com.meituan.topstar.library.debug.allpageuri;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.debug.TopstarDebugServiceFactory;
import com.meituan.tripdebug.uri.UriListPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class UriListLoader extends UriListPresenter {
	public static ChangeQuickRedirect changeRedirect;

	/**
	 * Kept for the service call; the activity passed in here lives as long as this loader.
	 */
	private Context context;

	public UriListLoader(Context context) {
		this.context = context;
	}

	@Override
	public final void loadUris(String uriUrl) {
		if (changeRedirect != null && PatchProxy
				.isSupport(new Object[] { uriUrl }, this, changeRedirect, false, 12773)) {
			PatchProxy.accessDispatchVoid(new Object[] { uriUrl }, this, changeRedirect, false, 12773);
			return;
		}
		TopstarDebugServiceFactory.getUriList(context, uriUrl, DeviceInfo.versionName)
			.onErrorReturn(new Func1<Throwable, List>() {
				@Override public List call(Throwable throwable) {
					return null;
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List>() {
				public static ChangeQuickRedirect changeRedirect;

				@Override public final void call(List uris) {
					if (changeRedirect != null && PatchProxy
							.isSupport(new Object[] { uris }, this, changeRedirect, false, 12768)) {
						PatchProxy.accessDispatchVoid(new Object[] { uris }, this, changeRedirect, false, 12768);
						return;
					}
					showUris(uris);
				}
			}, new Action1<Throwable>() {
				@Override public final void call(Throwable throwable) {
				}
			});
	}
}
