/*
 * Base fragment for a password-verification sheet that slides up over a dimmed window. Digits from
 * a SafeKeyBoardView are forwarded to a SafePasswordView, and the value that view reports through
 * onPasswordChanged is kept in the password field. Cancel and back both go through
 * shouldInterceptBack, which slides the sheet down. When that animation ends, the view is hidden,
 * the window background changes, and the subclass's onHidden runs. Subclasses supply onHidden and
 * onForgetPassword and may override getTitle.
 */
package com.meituan.android.paycommon.lib.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.widgets.SafeKeyBoardView;
import com.meituan.android.paycommon.lib.widgets.SafePasswordView;

public abstract class PasswordVerifyFragment extends BasePayFragment
		implements View.OnClickListener, Animation.AnimationListener, SafeKeyBoardView.KeyboardListener,
		SafePasswordView.PasswordListener {
	private SafeKeyBoardView keyBoardView;
	private SafePasswordView passwordView;
	private TextView forgetPswView;
	private ImageView cancelView;

	private String password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.paycommon__password_verify_fragment, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (isAdded()) {
			// Dims the window behind the sheet as soon as the view exists.
			getActivity().getWindow().setBackgroundDrawableResource(R.color.paycommon__bg_half_transparent);
		}

		keyBoardView = (SafeKeyBoardView) view.findViewById(R.id.safe_keyboard);
		passwordView = (SafePasswordView) view.findViewById(R.id.safe_password);
		forgetPswView = (TextView) view.findViewById(R.id.forget_psw);
		cancelView = (ImageView) view.findViewById(R.id.cancel);

		keyBoardView.setListener(this);
		passwordView.setListener(this);
		forgetPswView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		// Starts from an empty field before any saved digits are replayed.
		passwordView.clear();

		if (savedInstanceState != null) {
			String finalPwd = savedInstanceState.getString("finalPassword");
			if (!TextUtils.isEmpty(finalPwd)) {
				// Replays the saved digits one character at a time through addDigit, the same path
				// keyboard input takes.
				for (int i = 0; i < finalPwd.length(); i++) {
					passwordView.addDigit(String.valueOf(finalPwd.charAt(i)));
				}
			}
		}

		((TextView) view.findViewById(R.id.title)).setText(getTitle());
		// slideIn also makes the view visible and reapplies the dim background.
		slideIn();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// The PIN is not put in the saved state, which the system may keep on disk, so a restored
		// sheet starts empty.
	}

	public final void resetPassword() {
		passwordView.clear();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.forget_psw) {
			onForgetPassword();
		} else if (v.getId() == R.id.cancel) {
			// Cancel reuses the back-key path, so both ways of dismissing the sheet animate the
			// same way.
			shouldInterceptBack();
		}
	}

	@Override
	public final boolean shouldInterceptBack() {
		// The sheet slides out only when the activity window has focus, and the method returns
		// true in every case. The back press is therefore always consumed, and dismissal happens
		// only through the animation.
		if (isAdded() && getActivity().hasWindowFocus()) {
			slideOut();
		}
		return true;
	}

	public final void slideIn() {
		// Skipped while an animation is already attached to the view, so repeated calls don't
		// restart the slide.
		if (isAdded() && getView().getAnimation() == null) {
			Animation animation = createSlideAnimation(true);
			if (animation != null) {
				setContentVisible(true);
				getView().startAnimation(animation);
			}
		}
	}

	public final void slideOut() {
		if (getView().getAnimation() == null) {
			Animation animation = createSlideAnimation(false);
			if (animation != null) {
				// Only slide-out gets this listener, so onAnimationEnd, and with it onHidden,
				// follows slide-out alone.
				animation.setAnimationListener(this);
				getView().startAnimation(animation);
			}
		}
	}

	private Animation createSlideAnimation(boolean in) {
		Animation animation = null;
		if (isAdded() && getActivity().getResources() != null) {
			DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
			int height = displayMetrics.heightPixels;
			// Moves along Y by the screen height: in goes from height to 0, out from 0 to height.
			// On a 1920-pixel-tall screen, the sheet starts 1920 px below its place and rises over
			// 500 ms.
			animation = new TranslateAnimation(0f, 0f, in ? height : 0f, in ? 0f : height);
			animation.setDuration(500L);
		}
		return animation;
	}

	public final void setContentVisible(boolean visible) {
		if (visible) {
			getView().setVisibility(View.VISIBLE);
			getActivity().getWindow().setBackgroundDrawableResource(R.color.paycommon__bg_half_transparent);
		} else {
			// INVISIBLE hides the view but keeps its layout space, and the window switches from
			// dim to translucent.
			getView().setVisibility(View.INVISIBLE);
			getActivity().getWindow().setBackgroundDrawableResource(R.color.paycommon__translucent);
		}
	}

	@Override
	public void onPasswordChanged(String password, boolean complete) {
		// Keeps the latest value.
		this.password = password;
	}

	@Override
	public final void onNumberInput(String number) {
		passwordView.addDigit(number);
	}

	@Override
	public final void onEraseClick() {
		passwordView.deleteDigit();
	}

	@Override
	public final void onEraseLongClick() {
		passwordView.clear();
	}

	public abstract void onHidden();

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Called when the slide-out animation has finished.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// Guards against the fragment being detached during the 500 ms animation, when getActivity
		// would return null.
		if (isAdded()) {
			setContentVisible(false);
			onHidden();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public abstract void onForgetPassword();

	/**
	 * Default title shown on the sheet; subclasses can override it.
	 */
	public String getTitle() {
		return getString(R.string.paycommon__password_verify_title);
	}
}
