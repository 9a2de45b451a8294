/*
 * Shows the wallet home screen. On create it renders a cached or placeholder HomeInfo, and every
 * resume enqueues the home request (code 199), whose result is cached per user id and rendered
 * again through renderHome. renderHome fills the header, real-name label, asset, banner, service
 * grid, settings and notice views, and it updates the password, mobile and bank card flags that
 * click handling later reads. With no bank card, openBankCardFlow enqueues a bind-card start
 * request (code 2012) whose token goes to the quickbank payer, and that payer's result comes back
 * through onActivityResult.
 */
package com.meituan.android.wallet.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.cashier.base.ImageRounder;
import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.cashier.payer.Payer;
import com.meituan.android.cashier.payer.PayerRegistry;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.android.paycommon.lib.paypassword.verifysms.VerifySMSActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.utils.UriUtils;
import com.meituan.android.wallet.bankcard.append.bean.BindCardStartResponse;
import com.meituan.android.wallet.bankcard.append.request.BindCardStartRequest;
import com.meituan.android.wallet.bankcard.bankcardlist.BankCardListActivity;
import com.meituan.android.wallet.index.bean.AssetInfo;
import com.meituan.android.wallet.index.bean.BannerItem;
import com.meituan.android.wallet.index.bean.CheckInfo;
import com.meituan.android.wallet.index.bean.HomeInfo;
import com.meituan.android.wallet.index.bean.ServiceItem;
import com.meituan.android.wallet.index.bean.SettingInfo;
import com.meituan.android.wallet.index.bean.TipInfo;
import com.meituan.android.wallet.index.bean.UserInfo;
import com.meituan.android.wallet.index.bean.WalletCache;
import com.meituan.android.wallet.index.request.WalletMainRequest;
import com.meituan.android.wallet.index.view.WalletHomeItemView;
import com.meituan.android.wallet.paymanager.MeituanPayManagerActivity;
import com.meituan.android.wallet.utils.BannerCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener and request callback, so the request codes 199 and 2012
 * tell onSuccess and onFailure which request they are answering.
 */
public class WalletActivity extends PayBaseActivity implements View.OnClickListener, RequestCallback {
    /**
     * When this is non-null, each guarded method asks PatchProxy with its own method id and, if
     * supported, dispatches the call there and returns without running its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static and reassigned in every onCreate; it reaches the activity only through a weak
     * reference, so the delayed re-query in renderHome checks for null and finishing first.
     */
    static WalletHandler handler;
    private GridView serviceGridView;
    private WalletServiceAdapter serviceAdapter;
    private com.squareup.picasso.Picasso imageLoader;
    /**
     * Caller code of the last openBankCardFlow call: 104 from the bank card entry, 107 from an
     * unverified header; onActivityResult reads it to pick the follow-up after a successful payer
     * result.
     */
    private int pendingRequestCode;
    /**
     * True when the last rendered card count was zero or less; it decides whether openBankCardFlow
     * starts binding or opens the card list, and it survives recreation through the saved state.
     */
    private boolean hasNoBankCard;
    /**
     * Holds one HomeInfo per user id; it is loaded from a file in the cache directory when the
     * activity is created.
     */
    private WalletCache walletCache;
    private BannerView banner;
    private RelativeLayout pressBackView;
    private LinearLayout tradeRecordContainer;
    private LinearLayout bankcardContainer;
    private TextView bankcardNumberText;
    private String tradeRecordUrl;
    private TextView tradeRecordText;
    private ImageView tradeRecordIcon;
    private TextView bankcardText;
    private ImageView bankcardIcon;
    private TextView headerName;
    private TextView headerAuthDesc;
    private ImageView headerIcon;
    private TextView checkText;
    private WalletHomeItemView passwordContainer;
    /**
     * Taken from the last rendered checkInfo; a click on the check text opens it only when it is
     * non-empty.
     */
    private String checkUrl;
    private String logTag = "WalletActivity";
    /**
     * Set right after the home request is enqueued, so success and failure can log the elapsed
     * milliseconds.
     */
    private long requestStartTime;

    /**
     * Stays LOADING until user info is rendered; TRUE or FALSE come from the response, and FAILED
     * replaces LOADING only when the home request fails, which turns a password row click into a
     * retry.
     */
    private PasswordState passwordStatus = PasswordState.LOADING;
    /**
     * Reuses the same enum for whether a mobile number is bound; only TRUE and FALSE lead to an
     * action on the password row.
     */
    private PasswordState bindMobileStatus = PasswordState.LOADING;
    private String mobilePhone;
    // 请求绑卡发起请求，防止重复请求
    boolean canRequestBankCard = true;
    /**
     * Set after a successful payer result for caller 107; the next render of an unverified user
     * then shows the pending label and schedules one re-query, and both renderHome and a failed
     * home request clear it.
     */
    private boolean authPending = false;

    /**
     * Serializable so the two states can be stored in the instance state Bundle.
     */
    private enum PasswordState implements Serializable {
        LOADING, TRUE, FALSE, FAILED;

        public static ChangeQuickRedirect patchRedirect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 6065)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 6065);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet__index_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Replaces the static handler with one that weakly references this instance.
        handler = new WalletHandler(this);

        // The path of the cache file is also stored on the loaded cache object as cacheKey.
        String cacheKey = getCacheDir() + "/Wallet_Info";
        this.walletCache = WalletCache.load(cacheKey);
        this.walletCache.cacheKey = cacheKey;

        headerName = (TextView) findViewById(R.id.wallet__header_name);
        headerAuthDesc = (TextView) findViewById(R.id.wallet__header_auth_desc);
        headerIcon = (ImageView) findViewById(R.id.wallet__header_icon);
        // A negative id means no configured avatar resource, so the bundled default icon is used
        // instead.
        int defaultAvatarResId = ResourceUtils.getResourceId(CashierConfig.ConfigKey.WALLET__AVATAR_LOADING);
        if (defaultAvatarResId < 0) {
            defaultAvatarResId = R.drawable.mtpaysdk__wallet_homepage_user_icon;
        }
        headerIcon.setImageResource(defaultAvatarResId);
        tradeRecordText = (TextView) findViewById(R.id.wallet__home_trade_record);
        tradeRecordIcon = (ImageView) findViewById(R.id.wallet__home_trade_record_icon);
        tradeRecordContainer = (LinearLayout) findViewById(R.id.wallet_home_trade_record_container);
        bankcardIcon = (ImageView) findViewById(R.id.wallet_home_bankcard_icon);
        bankcardNumberText = (TextView) findViewById(R.id.wallet__home_bankcard_number);
        bankcardText = (TextView) findViewById(R.id.wallet__home_bankcard);
        bankcardContainer = (LinearLayout) findViewById(R.id.wallet_home_bankcard_container);
        pressBackView = (RelativeLayout) findViewById(R.id.wallet_home_press_back);
        checkText = (TextView) findViewById(R.id.wallet_homepage_check);
        banner = (BannerView) findViewById(R.id.wallet_banner);
        passwordContainer = (WalletHomeItemView) findViewById(R.id.wallet_password_container);
        serviceGridView = (GridView) findViewById(R.id.wallet_service_gridview);

        pressBackView.setOnClickListener(this);
        checkText.setOnClickListener(this);
        passwordContainer.setOnClickListener(this);
        tradeRecordContainer.setOnClickListener(this);
        bankcardContainer.setOnClickListener(this);

        imageLoader = com.squareup.picasso.Picasso.with(this);
        serviceAdapter = new WalletServiceAdapter(this);

        // The current user's id selects this user's entry in the cache.
        String currentKey = PayConfigHolder.getProvider().getUserId();
        HomeInfo homeInfo;
        if (savedInstanceState == null) {
            //从缓存中获取
            int index = walletCache.indexOfKey(currentKey);
            // With no entry for this user, or an empty cacheValue, six highlighted empty service
            // items are shown as placeholders until the request made in onResume answers.
            if (index < 0 || TextUtils.isEmpty(walletCache.cacheValue)) {
                List<ServiceItem> services = new ArrayList<ServiceItem>();
                for (int i = 0; i < 6; i++) {
                    ServiceItem item = new ServiceItem();
                    item.highlighted = true;
                    services.add(item);
                }
                homeInfo = new HomeInfo();
                homeInfo.serviceInfo = services;
            } else {
                homeInfo = walletCache.getInfos().get(index);
            }
        } else {
            // On recreation the views start from an empty HomeInfo and stay blank until onResume's
            // request returns, while the flags that drive clicks come back from the keys written
            // in onSaveInstanceState.
            homeInfo = new HomeInfo();
            // Written with putSerializable as a boxed Boolean, which getBoolean reads back.
            hasNoBankCard = savedInstanceState.getBoolean("wallet_home_bankcard_number_zero");
            bindMobileStatus = (PasswordState) savedInstanceState.getSerializable("is_bind_mobile");
            passwordStatus = (PasswordState) savedInstanceState.getSerializable("is_has_password");
            mobilePhone = savedInstanceState.getString("phone");
        }
        renderHome(homeInfo);
    }

    /**
     * The checkInfo, userInfo, assetInfo and settingInfo sections are touched only when present,
     * so a response missing one of them leaves that section as it was last rendered; the banner
     * and the notice tip are hidden when absent.
     */
    private void renderHome(HomeInfo homeInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{homeInfo}, this, patchRedirect, false, 6066)) {
            PatchProxy.accessDispatchVoid(new Object[]{homeInfo}, this, patchRedirect, false, 6066);
            return;
        }
        if (homeInfo != null) {
            //检测信息
            if (homeInfo.checkInfo != null) {
                CheckInfo checkInfo = homeInfo.checkInfo;
                String checkDesc = checkInfo.desc;
                checkText.setText(checkDesc);
                if (!TextUtils.isEmpty(checkDesc)) {
                    checkText.setVisibility(View.VISIBLE);
                } else {
                    checkText.setVisibility(View.GONE);
                }
                checkUrl = checkInfo.url;
            }

            // Stays false when userInfo is absent, so the settings row then shows its description
            // tip.
            boolean hasPassword = false;
            if (homeInfo.userInfo != null) {
                UserInfo userInfo = homeInfo.userInfo;
                mobilePhone = userInfo.mobile;
                hasPassword = userInfo.hasPassword;
                final boolean hasMobile = userInfo.bindMobile;

                // Replaces LOADING or FAILED whenever user info arrives, so later password row
                // clicks act on real values.
                passwordStatus = hasPassword ? PasswordState.TRUE : PasswordState.FALSE;
                bindMobileStatus = hasMobile ? PasswordState.TRUE : PasswordState.FALSE;

                //头像
                headerName.setText(userInfo.nickName);
                if (userInfo.realnameInfo != null) {
                    if (TextUtils.isEmpty(userInfo.realnameInfo.desc)) {
                        findViewById(R.id.wallet__header_auth_desc).setVisibility(View.GONE);
                    } else {
                        headerAuthDesc.setText(userInfo.realnameInfo.desc);
                        headerAuthDesc.setVisibility(View.VISIBLE);
                        // A verified user with a URL gets an avatar and name click that opens that
                        // URL.
                        if (userInfo.realnameInfo.verified) {
                            // 已实名
                            headerAuthDesc.setBackgroundResource(R.drawable.wallet__bg_auth_label);
                            if (!TextUtils.isEmpty(userInfo.realnameInfo.url)) {
                                findViewById(R.id.wallet__header_icon).setOnClickListener(
                                        v -> UriUtils.openUrl(this, userInfo.realnameInfo.url));
                                findViewById(R.id.wallet__user_name_container).setOnClickListener(
                                        v -> UriUtils.openUrl(this, userInfo.realnameInfo.url));
                            }
                        } else {
                            // A real-name flow just finished: show the auth text with a click that
                            // only toasts, and ask for the home info again after three seconds.
                            if (authPending) {
                                headerAuthDesc.setBackgroundResource(R.drawable.wallet__bg_auth_label);
                                headerAuthDesc.setText(R.string.wallet__auth);
                                if (!TextUtils.isEmpty(userInfo.realnameInfo.url)) {
                                    findViewById(R.id.wallet__header_icon).setOnClickListener(
                                            v -> ToastUtils.showToast(this, getString(R.string.wallet__auth_loading)));
                                    findViewById(R.id.wallet__user_name_container).setOnClickListener(
                                            v -> ToastUtils.showToast(this, getString(R.string.wallet__auth_loading)));
                                }
                                // 3秒后若页面仍在则重新请求首页信息
                                handler.postDelayed(() -> {
                                    // The handler holds only a weak reference, so a collected or
                                    // finishing activity skips the re-query.
                                    if (handler.getActivity() != null && !handler.getActivity().isFinishing()) {
                                        handler.getActivity().queryWalletInfo();
                                    }
                                }, 3000L);
                            } else {
                                // Unverified and not pending: a click on the header starts the
                                // bank card flow as caller 107 and shows a toast.
                                headerAuthDesc.setBackgroundResource(R.drawable.wallet__bg_auth_disabled_label);
                                findViewById(R.id.wallet__header_icon).setOnClickListener(v -> {
                                    openBankCardFlow(107);
                                    ToastUtils.showToast(this, getString(R.string.wallet__auth_inform));
                                });
                                findViewById(R.id.wallet__user_name_container).setOnClickListener(v -> {
                                    openBankCardFlow(107);
                                    ToastUtils.showToast(this, getString(R.string.wallet__auth_inform));
                                });
                            }
                        }
                    }
                } else {
                    findViewById(R.id.wallet__header_auth_desc).setVisibility(View.GONE);
                }
                // Cleared after any user info render, so the three-second re-query is scheduled
                // once per payer success; its own response renders with the flag already false.
                authPending = false;
                if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                    // Loads into the picassoTarget field, not the ImageView, so the bitmap can be
                    // rounded before it is displayed.
                    com.squareup.picasso.Picasso.with(this).load(ImageUrlUtils.getImageUrl(userInfo.avatarUrl)).into(picassoTarget);
                }
            }

            if (homeInfo.assetInfo != null) {
                AssetInfo assetInfo = homeInfo.assetInfo;
                //交易记录信息
                if (assetInfo.ticketInfo != null) {
                    // The vertical divider is shown and hidden together with the trade record
                    // entry.
                    tradeRecordContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.wallet__index_vertical_divider).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(assetInfo.ticketInfo.iconUrl)) {
                        com.squareup.picasso.Picasso.with(this).load(ImageUrlUtils.getImageUrl(assetInfo.ticketInfo.iconUrl)).placeholder(R.drawable.wallet__home_trade_record).error(R.drawable.wallet__home_trade_record).into(
                                tradeRecordIcon);
                    }
                    if (!TextUtils.isEmpty(assetInfo.ticketInfo.url)) {
                        tradeRecordUrl = assetInfo.ticketInfo.url;
                    } else {
                        // Cleared so a click on the trade record entry does nothing when the
                        // response gives no URL.
                        tradeRecordUrl = null;
                    }
                    if (!TextUtils.isEmpty(assetInfo.ticketInfo.title)) {
                        tradeRecordText.setText(assetInfo.ticketInfo.title);
                    }
                } else {
                    tradeRecordUrl = null;
                    tradeRecordContainer.setVisibility(View.GONE);
                    findViewById(R.id.wallet__index_vertical_divider).setVisibility(View.GONE);
                }

                //卡包信息
                if (assetInfo.cardInfo != null) {
                    if (!TextUtils.isEmpty(assetInfo.cardInfo.title)) {
                        bankcardText.setText(assetInfo.cardInfo.title);
                    }
                    // when bankcardNumber > 0 show number else hide it
                    if (assetInfo.cardInfo.count > 0) {
                        // For example, a count of 3 shows the formatted number and clears
                        // hasNoBankCard, while a count of 0 hides the number and sets
                        // hasNoBankCard, which sends the next bank card click into binding.
                        hasNoBankCard = false;
                        bankcardNumberText.setVisibility(View.VISIBLE);
                        bankcardNumberText.setText(getString(R.string.wallet__text_bankcard_number,
                                assetInfo.cardInfo.count));
                    } else {
                        hasNoBankCard = true;
                        bankcardNumberText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(assetInfo.cardInfo.iconUrl)) {

                        com.squareup.picasso.Picasso.with(this).load(ImageUrlUtils.getImageUrl(assetInfo.cardInfo.iconUrl)).placeholder(R.drawable.wallet__home_bankcard).error(R.drawable.wallet__home_bankcard).into(bankcardIcon);
                    }
                }
            }

            //横幅
            List<BannerItem> bannerItems = homeInfo.bannerInfo;
            // The banner is shown only for a non-empty list; otherwise it is hidden.
            if (!ListUtils.isEmpty(bannerItems)) {
                banner.setVisibility(View.VISIBLE);
                banner.setBackgroundResourceId(R.color.white);
                banner.setHeight(94);
                BannerCallbacks.showBanner(bannerItems, banner, imageLoader, this);
            } else {
                banner.setVisibility(View.GONE);
            }
            //服务
            List<ServiceItem> serviceItems = homeInfo.serviceInfo;
            // An empty or missing service list keeps whatever adapter and items were set before.
            if (!ListUtils.isEmpty(serviceItems)) {
                serviceAdapter.setServiceItemList(serviceItems);
                new ListViewOnScrollerListener().setOnScrollerListener(serviceGridView);
                serviceGridView.setAdapter(serviceAdapter);
            }
            SettingInfo settingInfo = homeInfo.settingInfo;
            if (settingInfo != null) {
                passwordContainer.setTitleText(settingInfo.title);
                // The description tip is written only when the user has no password.
                if (!hasPassword) {
                    passwordContainer.getTipsTextView().setText(settingInfo.description);
                }
                if (settingInfo.hasRedDot) {
                    passwordContainer.getTipsRedDotView().setVisibility(View.VISIBLE);
                } else {
                    passwordContainer.getTipsRedDotView().setVisibility(View.GONE);
                }
            }
            // 降级黄条
            TipInfo specialInfo = homeInfo.specialInfo;
            // The notice bar needs both a TipInfo and a non-empty tip; otherwise it is hidden.
            if (null != specialInfo && !TextUtils.isEmpty(specialInfo.tip)) {
                TextView textView = (TextView) findViewById(R.id.downgrade_yellow_tip);
                textView.setText(specialInfo.tip);
                findViewById(R.id.ll_downgrade_yellowtip_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_downgrade_yellowtip_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept in a field because Picasso holds targets weakly, and a target referenced only by the
     * load call could be collected before the bitmap arrives.
     */
    private com.squareup.picasso.Target picassoTarget = new com.squareup.picasso.Target() {

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom loadedFrom) {
            if (bitmap != null && headerIcon != null) {
                // The shorter side is passed along with half the excess of the longer side as an
                // offset; for example, a bitmap 200 wide and 300 high gives 200, 0 and 50.
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    headerIcon.setImageBitmap(ImageRounder.roundCorners(bitmap, bitmap.getWidth(), 0,
                            (bitmap.getHeight() - bitmap.getWidth()) / 2));
                } else {
                    headerIcon.setImageBitmap(ImageRounder.roundCorners(bitmap, bitmap.getHeight(),
                            (bitmap.getWidth() - bitmap.getHeight()) / 2, 0));
                }

            }
        }

        @Override
        public final void onBitmapFailed(Drawable drawable) {
        }

        @Override
        public final void onPrepareLoad(Drawable drawable) {
        }
    };

    /**
     * Refreshes the home info every time the screen returns, and re-enables bind-card requests
     * even if an earlier one is still waiting for its answer.
     */
    @Override
    public void onResume() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6068)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6068);
            return;
        }
        super.onResume();
        queryWalletInfo();
        canRequestBankCard = true;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, patchRedirect, false, 6067)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), result}, this, patchRedirect, false, 6067);
            return;
        }
        // Code 199 is the home request enqueued by queryWalletInfo.
        if (requestCode == 199) {
            EventTracker.logEvent2(logTag, "信息获取成功", "接口访问时长:" + (System.currentTimeMillis() - requestStartTime) + "毫秒");
            HomeInfo homeInfo = (HomeInfo) result;
            // Tags the response with the current user id so indexOfKey finds it later; an existing
            // entry for that user is replaced, otherwise a new one is added.
            homeInfo.key = PayConfigHolder.getProvider().getUserId();
            // A non-empty cacheValue is what lets onCreate accept the cached entry on a later
            // launch.
            walletCache.cacheValue = "2.6.0";
            int index = walletCache.indexOfKey(PayConfigHolder.getProvider().getUserId());
            if (index >= 0) {
                walletCache.replaceInfos(index, homeInfo);
            } else {
                walletCache.addInfo(homeInfo);
            }
            renderHome(homeInfo);
        }

        // Code 2012 is the bind-card start request from openBankCardFlow; its pay token starts the
        // quickbank payer.
        if (requestCode == 2012) {
            String payToken = ((BindCardStartResponse) result).payToken;
            startQuickBankPay(payToken);
            // 1秒后允许再次发起绑卡请求
            new Handler().postDelayed(() -> canRequestBankCard = true, 1000L);
        }
    }

    private void startQuickBankPay(String payToken) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{payToken}, this, patchRedirect, false, 6074)) {
            PatchProxy.accessDispatchVoid(new Object[]{payToken}, this, patchRedirect, false, 6074);
            return;
        }
        // The payer is looked up before the token is checked, and an empty token starts nothing.
        Payer payer = PayerRegistry.getPayer("quickbank");
        if (!TextUtils.isEmpty(payToken)) {
            payer.pay(this, null, payToken);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 6070)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 6070);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 13 is handled; a missing pay_result extra reads as -1, which counts as
        // failure and goes to exception handling.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK && data != null) {
                int result = data.getIntExtra("pay_result", -1);
                if (result == 1) {
                    // On success the earlier caller code decides the follow-up: 104 opens the card
                    // list with the campaign flag, and 107 marks real-name auth as pending for the
                    // next render.
                    if (pendingRequestCode == 104) {
                        BankCardListActivity.startWithCampaign(this, true);
                    } else if (pendingRequestCode == 107) {
                        authPending = true;
                    }
                } else {
                    handlePayException(data);
                }
            }
        }
    }

    private void handlePayException(Intent data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 6072)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 6072);
            return;
        }
        // A missing exception_code reads as 0, which falls into the default case and does nothing.
        int exceptionCode = data.getIntExtra("exception_code", 0);
        handlePayExceptionCode(exceptionCode);
    }

    private void handlePayExceptionCode(int exceptionCode) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(exceptionCode)}, this, patchRedirect, false, 6073)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(exceptionCode)}, this, patchRedirect, false, 6073);
            return;
        }
        // Only exception code 500202 has an action, which opens the bank card list; every other
        // code is ignored.
        switch (exceptionCode) {
            case 500202:
                BankCardListActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 6075)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, patchRedirect, false, 6075);
            return;
        }
        // These keys must match the ones read back in onCreate when the activity is recreated.
        outState.putSerializable("wallet_home_bankcard_number_zero", hasNoBankCard);
        outState.putSerializable("is_has_password", passwordStatus);
        outState.putSerializable("is_bind_mobile", bindMobileStatus);
        outState.putString("phone", mobilePhone);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onFailure(int requestCode, Exception error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), error}, this, patchRedirect, false, 6069)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), error}, this, patchRedirect, false, 6069);
            return;
        }
        // errorCode stays 0 unless the error carries a response code, and it is only used in the
        // log.
        int errorCode = 0;
        if (error instanceof ErrorResponseException) {
            errorCode = ((ErrorResponseException) error).code;
        }
        // A failed bind-card start re-enables bind-card requests at once.
        if (requestCode == 2012) {
            canRequestBankCard = true;
        } else if (requestCode == 199) {
            authPending = false;
            // Only a status that never loaded becomes FAILED; statuses already known from an
            // earlier response are kept.
            if (passwordStatus == PasswordState.LOADING) {
                passwordStatus = PasswordState.FAILED;
            }
            EventTracker.logEvent2(logTag, "接口访问时长:" + (System.currentTimeMillis() - requestStartTime) + "毫秒",
                    EventTracker.joinParams("信息获取失败", "message:" + error.getMessage(), "errorCode:" + String.valueOf(errorCode)));
        }
        // Every failure, whatever its request code, is also passed to the shared error handler.
        ErrorHandler.handleException(this, error, WalletActivity.class);
    }

    @Override
    public final void onEnd(int requestCode) {
    }

    @Override
    public final void onStart(int requestCode) {
    }

    /**
     * Package-private so the handler's delayed task in renderHome can call it as well.
     */
    final void queryWalletInfo() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6076)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6076);
            return;
        }
        //钱包首页展示请求---首页所有信息
        new WalletMainRequest().enqueue(this, 199);
        requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6077)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 6077);
            return;
        }
        // With no trade record URL the click does nothing.
        if (v.getId() == R.id.wallet_home_trade_record_container) {
            if (!TextUtils.isEmpty(tradeRecordUrl)) {
                UriUtils.openUrl(this, tradeRecordUrl);
            }
        } else if (v.getId() == R.id.wallet_password_container) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6080)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6080);
                return;
            }
            // TRUE opens the pay manager. FALSE with a bound phone opens SMS verification with
            // that number, and FALSE with no bound phone shows a dialog. FAILED retries the home
            // request, and LOADING does nothing.
            if (passwordStatus == PasswordState.TRUE) {
                startActivity(new Intent(this, MeituanPayManagerActivity.class));
            } else if (passwordStatus == PasswordState.FALSE) {
                if (bindMobileStatus == PasswordState.TRUE) {
                    // Without a stored phone number the click does nothing.
                    if (!TextUtils.isEmpty(mobilePhone)) {
                        Intent verifySMSIntent = new Intent(this, VerifySMSActivity.class);
                        verifySMSIntent.putExtra("phone", mobilePhone);
                        startActivityForResult(verifySMSIntent, 100);
                    }
                } else if (bindMobileStatus == PasswordState.FALSE) {
                    ToastUtils.showDialog(this, null, getString(R.string.wallet__text_no_mobile_password), 0, null);
                }
            } else if (passwordStatus == PasswordState.FAILED) {
                queryWalletInfo();
            }
        } else if (v.getId() == R.id.wallet_home_bankcard_container) {
            openBankCardFlow(104);
        } else if (v.getId() == R.id.wallet_home_press_back) {
            finish();
        } else if (v.getId() == R.id.wallet_homepage_check) {
            if (!TextUtils.isEmpty(checkUrl)) {
                UriUtils.openUrl(this, checkUrl);
            }
        }
    }

    /**
     * The caller code is stored first so onActivityResult can act on it once the payer returns.
     */
    final void openBankCardFlow(int caller) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(caller)}, this, patchRedirect, false, 6078)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(caller)}, this, patchRedirect, false, 6078);
            return;
        }
        pendingRequestCode = caller;
        if (hasNoBankCard) {
            // Blocks repeated taps while a bind-card start request is in flight; the block is
            // released on failure, one second after success, and on resume.
            if (canRequestBankCard) {
                new BindCardStartRequest(caller).enqueue(this, 2012);
                canRequestBankCard = false;
            }
        } else {
            // A user who has cards goes straight to the card list and makes no request.
            startActivity(new Intent(this, BankCardListActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 6079)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, patchRedirect, false, 6079);
            return;
        }
        super.onNewIntent(intent);
        // Lets the shared error handler close this screen through a new intent.
        if (ErrorHandler.shouldFinish(intent)) {
            finish();
        }
    }

    /**
     * Holds the activity only through a weak reference, so posted delayed tasks don't keep a
     * finished activity alive; getActivity can return null.
     */
    static final class WalletHandler extends Handler {

        public static ChangeQuickRedirect patchRedirect;
        WeakReference<WalletActivity> activityRef;

        WalletHandler(WalletActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Returns the referenced activity, or null once it has been collected.
         */
        public final WalletActivity getActivity() {
            return patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6056) ? (WalletActivity) PatchProxy.accessDispatch(new Object[0],
                    this, patchRedirect, false, 6056) : activityRef.get();
        }

    }
}
