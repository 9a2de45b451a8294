/*
 * Shows a login screen with a mobile number and password field and an SMS code button. It sends
 * the entered values to SdkManager for an access token and hands the outcome to
 * SdkManager.forwardToAuth before closing. SDK callbacks only set fields such as errorMessage,
 * result, accessCode and capabilityText, then post message codes to the static UiHandler, which
 * makes the view changes and holds the activity weakly. initViews rebuilds the whole layout and
 * restores state from fields, so it is rerun on orientation change after the typed text is saved.
 * Cancelling with the back key or the return button, and a successful login, both end in
 * closeActivity.
 */
package cm.pass.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.pass.sdk.auth.AuthResult;
import cm.pass.sdk.auth.AuthResultListener;
import cm.pass.sdk.interfaces.ResultCallback;
import cm.pass.sdk.interfaces.TokenCallback;
import cm.pass.sdk.utils.LoginNavigator;
import cm.pass.sdk.utils.NetworkInfoHelper;
import cm.pass.sdk.utils.NetworkUtils2;
import cm.pass.sdk.utils.RequestExecutor;
import cm.pass.sdk.utils.ResourceUtils;
import cm.pass.sdk.utils.SdkManager;
import cm.pass.sdk.widget.LoadingImageVIew;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OAuthActivity extends BaseActivity {
	protected static final String TAG = OAuthActivity.class.getSimpleName();
	private static final String KEY_APPID = "KEY_APPID";
	private static final String KEY_APPKEY = "KEY_APPKEY";
	private static final String KEY_DESC = "KEY_DESC";
	/**
	 * Message codes that UiHandler.handleMessage dispatches on.
	 */
	private static final int MSG_LOGIN_ERROR = 1;
	private static final int MSG_SMSCOUNTDOWN = 2;
	private static final int MSG_ERROR_HIDE = 3;
	private static final int MSG_TIMEOUT = 4;
	private static final int MSG_CLEAR_CAPAIDS = 6;
	private static final int MSG_LOGIN_SUCCESS = 7;
	private static final int MSG_LOGIN_USER_CANCEL = 8;
	private EditText accountEdit;
	private EditText passwordEdit;
	private RelativeLayout loginButton;
	private Button smsButton;
	private TextView loginText;
	private TextView errorText;
	private LoadingImageVIew loadingView;
	private TextView titleText;
	String errorMessage;
	Context context;
	private String appId;
	private String appKey;
	/**
	 * These are kept in fields so initViews can refill the inputs after the layout is rebuilt.
	 */
	private String mobileNumber = "";
	private String password = "";
	/**
	 * Filled by the capability query. The login sends it only when the capability checkbox is
	 * checked, and sends an empty string otherwise.
	 */
	String capabilityText = "";
	private LinearLayout errorLayout;
	private LinearLayout capabilityLayout;
	private CheckBox capabilityCheckBox;
	/**
	 * Set by the queryCapability callback and passed to the login request. It stays empty until
	 * that callback fires.
	 */
	String accessCode = "";
	/**
	 * Seconds left on the SMS button. It is set to 60 on a request and drops by one per
	 * MSG_SMSCOUNTDOWN. A login result or an SMS failure sets it to 0, so the next tick takes it
	 * to -1 and ends the countdown.
	 */
	int countdownSeconds = 0;
	boolean loggingIn = false;
	private boolean smsCountingDown = false;
	/**
	 * Static and replaced on each onCreate, so SDK callbacks post to the handler of the most
	 * recent instance.
	 */
	static UiHandler uiHandler = null;
	private TextView switchButton;
	private Button returnButton;
	private Dialog dialog;
	/**
	 * Holds the JSON that is forwarded on success or cancellation.
	 */
	JSONObject result = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		uiHandler = new UiHandler(this);
		appId = getIntent().getStringExtra(KEY_APPID);
		appKey = getIntent().getStringExtra(KEY_APPKEY);
		errorMessage = getIntent().getStringExtra(KEY_DESC);
		// With no network, the description passed in the intent is replaced by the network error,
		// which initViews then shows.
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			errorMessage = getString(ResourceUtils.getStringId(context, "umcsdk_network_error"));
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only landscape or portrait triggers a rebuild. Any other configuration change goes
		// straight to super.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			refreshInputs();
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			refreshInputs();
		}
		super.onConfigurationChanged(newConfig);
	}

	private void refreshInputs() {
		// These are read before initViews because setContentView replaces the EditTexts along with
		// their text.
		mobileNumber = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		initViews();
	}

	/**
	 * Locks or unlocks the inputs while a request is in flight. It is also called with loggingIn
	 * after a rebuild so the new views match the current state.
	 */
	private void setLoginInProgress(boolean isLogging) {
		if (isLogging) {
			loginText.setText(ResourceUtils.getStringId(context, "umcsdk_login_ing"));
			loadingView.startLoading();
			loginButton.setClickable(false);
			capabilityCheckBox.setClickable(false);
			accountEdit.setEnabled(false);
			passwordEdit.setEnabled(false);
			smsButton.setClickable(false);
		} else {
			loginText.setText(ResourceUtils.getStringId(context, "umcsdk_login"));
			loadingView.stopLoading();
			loginButton.setClickable(true);
			capabilityCheckBox.setClickable(true);
			accountEdit.setEnabled(true);
			passwordEdit.setEnabled(true);
			smsButton.setClickable(true);
		}
	}

	private void initViews() {
		// Replaces the entire view tree, so every view field is fetched again and every listener
		// reattached. This is what lets the method run more than once.
		setContentView(ResourceUtils.getLayoutId(this, "umcsdk_oauth"));

		titleText = (TextView) findViewById(ResourceUtils.getId(this, "umcsdk_title_name_text"));
		switchButton = (TextView) findViewById(ResourceUtils.getId(this, "umcsdk_title_switch_button"));
		returnButton = (Button) findViewById(ResourceUtils.getId(this, "umcsdk_title_return_button"));
		try {
			// The title is the login string followed by the app label. If the package lookup
			// fails, the title keeps the layout's own text.
			titleText.setText(getString(ResourceUtils.getStringId(context, "umcsdk_login"))
					+ getPackageManager()
					.getApplicationLabel(getPackageManager().getApplicationInfo(getPackageName(), 0)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		switchButton.setVisibility(View.GONE);
		returnButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				// Builds the fixed cancel result, forwards it and closes. onKeyDown does the same
				// for the back key.
				result = AuthResult.buildResult("102121", "", "",
						"", "用户取消登录", "");
				SdkManager.getInstance(context).forwardToAuth(result);
				closeActivity();

			}
		});
		accountEdit = (EditText) findViewById(ResourceUtils.getId(this, "umcsdk_oauth_account"));
		passwordEdit = (EditText) findViewById(ResourceUtils.getId(this, "umcsdk_oauth_passwd"));
		loginButton = (RelativeLayout) findViewById(ResourceUtils.getId(this, "umcsdk_login_btn"));
		loginText = (TextView) findViewById(ResourceUtils.getId(this, "umcsdk_login_text"));
		errorText = (TextView) findViewById(ResourceUtils.getId(this, "umcsdk_exception_text"));
		loadingView = (LoadingImageVIew) findViewById(ResourceUtils.getId(this, "umcsdk_waitbar"));
		smsButton = (Button) findViewById(ResourceUtils.getId(this, "umcsdk_smscode_btn"));
		errorLayout = (LinearLayout) findViewById(ResourceUtils.getId(this, "umcsdk_exception_layout"));
		capabilityLayout = (LinearLayout) findViewById(ResourceUtils.getId(this, "umcsdk_capaids_layout"));
		capabilityCheckBox = (CheckBox) findViewById(ResourceUtils.getId(this, "umcsdk_capability_checkbox"));
		loginText.setText(ResourceUtils.getStringId(context, "umcsdk_login"));
		accountEdit.setText(mobileNumber);
		passwordEdit.setText(password);
		// Stays disabled until both fields hold non-blank text, as enforced by the two
		// TextWatchers below.
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				mobileNumber = accountEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				loggingIn = true;
				setLoginInProgress(loggingIn);
				SdkManager.getInstance(context).getAccessTokenByDisplay(appId, appKey, mobileNumber, password, accessCode,
						capabilityCheckBox.isChecked() ? capabilityText : "",
						new ResultCallback() {
							public final void onResult(boolean isSuccess, String resultCode,
									String resultDesc, String actionName, String parameters,
									String captcha, String loginUrl, String num4, String num5,
									String num6, String num7, String num8) {
								// Only fields are set here, and view changes go through uiHandler.
								// Clearing loggingIn lets MSG_LOGIN_ERROR unlock the inputs.
								// Zeroing countdownSeconds ends any running countdown on its next
								// tick.
								loggingIn = false;
								countdownSeconds = 0;
								if (isSuccess) {
									result = AuthResult.buildResult(resultCode, parameters, actionName,
											captcha, resultDesc, num4);
									uiHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
								} else {
									// The error text is chosen by code. 104 gives the SMS code
									// message, and any code starting with 70 (for example 7012)
									// gives the open API message. Every other code gives the
									// generic failure message.
									if ("104".equals(resultCode)) {
										errorMessage = getString(ResourceUtils.getStringId(context, "umcsdk_smscode_error"));
									} else if (resultCode.startsWith("70")) { // error from openapi
										errorMessage = getString(ResourceUtils.getStringId(context, "umcsdk_openapi_error"));
									} else {
										errorMessage = getString(ResourceUtils.getStringId(context, "umcsdk_smslogin_failure"));
									}
									uiHandler.sendEmptyMessage(MSG_LOGIN_ERROR);
								}
							}
						});
			}
		});
		smsButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				mobileNumber = accountEdit.getText().toString().trim();
				// Only a non-empty, all-digit number starts a request. For example, "12a" fails
				// isDigitsOnly and shows the phone number error instead.
				if (!TextUtils.isEmpty(mobileNumber) && TextUtils.isDigitsOnly(mobileNumber)) {
					smsButton.setEnabled(false);
					smsButton.setTextColor(Color.parseColor("#c5c4c4"));
					smsCountingDown = true;
					// The first tick is posted with no delay and decrements at once, so the button
					// goes from 60 to 59 right away. After that it changes once a second.
					countdownSeconds = 60;
					smsButton.setText(countdownSeconds
							+ getString(ResourceUtils.getStringId(context, "umcsdk_smscode_wait_time")));
					uiHandler.sendEmptyMessageDelayed(MSG_SMSCOUNTDOWN, 0L);
					SdkManager.getInstance(context).getSmsCode(appId, mobileNumber, new AuthResultListener() {
						@Override
						public void onAuthResult(JSONObject jsonObject) {
							try {
								String resultCode = jsonObject.getString("resultcode");
								// Only failures are acted on, and "000" lets the countdown run.
								// For codes 108 and 102, the phone number error replaces any
								// description from the server.
								if (!"000".equals(resultCode)) {
									if (jsonObject.has("resultdesc")) {
										errorMessage = jsonObject.getString("resultdesc");
									} else {
										errorMessage = getString(ResourceUtils.getStringId(context, "umcsdk_getsmscode_failure"));
									}
									if ("108".equals(resultCode) || "102".equals(resultCode)) {
										errorMessage = getString(ResourceUtils.getStringId(context, "umcsdk_phonenumber_failure"));
									}
									countdownSeconds = 0;
									// MSG_TIMEOUT shows errorMessage, falling back to fixed text
									// when it is empty.
									uiHandler.sendEmptyMessage(MSG_TIMEOUT);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					errorMessage = getString(ResourceUtils.getStringId(context, "umcsdk_phonenumber_failure"));
					showErrorMessage();
				}
				// The capability query runs on every SMS button press, including when the number
				// was rejected above.
				RequestExecutor requestExecutor = new RequestExecutor();
				requestExecutor.queryCapability(appId, mobileNumber,
						NetworkInfoHelper.getInstance(context).getNetworkInfo(), "", new TokenCallback() {
							@Override
							public void onTokenResult(String accessCodeResult, String capabilityData,
                                                      boolean flag) {
								accessCode = accessCodeResult;
								capabilityText = LoginNavigator.decodeCapability(capabilityData);
								// After the results are stored, MSG_CLEAR_CAPAIDS hides the
								// capability layout.
								uiHandler.sendEmptyMessage(MSG_CLEAR_CAPAIDS);
							}
				});
			}
		});
		accountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The other field is read too, so the button is enabled only when both trimmed
				// texts are non-empty. The watcher below mirrors this.
				password = passwordEdit.getText().toString().trim();
				loginButton.setEnabled(!(TextUtils.isEmpty(password)
						|| TextUtils.isEmpty(s.toString().trim())));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mobileNumber = accountEdit.getText().toString().trim();
				loginButton.setEnabled(!(TextUtils.isEmpty(mobileNumber)
						|| TextUtils.isEmpty(s.toString().trim())));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// These steps restore state after a rebuild: the pending error, the hidden capability
		// layout and the lock for a login in progress.
		showErrorMessage();
		uiHandler.sendEmptyMessage(MSG_CLEAR_CAPAIDS);
		setLoginInProgress(loggingIn);
		// During a countdown the new button starts out disabled and shows the current count.
		// Pending ticks keep updating it through the smsButton field, which now points to the new
		// view.
		if (smsCountingDown) {
			smsButton.setEnabled(false);
			smsButton.setTextColor(Color.parseColor("#c5c4c4"));
			smsButton.setText(countdownSeconds
					+ getString(ResourceUtils.getStringId(context, "umcsdk_smscode_wait_time")));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = AuthResult.buildResult("102121", "", "",
					"", "用户取消登录", "");
			SdkManager.getInstance(context).forwardToAuth(result);
			closeActivity();
		}
		// Returns true for every key, so all key events are consumed here.
		return true;
	} 

	final void closeActivity() {
		// The dialog is dismissed before finishing, and the activity is removed from SdkManager's
		// list.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		SdkManager.getInstance(context).removeActivity(this);
		finish();
	}

	private void showErrorMessage() {
		if (!TextUtils.isEmpty(errorMessage)) {
			errorText.setText(errorMessage);
			errorLayout.setVisibility(View.VISIBLE);
			// The banner hides itself after 5 seconds. Each call queues another hide message, and
			// the first one to arrive clears it.
			uiHandler.sendEmptyMessageDelayed(MSG_ERROR_HIDE, 5000L);
		}
	}

	protected static final class UiHandler extends Handler {
		WeakReference<OAuthActivity> activityRef;

		UiHandler(OAuthActivity activity) {
			activityRef = new WeakReference<OAuthActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			// The activity may already have been garbage-collected, and messages meant for it are
			// then ignored.
			OAuthActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case MSG_LOGIN_ERROR:
						activity.setLoginInProgress(activity.loggingIn);
						activity.showErrorMessage();
						break;
					case MSG_SMSCOUNTDOWN:
						activity.countdownSeconds--;
						if (activity.countdownSeconds > 0) {
							activity.smsButton.setText(
									activity.countdownSeconds + activity.getString(ResourceUtils
											.getStringId(activity.context, "umcsdk_smscode_wait_time")));
							uiHandler.sendEmptyMessageDelayed(MSG_SMSCOUNTDOWN, 1000L);
						} else {
							activity.smsButton.setText(activity.getString(ResourceUtils
									.getStringId(activity.context, "umcsdk_get_sms_code")));
							activity.smsCountingDown = false;
							// The button stays disabled while a login is running.
							if (!activity.loggingIn) {
								activity.smsButton.setEnabled(true);
								activity.smsButton.setTextColor(Color.parseColor("#0086d0"));
							}
						}
						break;
					case MSG_ERROR_HIDE:
						activity.errorText.setText("");
						activity.errorMessage = "";
						activity.errorLayout.setVisibility(View.GONE);
						break;
					case MSG_TIMEOUT:
						activity.errorMessage = TextUtils.isEmpty(activity.errorMessage)
								? "请求超时!"
								: activity.errorMessage;
						activity.showErrorMessage();
						break;
					case MSG_CLEAR_CAPAIDS:
						activity.capabilityLayout.setVisibility(View.GONE);
						break;
					case MSG_LOGIN_SUCCESS:
						activity.loadingView.showComplete(
								ResourceUtils.getDrawableId(activity.context, "umcsdk_load_complete_w"));
						activity.loginText.setText(
								ResourceUtils.getStringId(activity.context, "umcsdk_login_success"));
						// The short delay keeps the completion image visible before the result is
						// forwarded.
						uiHandler.sendEmptyMessageDelayed(MSG_LOGIN_USER_CANCEL, 500L);
						break;
					case MSG_LOGIN_USER_CANCEL:
						// Delivers the result stored by the login callback, closes this screen,
						// and then asks SdkManager to finish its remaining activities.
						SdkManager.getInstance(activity.context).forwardToAuth(activity.result);
						activity.closeActivity();
						SdkManager.getInstance(activity.context).finishAllActivities();
						break;
				}
			}
		}
	}
}
