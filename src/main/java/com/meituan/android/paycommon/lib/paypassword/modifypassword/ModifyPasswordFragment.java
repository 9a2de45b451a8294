/*
 * Runs a three-step pay password change on a password keyboard. MODIFY_OLD takes the current
 * password and checks it with VerifyPayHashRequest, MODIFY_SET takes the new password, and
 * MODIFY_VERIFY takes it again and sends ModifyPayHashRequest with all three. The step field,
 * which only switchStep sets, decides what each entry does, what the title and topMessage show,
 * whether the retrieve menu item is visible and how back is handled. Results come back through the
 * RequestCallback methods keyed by request code: 1 for verify, 2 for change and 23 for the
 * pre-modify request.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.meituan.android.pay.PayResourceIds.IdRes;
import com.meituan.android.pay.PayResourceIds.MenuRes;
import com.meituan.android.pay.PayResourceIds.StringRes;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.business.PasswordKeyboardFragment;
import com.meituan.android.paycommon.lib.paypassword.PayPasswordErrorHelper;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.bean.PayHashResult;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.bean.PreModifyResult;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.request.ModifyPayHashRequest;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.request.PreModifyPayHashRequest;
import com.meituan.android.paycommon.lib.paypassword.modifypassword.request.VerifyPayHashRequest;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModifyPasswordFragment extends PasswordKeyboardFragment implements RequestCallback {
	public static ChangeQuickRedirect quickRedirect;

	/**
	 * 修改密码步骤
	 */
    private ModifyStep step;

	/**
	 * 旧密码
	 */
	private String oldPassword;

	/**
	 * 新密码
	 */
	private String newPassword;

	/**
	 * 新密码确认
	 */
	private String confirmPassword;

	/**
	 * 准备修改时回显的提示语
	 */
	private String setStepTip;

	/**
	 * 验证当前密码时回显的提示语
	 */
	private String verifyStepTip;

	/**
	 * The steps run in declared order. Failures and back presses move the flow back to MODIFY_SET
	 * or MODIFY_OLD.
	 */
	private static enum ModifyStep {
		MODIFY_OLD,
		MODIFY_SET,
		MODIFY_VERIFY;
        public static ChangeQuickRedirect quickRedirect;
	}

	/**
	 * onStart and onEnd bracket each request enqueued with this fragment as callback, showing and
	 * then hiding the loading view.
	 */
	@Override
	public void onStart(int requestCode) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode}, this, quickRedirect, false, 2131)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, quickRedirect, false, 2131);
            return;
        }
        showLoading();
	}

	@Override
	public void onEnd(int requestCode) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode}, this, quickRedirect, false, 2132)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, quickRedirect, false, 2132);
            return;
        }
        hideLoading();
	}

	@Override
	public void onFailure(int requestCode, Exception exception) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, exception}, this, quickRedirect, false, 2133)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, exception}, this, quickRedirect, false, 2133);
            return;
        }
		// The error is shown first. A failed verify (code 1) returns to MODIFY_OLD and a failed
		// change (code 2) returns to MODIFY_SET, both clearing typed input. A failed request 23
		// only shows the error.
		PayPasswordErrorHelper.showPasswordErrorDialog(getActivity(), exception);
		switch (requestCode) {
			case 1 :
				switchStep(ModifyStep.MODIFY_OLD, true);
				break;
			case 2 :
				switchStep(ModifyStep.MODIFY_SET, true);
				break;
			default :
		}
	}

	@Override
	public void onSuccess(int requestCode, Object requestResult) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, requestResult}, this, quickRedirect, false, 2134)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, requestResult}, this, quickRedirect, false, 2134);
            return;
        }
		switch (requestCode) {
			case 1 :
				// Example: after the old password is verified, payHash becomes the tip shown at
				// MODIFY_SET and sessionToken becomes the tip shown at MODIFY_VERIFY.
				PayHashResult setResultBean = (PayHashResult) requestResult;
				setStepTip = setResultBean.payHash;
				verifyStepTip = setResultBean.sessionToken;
				switchStep(ModifyStep.MODIFY_SET, true);
				break;
			case 2 :
				// After the change succeeds, the new password goes back to the caller in the
				// result intent with result code 1, and the activity closes.
				ToastUtils.showToast((Context) getActivity(), (Object) getString(StringRes.paycommon__password_reset_succ));
                Intent intent = new Intent();
                intent.putExtra("", newPassword);
                getActivity().setResult(1, intent);
                getActivity().finish();
				break;
            case 23:
                // This is the result of request 23, which is sent each time MODIFY_OLD is entered.
                // Its token text replaces topMessage.
                PreModifyResult preModifyResult = (PreModifyResult) requestResult;
                topMessage.setText(preModifyResult.token);
                break;
            default :
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 2135)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 2135);
            return;
        }
		super.onCreate(savedInstanceState);
		// 提供菜单入口到各种密码找回的页面
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 2136)) {
			PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 2136);
			return;
		}
		super.onActivityCreated(savedInstanceState);
        // The flow starts here because switchStep needs getActivity() to set the action bar title.
        switchStep(ModifyStep.MODIFY_OLD, true);
	}

	private void switchStep(ModifyStep modifyStep, boolean clearPassword) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{modifyStep, clearPassword}, this, quickRedirect, false, 2137)) {
            PatchProxy.accessDispatchVoid(new Object[]{modifyStep, clearPassword}, this, quickRedirect, false, 2137);
            return;
        }
        // step is assigned first so that the menu rebuild requested just below reads the new value
        // in onCreateOptionsMenu.
        step = modifyStep;

        // Rebuilding the menu recomputes the retrieve item's visibility for the new step.
        if (isAdded()) {
            getActivity().supportInvalidateOptionsMenu();
        }

        switch (modifyStep) {
            case MODIFY_OLD:
                // Each entry to MODIFY_OLD, including the one after a failed verify, sends request
                // 23.
                PreModifyPayHashRequest request = new PreModifyPayHashRequest();
                request.enqueue(this, 23);

                ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(StringRes.paycommon__password_modify_password_title);
                break;
            case MODIFY_SET:
                ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(StringRes.paycommon__password_modify_set_password_title);
                // setStepTip is null until request 1 has succeeded.
                topMessage.setText(setStepTip);
                //add for page tracer
                EventTracker.logPageView(getPageName() + "");
                break;
            case MODIFY_VERIFY:
                // Example: a non-empty sessionToken from request 1 is shown here; otherwise the
                // firstverify resource string is used.
                if (!TextUtils.isEmpty(verifyStepTip)) {
                    topMessage.setText(verifyStepTip);
                } else {
                    topMessage.setText(StringRes.paycommon__password_tip_firstverify);
                }

                ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(StringRes.paycommon__password_modify_set_password_title);
                //add for page tracer
                EventTracker.logPageView(getPageName() + "");
                break;
            default:
                break;
        }

        // Every call in this class passes true, so each step starts with an empty keyboard.
        if (clearPassword) {
            clearPassword();
        }
	}

	@Override
	protected void onPasswordEntered(String password) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{password}, this, quickRedirect, false, 2138)) {
            PatchProxy.accessDispatchVoid(new Object[]{password}, this, quickRedirect, false, 2138);
            return;
        }
		// Entering the old password does not change step here. onSuccess of request 1 moves to
		// MODIFY_SET and onFailure moves back to MODIFY_OLD.
		switch (step) {
			case MODIFY_OLD:
				oldPassword = password;
				if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2139)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 2139);
					return;
				}
				VerifyPayHashRequest verifyRequest = new VerifyPayHashRequest(oldPassword, 101);
				verifyRequest.enqueue(this, 1);
				break;
			case MODIFY_SET:
				// The new password is only held in this field; no request goes out until it is
				// confirmed.
				newPassword = password;
				switchStep(ModifyStep.MODIFY_VERIFY, true);
				break;
			case MODIFY_VERIFY :
                confirmPassword = password;
                EventTracker.logEvent2(getString(StringRes.paycommon__mge_cid_set_psw2), getString(StringRes.paycommon__mge_act_click_finish));
                if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2140)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 2140);
                    return;
                }
                // Example: new 123456 with confirm 123457 fails the equals check, so the not-match
                // toast shows and the flow returns to MODIFY_SET. The next entry there then
                // replaces newPassword.
                if (!TextUtils.isEmpty(newPassword)
                        && !TextUtils.isEmpty(confirmPassword)
                        && newPassword.equals(confirmPassword)) {
                    ModifyPayHashRequest request = new ModifyPayHashRequest(newPassword,
                            confirmPassword, oldPassword, 101);
                    request.enqueue(this, 2);
                } else {
                    if (isAdded()) {
                        ToastUtils.showToast(getActivity(), getString(StringRes.paycommon__password_not_match), false);
                    }
                    switchStep(ModifyStep.MODIFY_SET, true);
                }
			default :
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{menu, inflater}, this, quickRedirect, false, 2141)) {
            PatchProxy.accessDispatchVoid(new Object[]{menu, inflater}, this, quickRedirect, false, 2141);
            return;
        }
		// 提供菜单入口到各种密码找回的页面
        inflater.inflate(MenuRes.paycommon__menu_password_retrieve, menu);
        // The retrieve item is shown only at MODIFY_OLD. switchStep invalidates the menu, so this
        // runs again after each step change.
        menu.findItem(IdRes.retrieve_password).setVisible(step == ModifyStep.MODIFY_OLD);
        super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 2142)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 2142);
        }
        // Retrieval is opened without consuming the event; the superclass result is still
        // returned.
        if (item.getItemId() == IdRes.retrieve_password) {
            if (isAdded()) {
                startActivity(new Intent(getActivity(), RetrievePasswordActivity.class));
            }
        }
        return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean shouldInterceptBack() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2143)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2143);
        }
        // Back depends on the step. At MODIFY_OLD the base class decides. At MODIFY_SET a confirm
        // dialog asks first, and its OK button finishes the activity through
        // ModifyPasswordExitListener. At MODIFY_VERIFY back returns to MODIFY_SET with the
        // keyboard cleared. Returning true consumes the back press.
        if (step == ModifyStep.MODIFY_OLD) {
            return super.shouldInterceptBack();
        } else if (step == ModifyStep.MODIFY_SET) {
            ToastUtils.showDialog(getActivity(), null, getString(StringRes.paycommon__password_modify_alert), 0,
                    getString(StringRes.paycommon__btn_ok), getString(StringRes.paycommon__btn_cancel),
                    ModifyPasswordExitListener.create(this),
                    ModifyPasswordClickListener.create(this));
            return true;
        } else {
            switchStep(ModifyStep.MODIFY_SET, true);
            return true;
        }
	}

	/**
	 * 确认放弃修改时关闭页面
	 */
	void onExitConfirmed(DialogInterface dialog, int which) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, quickRedirect, false, 2145)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, quickRedirect, false, 2145);
            return;
        }
        // This finishes the whole activity, not only the fragment, so the change is abandoned.
        getActivity().finish();
	}

	/**
	 * 取消放弃修改时清空已输入的密码
	 */
	void onExitCancelled(DialogInterface dialog, int which) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, quickRedirect, false, 2144)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, quickRedirect, false, 2144);
            return;
        }
        // Only the typed input is cleared; step stays MODIFY_SET, so entry continues on the same
        // step.
        clearPassword();
	}

}
