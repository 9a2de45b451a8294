/*
 * Lets the user type feedback text and a contact detail, then sends both with device and location
 * details to a feedback endpoint. Both inputs report edits to onTextChanged, which enables the
 * title bar's right-hand send text whenever at least one field has text. A tap on that text
 * reaches onClick, which gathers latitude, longitude and a city id, falls back to "0" for missing
 * values, wraps the two fields in a JSON body and subscribes to the upload. A true data flag in
 * the reply closes the host activity with a success result; other replies and errors show a
 * failure toast. The subscription is kept so that onDestroy can cancel a pending upload.
 */
package com.meituan.topstar.library.mine.fragment;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.City;
import com.meituan.topstar.library.base.CityStore;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.LocationCapture;
import com.meituan.topstar.library.base.fragment.TitleBarFragment;
import com.meituan.topstar.library.base.retrofit.JsonRequestBody;
import com.meituan.topstar.library.mine.bean.FeedbackBean;
import com.meituan.topstar.library.mine.bean.FeedbackResult;
import com.meituan.topstar.library.mine.retrofit.MineRetrofit;
import com.meituan.topstar.library.tools.DensityUtils;

import roboguice.RoboGuice;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class FeedbackFragment extends TitleBarFragment implements TextWatcher, View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private EditText contactInput;
    private EditText contentInput;
    /**
     * Subscription for the most recent send; each new send overwrites it, and onDestroy cancels
     * whatever it holds.
     */
    private rx.Subscription sendSubscription;

    @Override
    public final View createContentView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12800)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12800);
        }
        View content = View.inflate(getContext(), AppResources.LayoutRes.hotel_topstar_feedback_layout, null);
        // Taps on the blank area of the form hide the soft keyboard, using the tapped view's
        // window token.
        content.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12805)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12805);
                } else {
                    ((InputMethodManager) FeedbackFragment.this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        this.contentInput = (EditText) content.findViewById(AppResources.IdRes.hotel_topstar_feedback_content);
        this.contactInput = (EditText) content.findViewById(AppResources.IdRes.hotel_topstar_feedback_contract);
        // Both fields share this fragment as their watcher, so the send state is always worked out
        // from the two fields together.
        this.contentInput.addTextChangedListener(this);
        this.contactInput.addTextChangedListener(this);
        return content;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 12801)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 12801);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        showState(1);
        setTitle2("意见反馈");
        if (TitleBarFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, this, TitleBarFragment.changeQuickRedirect, false, 12739)) {
            PatchProxy.accessDispatchVoid(new Object[]{this}, this, TitleBarFragment.changeQuickRedirect, false, 12739);
        } else if (this != null) {
            // Routes taps on the right-hand title text to this fragment's onClick, which
            // recognises them by the view id.
            this.rightTextView.setOnClickListener(this);
        }
        showRightText("发送");
        setContentVisible(true);
    }

    @Override
    public final void onClick(View v) {
        Location location;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12802)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 12802);
        } else if (v.getId() == AppResources.IdRes.hotel_topstar_title_right_text) {
            // LocationCapture comes from the RoboGuice injector of the application context. When
            // it or its location is null, both coordinates stay empty.
            LocationCapture capture = RoboGuice.getInjector(getContext().getApplicationContext()).getInstance(LocationCapture.class);
            String lat = "";
            String lng = "";
            if (capture != null && (location = capture.location) != null) {
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
            }
            String id = "";
            // Without a located city, the id falls back to the id of City.DEFAULT.
            City city = CityStore.getLocatedCity(getContext());
            if (city == null) {
                id = String.valueOf(City.DEFAULT.id);
            } else {
                id = String.valueOf(city.id);
            }
            String str = "";
            String uuid = DeviceInfo.uuid;
            // Coordinates are sent as a pair: if either one is empty, both become "0".
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                lat = "0";
                lng = "0";
            }
            // An empty or non-numeric city id is sent as "0".
            if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
                id = "0";
            }
            if (TextUtils.isEmpty("") || !TextUtils.isDigitsOnly("")) {
                str = "0";
            }
            try {
                MineRetrofit retrofit = MineRetrofit.getInstance(getContext());
                String content = this.contentInput.getText().toString();
                String contact = this.contactInput.getText().toString();
                // If this lookup throws NameNotFoundException, the catch below skips the whole
                // upload, so nothing is sent and no toast appears.
                String versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                String model = Build.MODEL;
                rx.Observable observable;
                // The patched path receives the raw values and must return its own Observable; the
                // unpatched path builds the request here.
                if (MineRetrofit.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content, contact, "android", versionName, model, str, uuid, lat, lng, id}, retrofit, MineRetrofit.changeQuickRedirect, false, 12793)) {
                    observable = (rx.Observable) PatchProxy.accessDispatch(new Object[]{content, contact, "android", versionName, model, str, uuid, lat, lng, id}, retrofit, MineRetrofit.changeQuickRedirect, false, 12793);
                } else {
                    // the feedback text and contact travel as a JSON body
                    FeedbackBean bean = new FeedbackBean();
                    bean.setContent(content);
                    bean.setContactMethod(contact);
                    String json = new Gson().toJson(bean);
                    // Platform, version, model, str, uuid, coordinates and city id go as separate
                    // arguments alongside the JSON body, in this fixed order.
                    observable = retrofit.uploadFeedback("android", versionName, model, str, uuid, lat, lng, id, new JsonRequestBody(json));
                }
                // Subscribes on IO and observes on the main thread, because the result handlers
                // finish the activity and show toasts.
                this.sendSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FeedbackResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void call(FeedbackResult feedbackResult) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{feedbackResult}, this, changeQuickRedirect, false, 12799)) {
                            PatchProxy.accessDispatchVoid(new Object[]{feedbackResult}, this, changeQuickRedirect, false, 12799);
                            return;
                        }
                        // A null reply is ignored: no toast is shown and the screen stays open.
                        if (feedbackResult != null) {
                            if (feedbackResult.isData()) {
                                // -1 is Activity.RESULT_OK, so the caller learns the feedback went
                                // through before this activity closes.
                                FeedbackFragment.this.getActivity().setResult(-1);
                                FeedbackFragment.this.getActivity().finish();
                                return;
                            }
                            DensityUtils.showToast(FeedbackFragment.this.getContext(), "提交失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void call(Throwable throwable) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 12806)) {
                            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, changeQuickRedirect, false, 12806);
                        } else {
                            DensityUtils.showToast(FeedbackFragment.this.getContext(), "提交失败");
                        }
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a late reply from calling getActivity() after the fragment is
        // destroyed, when it may no longer return an activity.
        if (this.sendSubscription != null) {
            this.sendSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 12803)) {
            PatchProxy.accessDispatchVoid(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, 12803);
        } else if (TextUtils.isEmpty(this.contentInput.getText()) && TextUtils.isEmpty(this.contactInput.getText())) {
            setRightTextEnabled(false);
        } else {
            setRightTextEnabled(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
