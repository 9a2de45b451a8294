/*
 * Entry point for the SDK's login flows, holding a weak Context, the list of open SDK activities
 * and UI state that callbacks read. doFreeLogin, getAccessTokenByDisplay and SmsLoginRetryCallback
 * all end in doRequest, which picks a token-login or SMS-login request by flag and runs it.
 * Successful results then call fetchKeyStore, which first asks for a protect key and, once that
 * succeeds, saves a fresh random key and sends a key-store request. The instance methods do
 * nothing when the weak Context has been cleared.
 */
package cm.pass.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.CheckBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import cm.pass.sdk.account.AccountInfo;
import cm.pass.sdk.account.AccountManager;
import cm.pass.sdk.auth.AuthManager;
import cm.pass.sdk.auth.AuthResult;
import cm.pass.sdk.auth.AuthResultListener;
import cm.pass.sdk.broadcastreceiver.SmsSentReceiver;
import cm.pass.sdk.interfaces.KeyStoreCallback;
import cm.pass.sdk.interfaces.ResultCallback;
import cm.pass.sdk.interfaces.SmsResultCallback;
import cm.pass.sdk.log.LogReporter;
import cm.pass.sdk.net.KeyStoreRequest;
import cm.pass.sdk.net.ProtectKeyRequest;
import cm.pass.sdk.net.RequestTask;
import cm.pass.sdk.net.SmsLoginRequest;
import cm.pass.sdk.net.TokenLoginRequest;
import cm.pass.sdk.net.handler.KeyStoreResponseHandler;
import cm.pass.sdk.net.handler.LoginResponseHandler;
import cm.pass.sdk.net.handler.ProtectKeyResponseHandler;
import lib.http.core.request.BaseRequest;
import mail139.umcsdk.account.AccountEntry;

/**
 * Singleton reached through getInstance; the constructor is private.
 */
public final class SdkManager {
  private static SdkManager instance = null;

	/**
	 * Static, yet created in the constructor, so it is null until getInstance has run once.
	 */
	private static ArrayList<Activity> activities = null;
  /**
   * Weak, so the manager does not keep a Context alive; every use must allow get() to return null.
   */
  public WeakReference<Context> contextRef = null;

  public List<AccountEntry> accountList = null;
  
  /**
   * Set from outside; AccountLoginCallback reads it to decide whether to send the phone number.
   */
  public CheckBox checkBox = null;

  private SdkManager(Context context) {
    this.contextRef = new WeakReference<Context>(context);
    activities = new ArrayList<Activity>();
  }

  /**
   * Duplicates are ignored, so finishAllActivities finishes each Activity once.
   */
  public static void addActivity(Activity activity) {
    if (!activities.contains(activity))
        activities.add(activity);
  }

  public static void removeActivity(Activity activity) {
      activities.remove(activity);
  }

  /**
   * Removing through the iterator lets the list shrink while it is walked; it is empty afterwards.
   */
  public static void finishAllActivities() {
      for (Iterator<Activity> iterator = SdkManager.activities.iterator(); iterator.hasNext();) {
          iterator.next().finish();
          iterator.remove();
      }
  }

  private synchronized static void createInstance(Context context) {
    instance = new SdkManager(context);
  }

  /**
   * Only the first call's Context is kept and later ones are ignored, while LogReporter.prepare
   * runs on every call.
   */
  public synchronized static SdkManager getInstance(Context context) {
    if (instance == null) {
      createInstance(context);
    }
    LogReporter.prepare();
    return instance;
  }

  /**
   * The JSON goes to AuthManager's authListener only when both the Context and the listener exist;
   * otherwise it is dropped.
   */
  public final void forwardToAuth(JSONObject jsonObject) {
    if ((this.contextRef.get() != null) && (AuthManager.getInstance((Context) this.contextRef.get()).authListener != null))
    	AuthManager.getInstance((Context) this.contextRef.get()).authListener.onResult(jsonObject);
  }

  /**
   * Reloads accountList from AccountManager on each call and skips entries that toAccountInfo
   * turns into null; the result is an empty list, not null, when the Context is gone.
   */
  public final List<AccountInfo> getLocalAccounts() {
    List<AccountInfo> localAccountList = new ArrayList<AccountInfo>();
    
    if (contextRef.get() != null) {
      this.accountList = AccountManager.getInstance((Context) this.contextRef.get()).getAccounts();
      if ((this.accountList != null) && (this.accountList.size() > 0)) {
        for (AccountEntry accountInfo : this.accountList) {
          AccountManager.getInstance((Context) this.contextRef.get());
          AccountInfo localAccountInfo = AccountManager.toAccountInfo(accountInfo);
          if (localAccountInfo != null)
            localAccountList.add(localAccountInfo);
        }
      }
    }

    return localAccountList;
  }

  /**
   * Runs the one-tap login: it may first send an SMS through SmsSender, then asks for an SMS token
   * by phone and, on success, finishes through doRequest with flag "4". The final result goes to
   * callback, followed by a key-store fetch on success and a log entry.
   */
  public void doFreeLogin(final String logTag, final String phone, final String appId, final String appKey, final String extra, final ResultCallback callback) {
    // The start time, taken once in milliseconds, is written to the log when the result arrives.
    final String str1 = System.currentTimeMillis() + "";
    final String authKey = LoginNavigator.generateKey();
    
    if (contextRef.get() != null) {
        // localIp holds the IMSI from NetworkInfoHelper and is passed to requestByPhone below.
        String localIp = NetworkInfoHelper.getInstance((Context) contextRef.get()).getImsi();
        final int netType = NetworkUtils2.getNetworkType((Context) contextRef.get());
        
        if (contextRef.get() != null) {
            new RequestExecutor();
            Context context = (Context) contextRef.get();
            String imsi = NetworkInfoHelper.getInstance(context).getImsi();
            LogUtil.info("", "doFreeLogin IMSI: " + imsi);
            // With no IMSI no SMS is sent, but the token request below still runs.
            if (!"".equals(imsi)) {
                PrefsStore.getInstance();
                // A stored marker and its send time, both keyed by IMSI, tell whether an SMS went
                // out recently.
                String sentImsi = PrefsStore.readString(context, "KEY_IMSI" + imsi);
                PrefsStore.getInstance();
                long sentTime = PrefsStore.getLong(context, "KEY_IMSI_TIME" + imsi);
                // no new SMS while the last one for this IMSI is younger than 23 hours
                if (!"".equals(sentImsi) && System.currentTimeMillis() - sentTime < 82800000L) {
                    LogUtil.info("", "Sent SMS Successful");
                } else {
                    AppInfo appInfo = AppInfo.getInstance(context);
                    // 0 is PackageManager.PERMISSION_GRANTED; without SEND_SMS nothing is sent
                    // here, but the flow carries on.
                    if (appInfo.getPackageManager().checkPermission("android.permission.SEND_SMS", appInfo.getPackageInfo().packageName) != 0) {
                        LogUtil.error("", "no permission SEND_SMS");
                    } else {
                        // clearReceiver runs before a new SmsSentReceiver is registered for
                        // "umc_sent_sms_action"; SmsSender.instance is created once and then
                        // reused.
                        RequestExecutor.clearReceiver(context);
                        RequestExecutor.smsSentReceiver = new SmsSentReceiver(context);
                        context.registerReceiver(RequestExecutor.smsSentReceiver, new IntentFilter("umc_sent_sms_action"));
                        if (SmsSender.instance == null) {
                            SmsSender.instance = new SmsSender(context);
                        }
                        SmsSender.instance.send();
                    }
                }
            }
        }

        // Final stage for both branches below: forwards to callback, on success starts
        // fetchKeyStore with login type "4" (authId as appId, openId as authId, securePhone as
        // appKey, phone as token), then logs.
        final ResultCallback resultCallback =
                  new ResultCallback() {
                	  @Override
                	  public final void onResult(boolean success, String resultCode, String resultMsg, String securePhone, String openId, String accessToken, String refreshToken, String authId, String bizId, String extraInfo, String errorMsg, String operatorType) {
                        callback.onResult(success, resultCode, resultMsg, securePhone, openId, accessToken, refreshToken, authId, bizId, extraInfo, errorMsg, operatorType);
                        if (success)
                        	SdkManager.getInstance((Context) contextRef.get()).fetchKeyStore(authId, "4", openId, securePhone, phone, accessToken);
                        // An empty errorMsg logs LoginNavigator's code for login type "4" instead.
                        LogReporter.report((Context) contextRef.get(), logTag, "", TextUtils.isEmpty(errorMsg) ? LoginNavigator.getLoginTypeCode("4") : errorMsg, authId, phone, str1, bizId, extraInfo, operatorType, resultCode, resultMsg);
                  }
              };
              
              // Without SEND_SMS the flow ends at once with a failure whose strings are all empty.
              if (contextRef.get().checkCallingOrSelfPermission("android.permission.SEND_SMS") != 0) {
            	  resultCallback.onResult(false, "", "", "", "", "", "", "", "", "", "", "");
              } else {
              SmsResultCallback smsResultCallback =
                  new SmsResultCallback() {
                	  @Override
                	  public final void onResult(boolean success, String responseCode, String openId, String securePhone, String msisdn, String operatorType, String accessToken, String validTime, String extraInfo, String internalId, String errorMsg) {
                        if (success) {
                          // The SMS step's accessToken becomes doRequest's token, sent with code
                          // "000" and flag "4".
                          SdkManager.this.doRequest("000", accessToken, "4", msisdn, appId, appKey, extra, netType, resultCallback);
                          return;
                        }

                        // Here openId fills the resultMsg slot and errorMsg the last slot, leaving
                        // errorMsg itself empty, so the log uses the type "4" code.
                        resultCallback.onResult(success, responseCode, openId, "", "", "", "", "", "", "", "", errorMsg);
                  }
              };
              
              // Request type "2" with the IMSI and a fresh key from LoginNavigator.generateKey.
              new RequestExecutor().requestByPhone((Context)contextRef.get(), phone, "2", localIp, authKey, "", "", smsResultCallback);
              }
    }
  }

  /** Logs in with the number and the SMS code typed on the SDK's own login screen. */
  public final void getAccessTokenByDisplay(String appId, String appKey, String phone, String smsCode, String accessCode, String capability, ResultCallback callback) {
    // Flag "2" makes doRequest send an SmsLoginRequest on its own thread, with the typed smsCode
    // as the token and accessCode as the code.
    if (this.contextRef.get() != null)
      doRequest(accessCode, smsCode, "2", phone, appId, appKey, capability, NetworkUtils2.getNetworkType((Context) this.contextRef.get()), callback);
  }

  /** Asks for an SMS code for phone; the listener gets the result JSON ("resultcode", "resultdesc"). */
  public final void getSmsCode(String appId, String phone, final AuthResultListener listener) {
    if (this.contextRef.get() != null) {
      Context context = (Context) this.contextRef.get();
      // Uses request type "1", where doFreeLogin uses "2", and passes appId where doFreeLogin
      // passes an empty string.
      new RequestExecutor().requestByPhone(context, phone, "1", NetworkInfoHelper.getInstance(context).getImsi(), LoginNavigator.generateKey(), appId, "",
          new SmsResultCallback() {
            @Override
            public final void onResult(boolean success, String responseCode, String openId, String securePhone, String msisdn, String operatorType, String accessToken, String validTime, String extraInfo, String internalId, String errorMsg) {
              listener.onAuthResult(AuthResult.buildResult(responseCode, openId, accessToken, validTime, errorMsg, operatorType));
            }
          });
    }
  }

  /**
   * Chooses the request by flag: "3" or "4" send a TokenLoginRequest through executor.execute, and
   * "2" sends an SmsLoginRequest on a new thread. Any other flag sends nothing, so the callback is
   * never called. Both requests carry the package name, signature, device info and IMSI read here.
   */
  public final void doRequest(String code, String token, String flag, String phone, String appId, String appKey, String extra, int networkType, ResultCallback callback) {
    if (this.contextRef.get() != null) {
        String localPkg = AppInfo.getInstance((Context) this.contextRef.get()).getPackageInfo().packageName;
        String appSign = AppInfo.getInstance((Context) this.contextRef.get()).getSignature();
        // localIp holds getDeviceInfo, not an address.
        String localIp = NetworkInfoHelper.getInstance((Context) this.contextRef.get()).getDeviceInfo();
        String localSim = NetworkInfoHelper.getInstance((Context) this.contextRef.get()).getImsi();
        RequestExecutor executor = new RequestExecutor();
      
      if ((flag.equals("3")) || (flag.equals("4"))) {
        
    	executor.request = new TokenLoginRequest(new LoginResponseHandler(callback), code, token, flag, phone, appId, appKey, extra, localPkg, appSign, networkType, localIp, localSim);
        executor.execute(executor.request);
        return;
      }
      
      if (flag.equals("2")) {
    	  
    	executor.request = new SmsLoginRequest(new LoginResponseHandler(callback), code, token, flag, phone, appId, appKey, extra, localPkg, appSign, networkType, localIp, localSim);
        BaseRequest request = executor.request;
        RequestTask task = new RequestTask(request);
        // Unlike the token path, the SMS path wraps the request in a RequestTask and runs it
        // through a RequestRunnable on a thread of its own.
        new Thread(new RequestRunnable(executor, task)).start();
        return;
      }
    }
  }

  /**
   * Two-step chain: a ProtectKeyRequest for appId, loginType and token runs first. On success its
   * protectKey encrypts a new random key, which is sent with keyInfo, the IMSI and accessToken in
   * a KeyStoreRequest. A failed first step ends the chain with no callback.
   */
  public final void fetchKeyStore(final String appId, final String loginType, final String authId, final String appKey, final String token, final String accessToken) {
    if (this.contextRef.get() == null) return;
      
      KeyStoreCallback keyStoreCallback =
        new KeyStoreCallback() {
          @Override
          public final void onResult(boolean success, String protectKey, String keyInfo) {
            if (success) {
              RequestExecutor executor = new RequestExecutor();
              Context context = (Context) contextRef.get();
              String imsi = NetworkInfoHelper.getInstance(context).getImsi();
              // The returned id is dropped; the call still caches the device id in PrefsStore.
              DeviceIdUtil.getDeviceId(context);
              String randomKey = LoginNavigator.generateKey();
              String encryptedKey = LoginNavigator.encryptKey(protectKey, randomKey);
              String str = System.currentTimeMillis() + "";
              PrefsStore.getInstance();
              // The plain random key is saved locally, while only its encrypted form goes into the
              // request; the timestamp str is both saved and sent.
              PrefsStore.putString(context, "", randomKey);
              PrefsStore.getInstance();
              PrefsStore.putString(context, "UMC_KS_TIME_STAMP", str);
              
              executor.request = new KeyStoreRequest(context, new KeyStoreResponseHandler(context, loginType, null), authId, appKey, token, encryptedKey, str, keyInfo, imsi, accessToken);
              executor.execute(executor.request);
            }
          }
      };
      
      RequestExecutor executor = new RequestExecutor();
      Context context = (Context) contextRef.get();
      executor.request = new ProtectKeyRequest(context, appId, loginType, token, new ProtectKeyResponseHandler(keyStoreCallback));
      executor.execute(executor.request);
  }
}
