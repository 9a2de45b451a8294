/*
 * Runs the login screen: a ViewPager of one or two login tabs (account and dynamic code) built
 * from a position-to-type map, plus three other sign-in paths: OAuth item icons, a UMC login
 * button and an SSO account popup. Each path turns a token or selection into an AccountApi call
 * through ObservableCombiners.loadWithPlugins, materializes the outcome into Notifications, and
 * splits them into success, ApiException and other-error branches, plus a stream of loading flags
 * for the progress dialog. onCreate must fill the tab map before the view is built, because the
 * pager adapter, the tab titles and the starting position all read it. The selected tab and the
 * UMC button state are saved and restored when the fragment is recreated.
 */
package com.meituan.passport;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.listener.ActionListener;
import com.meituan.passport.listener.ResultListener;
import com.meituan.passport.plugins.EventTracker;
import com.meituan.passport.plugins.OAuthItemsHolder;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.UmcResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SSOInfo;
import com.meituan.passport.sso.SSOManager;
import com.meituan.passport.sso.SSOPopupWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the pager's page-change listener and as an ActionListener for its child pages.
 * Package-private fields and methods are ones that helper classes such as StatusForwarder,
 * LoginResultHandler or LoginStateSubscriber receive through this instance.
 */
public final class LoginTabFragment extends SupportFragmentLifecycleBase implements ViewPager.OnPageChangeListener, ActionListener {
    /**
     * When this is set and PatchProxy.isSupport accepts a call's arguments, each method returns
     * PatchProxy's dispatched result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created lazily by setupSsoPopup and kept across onStop, which only dismisses it, so a later
     * onStart can reuse its loaded list.
     */
    SSOPopupWindow ssoPopup;
    ViewPager viewPager;
    // 页签位置 -> 登录方式（0 账号登录，1 动态码登录）
    private SparseArray<Integer> tabTypes = new SparseArray<>();
    private FrameLayout umcZone;
    private LinearLayout oauthZone;
    /**
     * Read once in onCreate from the login config; gates initUmc, the UMC stream wiring in
     * setupUmcZone and the tracking label in onPageSelected.
     */
    private boolean umcEnabled;
    private OAuthItemsHolder oauthProvider;
    /**
     * Becomes true once showUmcLoginButton reveals the button; saved under "umcState" so a
     * recreated view shows the button straight away.
     */
    boolean umcShown;
    cm.pass.sdk.auth.b umcCallback;
    cm.pass.sdk.auth.a_2 umcAuth;
    private FragmentFactory fragmentProvider;
    Button umcLoginButton;
    /**
     * Set by dismissSsoPopupIfShowing; while it is true, setupSsoPopup keeps the popup closed on
     * later onStart calls. Each show clears it.
     */
    boolean ssoDismissed = false;
    /**
     * True while page 0 is selected; only onPageSelected changes it.
     */
    boolean accountTabActive = true;
    /**
     * Shows the OAuth zone on page 0 and allows the UMC zone on a dynamic-code page, both in
     * onPageSelected.
     */
    boolean oauthEnabled = true;
    /**
     * A login type from the "startWith" argument, not a page position; 0 when the argument is
     * absent.
     */
    private int startTab = 0;
    /**
     * Config type: 0 puts the account tab first, any other value puts the dynamic-code tab first.
     */
    private int loginMode = 0;
    AccountApi accountApi;
    UserManager userStore;
    private RadioGroup tabGroup;
    private LoginPagerAdapter pagerAdapter;
    /**
     * Pager position, not login type; saved under "loginTabPosition".
     */
    private int currentTab;
    /**
     * Created only when the popup has no loaded list yet, and destroyed in onStop.
     */
    private SSOManager ssoSession;
    EventTracker loginStrategy;

    /**
     * Each OAuth result pushed here starts one login through OAuthResultSubmitter and raises one
     * loading flag. Being a PublishSubject, it does not replay results pushed before
     * setupOauthZone subscribes.
     */
    final rx.subjects.PublishSubject<OAuthResult> oauthResults = rx.subjects.PublishSubject.create();

    /**
     * onUmcTokenResult pushes each parsed token result here, including null when parsing fails;
     * setupUmcZone attaches the filter chains.
     */
    final rx.subjects.PublishSubject<UmcResult> umcResults = rx.subjects.PublishSubject.create();

    public LoginTabFragment() {
    }

    /**
     * startTab is a login type (0 account, 1 dynamic code); onCreate converts it to a page
     * position with tabPositionOf.
     */
    public static LoginTabFragment newInstanceWithStartTab(int startTab) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(startTab)}, null, patchRedirect, true, 3958)) {
            return (LoginTabFragment) PatchProxy.accessDispatch(new Object[]{new Integer(startTab)}, null, patchRedirect, true, 3958);
        }
        LoginTabFragment mtLoginFragment = new LoginTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("startWith", startTab);
        mtLoginFragment.setArguments(bundle);
        return mtLoginFragment;
    }

    /**
     * Starts on the dynamic-code type and stores the mobile number in the arguments;
     * LoginPagerAdapter hands this same Bundle to the type-1 page, so the number reaches that
     * page.
     */
    public static LoginTabFragment newInstanceWithMobile(String mobile) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{mobile}, null, patchRedirect, true, 3959)) {
            return (LoginTabFragment) PatchProxy.accessDispatch(new Object[]{mobile}, null, patchRedirect, true, 3959);
        }
        LoginTabFragment mtLoginFragment = new LoginTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putInt("startWith", 1);
        mtLoginFragment.setArguments(bundle);
        return mtLoginFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 3960)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 3960);
            return;
        }
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps its fields, including both subjects and ssoPopup, across
        // configuration changes while the view is rebuilt.
        setRetainInstance(true);
        // The dependencies fetched here are used later without null checks, so they must be
        // available before any view callback runs.
        userStore = UserManager.getInstance(getActivity());
        accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
        oauthProvider = PluginManager.getInstance().getOAuthItems();
        loginStrategy = PluginManager.getInstance().getEventTracker();
        loginMode = PluginManager.getInstance().getLoginConfig().getType();
        fragmentProvider = FragmentFactory.create();
        umcEnabled = PluginManager.getInstance().getLoginConfig().isEnabled();
        if (getArguments() != null) {
            startTab = getArguments().getInt("startWith", 0);
        }
        // Must run before tabPositionOf below, which searches tabTypes. Example: split mode with
        // loginMode 1 gives {0→1, 1→0}, so startTab 1 maps to position 0.
        setupLoginType();
        // On recreation the saved position takes priority over the requested start type.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("loginTabPosition", 0);
        } else {
            currentTab = tabPositionOf(startTab);
        }
        // Runs after umcEnabled has been read, because it does nothing when UMC is disabled.
        initUmc();
    }

    private void setupLoginType() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3983)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3983);
            return;
        }
        // Clearing first means calling this twice never leaves stale positions behind.
        tabTypes.clear();
        //只有账号登录一个页签
        if (!fragmentProvider.isSplitMode()) {
            // Non-split mode has a single page, which is the account type.
            tabTypes.put(0, 0);
            return;
        }

        //loginMode 决定两个页签的先后顺序
        if (loginMode == 0) {
            tabTypes.put(0, 0);
            tabTypes.put(1, 1);
        } else {
            tabTypes.put(0, 1);
            tabTypes.put(1, 0);
        }
    }

    /**
     * Only when UMC is enabled: resets umcShown, stores the result of a_2.a(applicationContext) in
     * umcAuth, registers a StatusForwarder bound to this fragment, and creates umcCallback.
     * requestUmcToken and onUmcLoginClick do nothing while umcAuth or umcCallback is null.
     */
    private void initUmc() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3961)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3961);
        } else if (umcEnabled) {
            umcShown = false;
            // Uses the application context, so these objects hold no reference to the activity.
            umcAuth = cm.pass.sdk.auth.a_2.a(getContext().getApplicationContext());
            cm.pass.sdk.auth.a_2.a(getContext().getApplicationContext(), new StatusForwarder(this));
            umcCallback = new JsonResultListener(this);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, patchRedirect, false, 3962)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), strArr, iArr}, this, patchRedirect, false, 3962);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Request code 1 is the one onUmcLoginClick passes to requestPermissions. The token
        // request is retried only while the fragment is attached and its activity is not
        // finishing.
        if (isAdded() && !getActivity().isFinishing() && i == 1) {
            requestUmcToken();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3964)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3964);
        }
        return inflater.inflate(R.layout.passport_fragment_login_tab, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3965)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3965);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The steps below run in order: the OAuth zone, then the adapter, then the tabs (which
        // read the adapter), then the restored UMC flag, then the UMC zone (which reads that
        // flag), and last the page selection.
        getActivity().setTitle(R.string.passport_login);
        viewPager = (ViewPager) view.findViewById(R.id.login_viewpager);
        tabGroup = (RadioGroup) view.findViewById(R.id.login_tab);
        setupOauthZone(view);
        // Uses the child fragment manager so the pages belong to this fragment; onAction finds
        // them by walking that manager's fragments.
        pagerAdapter = new LoginPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Needs pagerAdapter to be set, because it reads getCount and getPageTitle.
        setupTabs();
        // Must come before setupUmcZone, which sets the button's visibility from umcShown.
        if (savedInstanceState != null && savedInstanceState.containsKey("umcState")) {
            umcShown = savedInstanceState.getBoolean("umcState", false);
        }
        setupUmcZone(view);
        viewPager.setCurrentItem(currentTab);
        // Called directly because setCurrentItem does not report a page that is already current.
        // This applies the radio check, the OAuth and UMC visibility and the tracking for the
        // starting page.
        onPageSelected(currentTab);
    }

    @Override
    public final void onStart() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3966)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3966);
            return;
        }
        super.onStart();
        // Reads the same login-config flag as umcEnabled, but reads it fresh on each start.
        if (PluginManager.getInstance().getLoginConfig().isEnabled()) {
            setupSsoPopup();
        }
    }

    /**
     * Sets each radio button's text to its page title, so the RadioGroup needs at least getCount
     * children.
     */
    private void setupTabs() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3968)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3968);
            return;
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((RadioButton) tabGroup.getChildAt(i)).setText(pagerAdapter.getPageTitle(i));
        }

        // With a single page the second radio button is made INVISIBLE rather than GONE, so it
        // keeps its space and the first button does not move.
        if (tabTypes.size() <= 1) {
            tabGroup.findViewById(R.id.login_tab_second).setVisibility(View.INVISIBLE);
        } else {
            tabGroup.findViewById(R.id.login_tab_second).setVisibility(View.VISIBLE);
        }
        // Tab clicks go back through onTabChecked to move the pager.
        tabGroup.setOnCheckedChangeListener(RadioGroupCheckListener.create(this));
    }

    /**
     * Finds the UMC zone and button and, when UMC is enabled, wires the button clicks and the
     * umcResults streams to tracking, login and the progress dialog.
     */
    private void setupUmcZone(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 3969)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 3969);
            return;
        }

        umcZone = (FrameLayout) view.findViewById(R.id.umc_zone);
        umcLoginButton = (Button) view.findViewById(R.id.umc_login);
        // The button's visibility is set before the enabled check, so a restored umcShown takes
        // effect even when the zone is hidden.
        umcLoginButton.setVisibility(umcShown ? View.VISIBLE : View.GONE);
        // When UMC is disabled, no streams are wired and umcResults has no subscribers.
        if (!umcEnabled) {
            umcZone.setVisibility(View.GONE);
            return;
        }

        // throttleFirst lets only the first click in each 2-second window through. Example: taps
        // at 0.0s, 0.5s and 2.1s start two requests (0.0s and 2.1s).
        com.jakewharton.rxbinding.view.RxView.clicks(umcLoginButton)
                .throttleFirst(2L, TimeUnit.SECONDS, rx.schedulers.Schedulers.computation())
                .share()
                .compose(compose())
                .subscribe(new VoidResultConsumer(this));


        // umc is the subset of results that pass three filter stages in order; tracking, the login
        // request and the loading-on flag are all built from it.
        rx.Observable<UmcResult> umc = umcResults
                .filter(UmcResultMapper.getInstance())
                .filter(UmcSuccessChecker.getInstance())
                .filter(UmcValidChecker.getInstance());

        // Two branches share one handler: raw umcResults through LoginResultMapper, and filtered
        // results through SessionResultMapper.
        rx.Observable.merge(
                umcResults.filter(LoginResultMapper.getInstance()),
                umc.filter(SessionResultMapper.getInstance()))
                .compose(compose())
                .subscribe(new LoginResultHandler(this));

        // Tracks one success event for each result that passes the three filters, before the login
        // request finishes.
        umc.compose(compose())
                .subscribe(x -> trackUmcLoginSuccess((UmcResult) x));

        // share() makes one login request per result even though bindLoginResults and the
        // loading-off branch each subscribe to umcLogins.
        rx.Observable umcLogins = umc.flatMap(new LoginResultTransformer(this)).share();
        // Loading turns on for each accepted result and off when that result's login Notification
        // is completed or an error. Example: one result gives true, then false after its
        // onCompleted.
        bindLoginResults(
                umcLogins,
                rx.Observable.merge(umc.map(x -> umcLoadingOn((UmcResult) x)),
                        umcLogins.filter(x -> isUmcLoginDone((rx.Notification) x)).map(x -> umcLoadingOff((rx.Notification) x)))
        );
    }

    /**
     * Used by both the UMC and OAuth paths: splits one stream of materialized login Notifications
     * into three subscribed branches, and feeds the loading flags to the child progress dialog.
     */
    private void bindLoginResults(rx.Observable<rx.Notification<User>> loginResults, rx.Observable<Boolean> loadingStates) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loginResults, loadingStates}, this, patchRedirect, false, 3970)) {
            PatchProxy.accessDispatchVoid(new Object[]{loginResults, loadingStates}, this, patchRedirect, false, 3970);
            return;
        }

        // apiErrors carries the Notifications that EventCodeMapper accepts, each mapped by
        // EventBodyExtractor and cast to ApiException.
        rx.Observable apiErrors = loginResults.filter(EventCodeMapper.getInstance()).map(EventBodyExtractor.getInstance()).cast(ApiException.class);
        // requestErrors carries the Notifications that EventKeyMapper accepts, each mapped by
        // EventValueExtractor2.
        rx.Observable requestErrors = loginResults.filter(EventKeyMapper.getInstance()).map(EventValueExtractor2.getInstance());
        // Notifications accepted by EventFlagMapper go to EventSink, which is handed this
        // fragment.
        loginResults.filter(EventFlagMapper.getInstance())
                .compose(compose())
                .subscribe(new EventSink(this));
        // change progressState
        ProgressDialogFragment.subscribeProgress(getChildFragmentManager(), loadingStates.compose(compose()));

        // Both error kinds become one stream handled by DialogChoiceHandler.
        rx.Observable.merge(
                apiErrors.map(ExceptionMapper2.getInstance()),
                requestErrors.map(new ExceptionHandler(this)))
                .compose(compose())
                .subscribe(new DialogChoiceHandler(this));
    }

    /**
     * oauthResutls is an out-parameter: one Intent stream is appended for each OAuth item, and
     * setupOauthZone merges them.
     */
    private void setupOauthItems(List<rx.Observable<Intent>> oauthResutls, LinearLayout oauthZone) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{oauthResutls, oauthZone}, this, patchRedirect, false, 3972)) {
            PatchProxy.accessDispatchVoid(new Object[]{oauthResutls, oauthZone}, this, patchRedirect, false, 3972);
            return;
        }

        // With no items, the switch zone and the tip are hidden and nothing is added to
        // oauthResutls.
        if (oauthProvider.getOAuthItems() == null || oauthProvider.getOAuthItems().isEmpty()) {
            oauthZone.findViewById(R.id.oauth_switch_zone).setVisibility(View.GONE);
            oauthZone.findViewById(R.id.oauth_tip).setVisibility(View.GONE);
            return;
        }

        LinearLayout oauthLayout = (LinearLayout) oauthZone.findViewById(R.id.oauth_layout);
        LayoutInflater inflater = LayoutInflater.from(oauthLayout.getContext());

        // Inflates one icon-and-label view per item, in list order, into oauth_layout.
        for (final OAuthItem item : oauthProvider.getOAuthItems()) {
            View itemView = inflater.inflate(R.layout.passport_oauth_item, oauthLayout, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.oauth_image);
            imageView.setImageResource(item.imageRes);
            ((TextView) itemView.findViewById(R.id.oauth_type)).setText(item.name);
            oauthLayout.addView(itemView);

            // Shared so the branches below use a single click subscription on the icon.
            rx.Observable clicks = com.jakewharton.rxbinding.view.RxView.clicks(imageView).share();

            // This branch maps clicks through OAuthItemBinder and publishes the ones that
            // OAuthResultCodeMapper accepts to oauthResults.
            clicks.map(new OAuthItemBinder(this, item))
                    .filter(OAuthResultCodeMapper.getInstance())
                    .compose(compose())
                    .subscribe(new OAuthResultPublisher(oauthResults));

            clicks.map(v -> startOAuth(item, (Void) v));

            // This branch is composed here but only subscribed once setupOauthZone merges all item
            // streams.
            oauthResutls.add(clicks
                    .map(new OAuthItemLinker(this, item))
                    .filter(OAuthResultSessionMapper.getInstance())
                    .map(new OAuthResultHandler(this, item))
                    .compose(compose())
            );
        }

        // The whole click area toggles the CheckBox through performClick, so onOAuthSwitchChanged
        // runs for either tap.
        final CheckBox oauthSwitch = (CheckBox) oauthZone.findViewById(R.id.oauth_switch);
        FrameLayout oauthSwitchClickArea = (FrameLayout) oauthZone.findViewById(R.id.oauth_switch_click_area);
        oauthSwitchClickArea.setOnClickListener(CheckBoxClickListener.create(oauthSwitch));
        // Starts collapsed: unchecked, with the item row GONE.
        oauthSwitch.setChecked(false);
        oauthLayout.setVisibility(View.GONE);
        oauthSwitch.setOnCheckedChangeListener(CheckedChangeHandler.create(oauthLayout, oauthSwitch, oauthZone));
    }

    /**
     * Builds the OAuth views and per-item streams, sends every produced Intent to IntentHandler,
     * then wires oauthResults into login requests the same way setupUmcZone wires umcResults.
     */
    private void setupOauthZone(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 3971)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 3971);
            return;
        }

        List<rx.Observable<Intent>> oauthResutls = new ArrayList<>();
        oauthZone = (LinearLayout) view.findViewById(R.id.oauth_zone);
        setupOauthItems(oauthResutls, oauthZone);

        // All per-item Intent streams end in one IntentHandler subscription.
        rx.Observable.merge(oauthResutls).subscribe(new IntentHandler(this));

        // share() makes one login request per result even though bindLoginResults and the
        // loading-off branch each subscribe.
        rx.Observable oauthLogins = oauthResults
                .flatMap(new OAuthResultSubmitter(this))
                .share();
        // Loading flags come from each result mapped through OAuthResultExtractor, then false once
        // that login's Notification is completed or an error.
        bindLoginResults(
                oauthLogins,
                rx.Observable.merge(oauthResults.map(OAuthResultExtractor.getInstance()),
                        oauthLogins.filter(x -> isOAuthLoginDone((rx.Notification) x)).map(x -> oauthLoadingOff((rx.Notification) x))));
    }

    /**
     * Only toggles the zone; the CheckBox state and the item row stay as they are.
     */
    void setOauthVisible(boolean visible) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(visible)}, this, patchRedirect, false, 3973)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(visible)}, this, patchRedirect, false, 3973);
            return;
        }

        oauthZone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setUmcVisible(boolean visible) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(visible)}, this, patchRedirect, false, 3975)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(visible)}, this, patchRedirect, false, 3975);
            return;
        }

        umcZone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when initUmc did not run or onDestroy has cleared umcCallback.
     */
    private void requestUmcToken() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3963)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3963);
            return;
        }
        if (umcAuth != null && umcCallback != null) {
            umcAuth.a("YOUR_UMC_APP_ID", "YOUR_UMC_APP_KEY", 1, umcCallback);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 3976)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 3976);
        }
    }

    /**
     * Ends the SSO session and dismisses the popup; the next onStart calls setupSsoPopup again
     * when the login config is enabled.
     */
    @Override
    public final void onStop() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3980)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3980);
            return;
        }
        super.onStop();
        if (ssoSession != null) {
            ssoSession.destroySession();
        }
        if (ssoPopup != null) {
            ssoPopup.dismiss();
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{menu, inflater}, this, patchRedirect, false, 3981)) {
            PatchProxy.accessDispatchVoid(new Object[]{menu, inflater}, this, patchRedirect, false, 3981);
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_menu_login, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 3982)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 3982)).booleanValue();
        }
        // The signup screen replaces the whole activity container and goes on the back stack under
        // "signup", so pressing back returns to this fragment.
        if (item.getItemId() == R.id.action_signup) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.activity_container, fragmentProvider.createFragment())
                    .addToBackStack("signup")
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reverse lookup from login type to position; returns 0 when the type is absent. Example: map
     * {0→1, 1→0} with type 0 gives 1; single-page map {0→0} with type 1 gives 0.
     */
    private int tabPositionOf(int type) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 3986)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 3986)).intValue();
        }
        for (int i = 0; i < tabTypes.size(); i++) {
            if (tabTypes.valueAt(i) == type) {
                return tabTypes.keyAt(i);
            }
        }
        return 0;
    }

    /**
     * Title from the type at this position: 0 gives the account-login string, 1 the dynamic-login
     * string. Returns null when detached or when the position has no type.
     */
    private CharSequence tabTitle(int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 3987)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 3987);
        }
        if (getContext() == null) {
            return null;
        }
        if(tabTypes.get(position) != null) {
            switch (tabTypes.get(position)) {
                case 0:
                    return getContext().getText(R.string.passport_account_login);
                case 1:
                    return getContext().getText(R.string.passport_dynamic_login);
            }
        }

        return null;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the radio buttons, the OAuth and UMC zones and the tracking in line with the pager. It
     * also runs when a tab is clicked, through onTabChecked.
     */
    @Override
    public final void onPageSelected(int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 3984)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, patchRedirect, false, 3984);
            return;
        }
        this.currentTab = position;
        // Positions, not types, choose the radio button; the OAuth zone appears only on the first
        // page.
        switch (position) {
            case 0:
                tabGroup.check(R.id.login_tab_first);
                accountTabActive = true;
                setOauthVisible(oauthEnabled);
                break;
            case 1:
                tabGroup.check(R.id.login_tab_second);
                accountTabActive = false;
                setOauthVisible(false);
                break;
        }

        // The UMC zone depends on the type. Example: loginMode 1 puts dynamic code at position 0,
        // so position 0 shows the UMC zone and, when oauthEnabled is true, the OAuth zone too.
        setUmcVisible(tabTypes.get(position) == 1 && oauthEnabled);

        CharSequence title = tabTitle(position);
        if (title != null) {
            // Records the tab title, a loading label built from it, and whether the UMC path is
            // enabled.
            loginStrategy.trackEvent(title.toString(), getString(R.string.passport_mge_loading, title),
                    umcEnabled ? getString(R.string.passport_mge_umc_login_strategy_show) :
                            getString(R.string.passport_mge_umc_login_strategy_hide));
        }
    }

    @Override
    public final void onAction(String event, Boolean isSuccess) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{event, isSuccess}, this, patchRedirect, false, 3985)) {
            PatchProxy.accessDispatchVoid(new Object[]{event, isSuccess}, this, patchRedirect, false, 3985);
            return;
        }
        // Moves to the dynamic-code page (position 0 when the map has no such type), then passes
        // the event to every child page that implements ResultListener.
        viewPager.setCurrentItem(tabPositionOf(1));
        for (Fragment target : getChildFragmentManager().getFragments()) {
            if (target instanceof ResultListener) {
                ((ResultListener) target).onResult(event, isSuccess);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 3988)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, patchRedirect, false, 3988);
            return;
        }
        super.onSaveInstanceState(outState);
        // Both keys are read back: the position in onCreate and "umcState" in onViewCreated.
        outState.putInt("loginTabPosition", this.currentTab);
        outState.putBoolean("umcState", this.umcShown);
    }

    /**
     * Shows the popup right away when its list is already loaded; otherwise starts an SSOManager
     * to gather accounts. Does nothing visible while the user has dismissed it.
     */
    private void setupSsoPopup() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3967)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3967);
            return;
        }

        boolean showResult;
        if (ssoPopup == null) {
            ssoPopup = createSsoPopup();
        }
        // A user dismissal outlasts stop and start: the popup stays closed until showSsoAccounts
        // shows it again.
        if (ssoDismissed) {
            ssoPopup.dismiss();
            return;
        } else if (ssoPopup.loaded) {
            // Anchored to this fragment's root view with gravity 80 and zero offsets.
            ssoPopup.showAtLocation(getView(), 80, 0, 0);
            ssoDismissed = false;
            showResult = true;
        } else {
            showResult = false;
        }

        // Only the not-yet-loaded case starts a new session; the previous one was destroyed in
        // onStop.
        if (!showResult) {
            ssoSession = new SSOManager(getContext());
            // Bound services are observed on the io scheduler, and lists that UserListMapper
            // accepts reach ListConsumer.
            ssoSession.preBindServices()
                    .observeOn(rx.schedulers.Schedulers.io())
                    .filter(UserListMapper.getInstance())
                    .compose(compose())
                    .subscribe(new ListConsumer(this));
        }
    }

    private SSOPopupWindow createSsoPopup() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3977)) {
            return (SSOPopupWindow) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 3977);
        }
        return new SSOPopupWindow(getContext());
    }

    /**
     * Starts one SSO login for the selected account, with its own success, error and loading
     * subscriptions.
     */
    private void loginWithSso(SSOInfo info) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 3978)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, patchRedirect, false, 3978);
            return;
        }
        rx.Observable infos = rx.Observable.just(info);
        // infos emits exactly one item; share() makes one shareLogin request even though the three
        // branches and the loading-off filter all subscribe.
        rx.Observable ssoLogins = infos.flatMap(current -> ssoLoginRequest(info, (SSOInfo) current)).share();
        // Loading becomes true for the single info, then false when its Notification is completed
        // or an error.
        rx.Observable loadingStates = rx.Observable.merge(infos.map(x -> ssoLoadingOn((SSOInfo) x)),
                ssoLogins.filter(x -> isSsoLoginDone((rx.Notification) x)).map(x -> ssoLoadingOff((rx.Notification) x)));
        bindSsoLoginResults(ssoLogins, loadingStates);
    }

    /**
     * Same split as bindLoginResults, but with inline SSO predicates: onNext stores the user,
     * ApiException shows its message, and any other error shows a fixed SSO message.
     */
    private void bindSsoLoginResults(rx.Observable<rx.Notification<User>> loginResults, rx.Observable<Boolean> loadingStates) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loginResults, loadingStates}, this, patchRedirect, false, 3979)) {
            PatchProxy.accessDispatchVoid(new Object[]{loginResults, loadingStates}, this, patchRedirect, false, 3979);
            return;
        }
        // isSsoApiError and isSsoOtherError together cover every error Notification with no
        // overlap; onNext and onCompleted match neither.
        rx.Observable apiErrors = loginResults.filter(x -> isSsoApiError((rx.Notification) x)).map(notification -> ((rx.Notification) notification).getThrowable()).cast(ApiException.class);
        rx.Observable requestErrors = loginResults.filter(x -> isSsoOtherError((rx.Notification) x)).map(notification -> ((rx.Notification) notification).getThrowable());
        loginResults.filter(notification -> ((rx.Notification) notification).isOnNext())
                .compose(compose())
                .subscribe(x -> onSsoLoginSuccess((rx.Notification) x));
        // change progressState
        ProgressDialogFragment.subscribeProgress(getChildFragmentManager(), loadingStates.compose(compose()));

        rx.Observable.merge(
                apiErrors.map(x -> ssoApiErrorTip((ApiException) x)),
                requestErrors.map(x -> ssoErrorTip((Throwable) x)))
                .compose(compose())
                .subscribe(x -> showSsoTip((AlertDialogFragment.MessageDialog) x));
    }

    @Override
    public final void onDestroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3989)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3989);
            return;
        }
        // With umcCallback null, requestUmcToken and onUmcLoginClick stop calling umcAuth.
        umcCallback = null;
        super.onDestroy();
    }

    /**
     * Parses the status as an int; text that does not parse leaves code at 0. Example: success
     * true with "1" shows the button; "abc" or "2" does nothing.
     */
    void onUmcStatus(boolean success, String status) {
        int code = 0;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(success), status}, this, patchRedirect, false, 4045)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(success), status}, this, patchRedirect, false, 4045);
            return;
        }
        try {
            code = Integer.parseInt(status);
        } catch (Exception e) {
        }
        if (success && code == 1) {
            // Posted to the main looper because the button is a view and this callback may arrive
            // on another thread.
            new Handler(Looper.getMainLooper()).post(this::showUmcLoginButton);
        }
    }

    /**
     * Converts the JSON to UmcResult with the shared Gson. A null JSON or a parse failure pushes
     * null, so the filters on umcResults must accept null.
     */
    void onUmcTokenResult(JSONObject json) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 4044)) {
            PatchProxy.accessDispatchVoid(new Object[]{json}, this, patchRedirect, false, 4044);
            return;
        }
        UmcResult result;
        if (json != null) {
            try {
                result = GsonHolder.getInstance().getGson().fromJson(json.toString(), UmcResult.class);
            } catch (Exception e) {
                result = null;
            }
        } else {
            result = null;
        }
        umcResults.onNext(result);
    }

    /**
     * True only for a non-null, non-empty list.
     */
    static Boolean hasAccounts(List list) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{list}, null, patchRedirect, true, 4043)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, patchRedirect, true, 4043);
        }
        return Boolean.valueOf(list != null && list.size() > 0);
    }

    /**
     * Loads the list into the popup's adapter, refreshes and shows it, and turns each non-null
     * account selection into loginWithSso on the io scheduler.
     */
    void showSsoAccounts(List list) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 4040)) {
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, patchRedirect, false, 4040);
            return;
        }
        // Returns when setupSsoPopup has not yet created a popup.
        if (ssoPopup == null) {
            return;
        }
        ssoPopup.adapter.ssoInfos = list;
        ssoPopup.refreshList();
        ssoPopup.update();
        // This subscribes again on each call.
        ssoPopup.resultSubject
                .observeOn(rx.schedulers.Schedulers.io())
                .filter(x -> isSsoInfoPresent((SSOInfo) x))
                .subscribe(x -> onSsoAccountSelected((SSOInfo) x));
        ssoPopup.showAtLocation(getView(), 80, 0, 0);
        ssoDismissed = false;
    }

    /**
     * Moves the pager to position 1 for the second button and to 0 otherwise, but only when
     * checkedId is still the group's checked button. onPageSelected calls tabGroup.check, which
     * comes back here with the already-current page, so no loop starts.
     */
    void onTabChecked(RadioGroup group, int checkedId) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, patchRedirect, false, 4039)) {
            PatchProxy.accessDispatchVoid(new Object[]{group, new Integer(checkedId)}, this, patchRedirect, false, 4039);
            return;
        }
        if (checkedId == group.getCheckedRadioButtonId()) {
            if (checkedId == R.id.login_tab_second) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Asks umcAuth for a token when READ_PHONE_STATE is already granted; otherwise requests it
     * with code 1, and onRequestPermissionsResult retries. The click is tracked either way.
     */
    void onUmcLoginClick(Void v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 4038)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 4038);
            return;
        }
        if (umcAuth != null && umcCallback != null) {
            Context context = getContext();
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                umcAuth.a("YOUR_UMC_APP_ID", "YOUR_UMC_APP_KEY", 1, umcCallback);
            } else {
                requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        loginStrategy.trackEvent(getString(R.string.passport_dynamic_login), getString(R.string.passport_mge_click_umc_login));
    }

    static Boolean umcResultNotNull(UmcResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 4037)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 4037);
        }
        return Boolean.valueOf(result != null);
    }

    static Boolean umcResultNull(UmcResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 4036)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 4036);
        }
        return Boolean.valueOf(result == null);
    }

    /**
     * Parsed as (not canceled and not success) or not valid. Example: canceled, unsuccessful,
     * valid gives false; not canceled, unsuccessful, valid gives true; any invalid result gives
     * true. result must not be null.
     */
    static Boolean isUmcLoginFailed(UmcResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 4035)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 4035);
        }
        return Boolean.valueOf(!result.canceled() && !result.success() || !result.valid());
    }

    /**
     * Null-safe: sends an empty description when there is no result.
     */
    void trackUmcLoginFailure(UmcResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 4034)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect, false, 4034);
            return;
        }
        loginStrategy.trackEvent(getString(R.string.passport_dynamic_login), getString(R.string.passport_mge_click_umc_login),
                getString(R.string.passport_mge_umc_login_fail), result == null ? "" : result.resultdesc);
    }

    /**
     * Unlike trackUmcLoginFailure, this reads result.resultdesc directly, so result must not be
     * null.
     */
    void trackUmcLoginSuccess(UmcResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 4033)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect, false, 4033);
            return;
        }
        loginStrategy.trackEvent(getString(R.string.passport_dynamic_login), getString(R.string.passport_mge_click_umc_login),
                getString(R.string.passport_mge_umc_login_success), result.resultdesc);
    }

    /**
     * Runs requestUmcLogin with the two values loadWithPlugins supplies. Each onErrorResumeNext
     * gets the error left by the one before it. materialize turns the outcome into Notification
     * items, so a failure reaches bindLoginResults as a value and does not end the flatMap in
     * setupUmcZone.
     */
    rx.Observable umcLogin(UmcResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 4028)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 4028);
        }
        return ObservableCombiners.loadWithPlugins((String first, String second) -> requestUmcLogin(result, first, second))
                .onErrorResumeNext(x -> handleUmcLoginError((Throwable) x))
                .onErrorResumeNext(x -> resolveUmcError((Throwable) x))
                .onErrorResumeNext(x -> handleUmcBindPhone((Throwable) x)).materialize();
    }

    static Boolean umcLoadingOn(UmcResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 4027)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 4027);
        }
        return Boolean.valueOf(true);
    }

    /**
     * Completed or error ends a login; onNext alone keeps the loading flag on.
     */
    static Boolean isUmcLoginDone(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 4026)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 4026);
        }
        return Boolean.valueOf(notification.isOnCompleted() || notification.isOnError());
    }

    static Boolean umcLoadingOff(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 4025)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 4025);
        }
        return Boolean.valueOf(false);
    }

    /**
     * isApiError and isOtherError split error Notifications by whether the throwable is an
     * ApiException; an onNext matches neither.
     */
    static Boolean isApiError(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 4024)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 4024);
        }
        return Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
    }

    static Boolean isOtherError(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 4023)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 4023);
        }
        return Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
    }

    /**
     * Stores the logged-in User, sets result code -1 on the activity and finishes it.
     */
    void onLoginSuccess(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, this, patchRedirect, false, 4022)) {
            PatchProxy.accessDispatchVoid(new Object[]{notification}, this, patchRedirect, false, 4022);
            return;
        }
        userStore.setUser((User) notification.getValue(), 300);
        getActivity().setResult(-1);
        getActivity().finish();
    }

    static AlertDialogFragment.MessageDialog apiErrorTip(ApiException exception) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, patchRedirect, true, 4021)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{exception}, null, patchRedirect, true, 4021);
        }
        return AlertDialogFragment.MessageDialog.newInstance(exception.getMessage());
    }

    /**
     * A certificate error, as PassportUtils.isCertificateError judges it, gets the system-clock
     * message; every other error gets the I/O message.
     */
    AlertDialogFragment.MessageDialog requestErrorTip(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 4020)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 4020);
        }
        return AlertDialogFragment.MessageDialog.newInstance(getString(PassportUtils.isCertificateError(throwable)
                ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    void showTip(AlertDialogFragment.MessageDialog tip) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{tip}, this, patchRedirect, false, 4019)) {
            PatchProxy.accessDispatchVoid(new Object[]{tip}, this, patchRedirect, false, 4019);
            return;
        }
        // Shown in this fragment's own FragmentManager with tag "tips".
        tip.show(getFragmentManager(), "tips");
    }

    void startOAuthActivity(Intent intent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 4018)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, patchRedirect, false, 4018);
            return;
        }
        // Started with request code 0.
        startActivityForResult(intent, 0);
    }

    rx.Observable oauthLogin(OAuthResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 4014)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 4014);
        }
        // Same shape as umcLogin, but with two recovery steps: resolveError, then the bind-phone
        // redirect. The materialized result keeps errors from ending the flatMap in
        // setupOauthZone.
        return ObservableCombiners.loadWithPlugins((String first, String second) -> requestOAuthLogin(result, first, second))
                .onErrorResumeNext(x -> handleOAuthLoginError((Throwable) x))
                .onErrorResumeNext(x -> handleOAuthBindPhone((Throwable) x)).materialize();
    }

    static Boolean oauthLoadingOn(OAuthResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 4013)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 4013);
        }
        return Boolean.valueOf(true);
    }

    static Boolean isOAuthLoginDone(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 4012)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 4012);
        }
        return Boolean.valueOf(notification.isOnCompleted() || notification.isOnError());
    }

    static Boolean oauthLoadingOff(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 4011)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 4011);
        }
        return Boolean.valueOf(false);
    }

    OAuthResult getOAuthResult(OAuthItem item, Void v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item, v}, this, patchRedirect, false, 4010)) {
            return (OAuthResult) PatchProxy.accessDispatch(new Object[]{item, v}, this, patchRedirect, false, 4010);
        }
        return null;
    }

    static Boolean oauthResultNotNull(OAuthResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 4009)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 4009);
        }
        return Boolean.valueOf(result != null);
    }

    Boolean startOAuth(OAuthItem item, Void v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item, v}, this, patchRedirect, false, 4008)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item, v}, this, patchRedirect, false, 4008);
        }
        getActivity();
        new OAuthResultPublisher(oauthResults);
        return false;
    }

    OAuthResult queryOAuthResult(OAuthItem item, Void v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item, v}, this, patchRedirect, false, 4007)) {
            return (OAuthResult) PatchProxy.accessDispatch(new Object[]{item, v}, this, patchRedirect, false, 4007);
        }
        return null;
    }

    static Boolean oauthResultNull(OAuthResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 4006)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 4006);
        }
        return Boolean.valueOf(result == null);
    }

    Intent oauthIntentOf(OAuthItem item, OAuthResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item, result}, this, patchRedirect, false, 4005)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{item, result}, this, patchRedirect, false, 4005);
        }
        return null;
    }

    /**
     * Lets a tap anywhere in the larger click area act as a tap on the CheckBox.
     */
    static void onOAuthSwitchAreaClick(CheckBox oauthSwitch, View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{oauthSwitch, view}, null, patchRedirect, true, 4004)) {
            PatchProxy.accessDispatchVoid(new Object[]{oauthSwitch, view}, null, patchRedirect, true, 4004);
            return;
        }
        oauthSwitch.performClick();
    }

    /**
     * Expands or collapses the OAuth row by sliding the whole zone vertically and rotating the
     * switch icon half a turn.
     */
    static void onOAuthSwitchChanged(LinearLayout oauthLayout, CheckBox oauthSwitch, LinearLayout zone, CompoundButton button, boolean checked) {
        if (patchRedirect != null
                && PatchProxy.isSupport(new Object[]{oauthLayout, oauthSwitch, zone, button, new Boolean(checked)}, null, patchRedirect, true, 4003)) {
            PatchProxy.accessDispatchVoid(new Object[]{oauthLayout, oauthSwitch, zone, button, new Boolean(checked)}, null, patchRedirect, true, 4003);
            return;
        }
        if (!checked) {
            // A height of 0 means the row has not been laid out, so it is hidden and the icon
            // rotates with zero duration.
            if (oauthLayout.getHeight() == 0) {
                oauthLayout.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", new float[]{180.0F, 360.0F}).setDuration(0L).start();
            } else {
                // Collapsing slides the zone down by the row's height over 300 ms. Example: a 120
                // px row gives translationY 0→120 while the icon turns 180°→360°.
                ObjectAnimator.ofFloat(zone, "translationY", new float[]{0.0F, oauthLayout.getHeight()}).setDuration(300L)
                        .start();
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", new float[]{180.0F, 360.0F}).setDuration(300L).start();
            }
        } else {
            // The row must be VISIBLE before it can be laid out and measured.
            if (oauthLayout.getVisibility() == View.GONE) {
                oauthLayout.setVisibility(View.VISIBLE);
            }
            // Until the row has a height, only the icon rotates, with no slide.
            if (oauthLayout.getHeight() == 0) {
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", new float[]{0.0F, 180.0F}).setDuration(0L).start();
            } else {
                ObjectAnimator.ofFloat(oauthSwitch, "rotation", new float[]{0.0F, 180.0F}).setDuration(300L).start();
                // Expanding slides the zone from the row's height back to 0 while the icon turns
                // 0°→180°.
                ObjectAnimator.ofFloat(zone, "translationY", new float[]{oauthLayout.getHeight(), 0.0F}).setDuration(300L)
                        .start();
            }
        }
    }

    /**
     * Returns true only when it closed a visible popup that the user had not already dismissed,
     * and records the dismissal so setupSsoPopup keeps it closed.
     */
    boolean dismissSsoPopupIfShowing() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4002)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4002);
        }
        if (ssoPopup != null && ssoPopup.isShowing() && !ssoDismissed) {
            ssoDismissed = true;
            ssoPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The request uses current and the error handling uses info; loginWithSso passes the same
     * SSOInfo as both. materialize turns failures into Notifications.
     */
    rx.Observable ssoLoginRequest(SSOInfo info, SSOInfo current) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{info, current}, this, patchRedirect, false, 3999)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{info, current}, this, patchRedirect, false, 3999);
        }
        return ObservableCombiners.loadWithPlugins((String first, String second) -> requestShareLogin(current, first, second))
                .onErrorResumeNext(throwable -> handleSsoLoginError(info, (Throwable) throwable)).materialize();
    }

    static Boolean ssoLoadingOn(SSOInfo info) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{info}, null, patchRedirect, true, 3998)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, null, patchRedirect, true, 3998);
        }
        return Boolean.valueOf(true);
    }

    static Boolean isSsoLoginDone(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3997)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3997);
        }
        return Boolean.valueOf(notification.isOnCompleted() || notification.isOnError());
    }

    static Boolean ssoLoadingOff(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3996)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3996);
        }
        return Boolean.valueOf(false);
    }

    static Boolean isSsoApiError(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3995)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3995);
        }
        return Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
    }

    static Boolean isSsoOtherError(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3994)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3994);
        }
        return Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
    }

    void onSsoLoginSuccess(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, this, patchRedirect, false, 3993)) {
            PatchProxy.accessDispatchVoid(new Object[]{notification}, this, patchRedirect, false, 3993);
            return;
        }
        userStore.setUser((User) notification.getValue(), 300);
        getActivity().setResult(-1);
        getActivity().finish();
    }

    static AlertDialogFragment.MessageDialog ssoApiErrorTip(ApiException exception) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, patchRedirect, true, 3992)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{exception}, null, patchRedirect, true, 3992);
        }
        return AlertDialogFragment.MessageDialog.newInstance(exception.getMessage());
    }

    AlertDialogFragment.MessageDialog ssoErrorTip(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 3991)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 3991);
        }
        return AlertDialogFragment.MessageDialog.newInstance(getString(R.string.passport_tips_io_sso_error));
    }

    void showSsoTip(AlertDialogFragment.MessageDialog tip) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{tip}, this, patchRedirect, false, 3990)) {
            PatchProxy.accessDispatchVoid(new Object[]{tip}, this, patchRedirect, false, 3990);
            return;
        }
        tip.show(getFragmentManager(), "tips");
    }

    rx.Observable requestShareLogin(SSOInfo info, String first, String second) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{info, first, second}, this, patchRedirect, false, 4001)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{info, first, second}, this, patchRedirect, false, 4001);
        }
        // Logs in with the account's SSO token and the two values that loadWithPlugins supplies.
        return accountApi.shareLogin(info.token, first, second);
    }

    rx.Observable handleSsoLoginError(SSOInfo info, Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{info, throwable}, this, patchRedirect, false, 4000)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{info, throwable}, this, patchRedirect, false, 4000);
        }
        // Passes the account's username to ErrorDialogFragment.resolveError; the OAuth and UMC
        // handlers pass an empty string instead.
        return ErrorDialogFragment.resolveError(throwable, info.username, getActivity());
    }

    rx.Observable requestOAuthLogin(OAuthResult result, String first, String second) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result, first, second}, this, patchRedirect, false, 4017)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{result, first, second}, this, patchRedirect, false, 4017);
        }
        // Connects using the OAuth result's type, token and openid.
        return accountApi.connect(result.type, result.token, result.openid, first, second);
    }

    rx.Observable handleOAuthLoginError(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 4016)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 4016);
        }
        return ErrorDialogFragment.resolveError(throwable, "", getActivity());
    }

    rx.Observable handleOAuthBindPhone(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 4015)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 4015);
        }
        // The last recovery step in oauthLogin; it gets whatever error the earlier steps passed
        // on.
        return BindPhoneActivity.redirectToBindPhone(throwable, getActivity());
    }

    rx.Observable requestUmcLogin(UmcResult result, String first, String second) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result, first, second}, this, patchRedirect, false, 4032)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{result, first, second}, this, patchRedirect, false, 4032);
        }
        // Logs in with the token result's uniqueid and accessToken.
        return accountApi.chinaMobileSdkLogin(result.uniqueid, result.accessToken, first, second);
    }

    rx.Observable handleUmcLoginError(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 4031)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 4031);
        }
        return ErrorDialogFragment.resolveError(throwable, "", getActivity());
    }

    rx.Observable resolveUmcError(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 4030)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 4030);
        }
        // The middle recovery step in umcLogin, between resolveError and the bind-phone redirect.
        return YodaConfirmFragment.handleConfirmError(throwable, getActivity());
    }

    rx.Observable handleUmcBindPhone(Throwable throwable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 4029)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 4029);
        }
        return BindPhoneActivity.redirectToBindPhone(throwable, getActivity());
    }

    /**
     * Filters out null selections coming from the popup's resultSubject.
     */
    static Boolean isSsoInfoPresent(SSOInfo info) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{info}, null, patchRedirect, true, 4042)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, null, patchRedirect, true, 4042);
        }
        return Boolean.valueOf(info != null);
    }

    void onSsoAccountSelected(SSOInfo info) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 4041)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, patchRedirect, false, 4041);
            return;
        }
        loginWithSso(info);
    }

    /**
     * Runs on the main thread through the Handler in onUmcStatus. umcShown is set only when the
     * button exists, so the saved state matches what was actually shown.
     */
    void showUmcLoginButton() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4046)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4046);
            return;
        }
        if (umcLoginButton != null) {
            umcLoginButton.setVisibility(View.VISIBLE);
            umcShown = true;
        }
    }

    /**
     * Pages come from tabTypes: position gives type, and type gives the fragment and its
     * arguments.
     */
    final class LoginPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        final LoginTabFragment loginTabFragment = LoginTabFragment.this;
        public static ChangeQuickRedirect patchRedirect;
        Context context;
        android.support.v4.app.FragmentManager fragmentManager;

        public LoginPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.context = context;
        }

        @Override
        public final Fragment getItem(int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 3656)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 3656);
            }
            Fragment fragment = null;
            Bundle bundle = null;
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 3657)) {
                fragment = (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 3657);
            } else if(tabTypes.get(position) != null) {
                switch (tabTypes.get(position)) {
                    case 0:
                        // The account page gets a fresh Bundle.
                        fragment = new LoginFragment2();
                        bundle = new Bundle();
                        break;
                    case 1:
                        // The dynamic-code page comes from FragmentFactory; if it is a
                        // SmsVerifyFragment, its shared state subject is subscribed with
                        // LoginStateSubscriber.
                        fragment = fragmentProvider.createAlternateFragment();
                        if (fragment instanceof SmsVerifyFragment) {
                            SmsVerifyFragment.getStateSubject().subscribe(new LoginStateSubscriber(this));
                        }

                        // Uses the outer fragment's arguments, so a mobile passed to
                        // newInstanceWithMobile reaches this page.
                        if (getArguments() != null) {
                            bundle = getArguments();
                        } else {
                            bundle = new Bundle();
                        }
                        break;
                }

                if (fragment != null && bundle != null) {
                    // The soft keyboard is requested for every page except position 0. Example:
                    // with loginMode 1 the dynamic page sits at position 0, so it gets false.
                    bundle.putBoolean("showSoftInput", position != 0);
                    fragment.setArguments(bundle);
                }
            }

            return fragment;
        }

        @Override
        public final int getCount() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3659)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 3659)).intValue();
            }
            // 1 in non-split mode, 2 in split mode.
            return tabTypes.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 3658)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 3658);
            }
            CharSequence tabTitle = LoginTabFragment.this.tabTitle(position);
            // Falls back to the base class title when tabTitle has none.
            return tabTitle == null ? super.getPageTitle(position) : tabTitle;
        }
    }
}
