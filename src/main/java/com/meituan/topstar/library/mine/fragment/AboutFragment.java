package com.meituan.topstar.library.mine.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.fragment.TitleBarFragment;
import com.meituan.topstar.library.mine.bean.CopyRightResult;
import com.meituan.topstar.library.mine.retrofit.MineRetrofit;
import com.meituan.topstar.library.tools.PreferenceHelper;
import com.sankuai.android.share.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class AboutFragment extends TitleBarFragment implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private String copyRightText;
    private TextView titleView;
    /**
     * Logo taps counted toward turning developer mode on. It is reset to 0 on the seventh tap and
     * never advanced while the mode is already on. It lives only in this fragment instance, so a
     * recreated fragment starts again from 0.
     */
    private int clickCount = 0;

    @Override
    public final View createContentView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12814)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12814);
        }
        View content = View.inflate(getContext(), AppResources.LayoutRes.hotel_topstar_about_layout, null);
        titleView = (TextView) content.findViewById(AppResources.IdRes.hotel_topstar_about_title);
        try {
            // Formats the installed package's versionName into the title string; if the package
            // lookup throws, the title keeps whatever text the layout defines.
            titleView.setText(getString(AppResources.StringRes.hotel_topstar_title_version_name, getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        content.findViewById(AppResources.IdRes.hotel_topstar_about_logo).setOnClickListener(this);
        return content;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 12815)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 12815);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        showState(1);
        setTitle2("关于示例酒店");
        setContentVisible(true);
        MineRetrofit.getInstance(getContext()).getCopyRightData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CopyRightResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call(CopyRightResult copyRightResult2) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{copyRightResult2}, this, changeQuickRedirect, false, 12798)) {
                    PatchProxy.accessDispatchVoid(new Object[]{copyRightResult2}, this, changeQuickRedirect, false, 12798);
                } else if (copyRightResult2 != null && !TextUtils.isEmpty(copyRightResult2.getData())) {
                    copyRightText = copyRightResult2.getData();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable t) {
            }
        });
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12816)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 12816);
        } else if (v.getId() == AppResources.IdRes.hotel_topstar_about_logo) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12817)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12817);
                return;
            }
            // The developer-mode flag lives in the "devmode_sp" preference file under the key
            // "devmode_open", and reads as false when it was never written.
            PreferenceHelper helper = PreferenceHelper.getInstance(getActivity(), "devmode_sp");
            if (PreferenceHelper.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{"devmode_open", new Boolean(false)}, helper, PreferenceHelper.changeQuickRedirect, false, 13088)
                    ? (Boolean) PatchProxy.accessDispatch(new Object[]{"devmode_open", new Boolean(false)}, helper, PreferenceHelper.changeQuickRedirect, false, 13088)
                    : helper.preferences.getBoolean("devmode_open", false)) {
                // With the mode on, only a build whose channel is the literal "undefined" opens
                // the developer screen; any other channel just shows its name. Either way the tap
                // returns before reaching the counter below.
                if ("undefined".equals(DeviceInfo.channel)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mtstar://hotel.example/mtstar/devmode"));
                    startActivity(intent);
                    ToastUtils.showToast(getActivity(), "已进入开发者模式", true);
                    return;
                }
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getActivity(), "" + DeviceInfo.channel, 0).show();
                return;
            }
            // seven taps on the logo switch developer mode on
            this.clickCount++;
            // Example: taps one to six only raise the count; the seventh resets it to 0 and saves
            // true, so the next tap takes the developer-mode branch above.
            if (this.clickCount == 7) {
                this.clickCount = 0;
                if (PreferenceHelper.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{"devmode_open", new Boolean(true)}, helper, PreferenceHelper.changeQuickRedirect, false, 13087)) {
                    PatchProxy.accessDispatch(new Object[]{"devmode_open", new Boolean(true)}, helper, PreferenceHelper.changeQuickRedirect, false, 13087);
                } else {
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, so the very next tap already reads true.
                    helper.preferences.edit().putBoolean("devmode_open", true).apply();
                }
            }
        }
    }
}
