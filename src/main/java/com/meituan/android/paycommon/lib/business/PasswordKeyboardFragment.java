/*
 * Base fragment for a six-digit numeric PIN pad. Each digit button carries its digit as a tag, and
 * each press fills the next of six dot images and stores the digit in that dot's tag. The erase
 * button removes the last dot, or clears them all on a long press. currentIndex is the cursor that
 * onClick, setDot and clearPassword share. When the sixth digit lands, the digits are read back
 * from the dot tags in order and passed to the subclass's onPasswordEntered.
 */
package com.meituan.android.paycommon.lib.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;

public abstract class PasswordKeyboardFragment extends BasePayFragment implements View.OnClickListener, View.OnLongClickListener {
	private static final int[] buttonIds = {
			R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9 };
	/**
	 * Six dot views; each one's tag holds its entered digit, or null when empty, so the dots also
	 * store the password.
	 */
	private ImageView[] passwordDots = new ImageView[6];
	// index of the last filled dot, -1 when nothing has been entered
	private int currentIndex = -1;
	public TextView topMessage;
	public TextView subMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.paycommon__password_keyboard, container, false);
		// root is just used to generate LayoutParams
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		topMessage = (TextView) view.findViewById(R.id.top_message);
		subMessage = (TextView) view.findViewById(R.id.sub_message);
		passwordDots[0] = (ImageView) view.findViewById(R.id.password0);
		passwordDots[1] = (ImageView) view.findViewById(R.id.password1);
		passwordDots[2] = (ImageView) view.findViewById(R.id.password2);
		passwordDots[3] = (ImageView) view.findViewById(R.id.password3);
		passwordDots[4] = (ImageView) view.findViewById(R.id.password4);
		passwordDots[5] = (ImageView) view.findViewById(R.id.password5);
		// each digit button carries its digit as tag
		for (int i = 0; i < buttonIds.length; i++) {
			view.findViewById(buttonIds[i]).setTag(String.valueOf(i));
			view.findViewById(buttonIds[i]).setOnClickListener(this);
		}
		view.findViewById(R.id.erase).setOnClickListener(this);
		view.findViewById(R.id.erase).setOnLongClickListener(this);
		// Reset here because the fragment's fields outlive any earlier view it had.
		currentIndex = -1;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Clears every dot image and tag and rewinds the cursor to -1.
	 */
	public final void clearPassword() {
		currentIndex = -1;
		for (int i = 0; i < passwordDots.length; i++) {
			setDot(i, null);
		}
	}

	/**
	 * @param number null to unset
	 */
	private void setDot(int index, String number) {
		// A null number leaves both image and tag null, which the readback loop in onClick treats
		// as the end of input.
		Drawable background = null;
		if (number != null) {
			background = getResources().getDrawable(
					R.drawable.paycommon__ic_password_dot);
		}
		passwordDots[index].setImageDrawable(background);
		passwordDots[index].setTag(number);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.erase) {
			// Erase on an empty pad does nothing, so currentIndex never drops below -1.
			if (currentIndex < 0)
				return;
			setDot(currentIndex, null);
			currentIndex--;
		}else {
			// String.valueOf on a null tag yields "null", which the first-character check below
			// rejects.
			String number = String.valueOf(v.getTag());
			// Input is ignored once six digits are in (index 5), so the cursor never passes the
			// end of the array.
			if (currentIndex == 5 || TextUtils.isEmpty(number) ||
					!(number.charAt(0) >= '0' && number.charAt(0) <= '9')) {
				// only allow input number
				return;
			}
			currentIndex++;
			setDot(currentIndex, number);
			// Starting at -1, the sixth press moves currentIndex to 5, so submission fires once
			// per full entry.
			if (currentIndex == 5) {
				StringBuilder sb = new StringBuilder();
				// Collects tags from dot 0 upward and stops at the first empty dot; taps
				// 1,2,3,4,5,6 give "123456".
				for (ImageView dot : passwordDots) {
					if (dot != null && dot.getTag() != null) {
						sb.append(String.valueOf(dot.getTag()));
					}else {
						break;
					}
				}
				String password = sb.toString();
				onPasswordEntered(password);
			}
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (currentIndex >= 0) {
			clearPassword();
		}
		// Returning true consumes the long press, so the erase button's normal click does not also
		// fire and delete a digit.
		return true;
	}
	
	protected abstract void onPasswordEntered(String password);
}
