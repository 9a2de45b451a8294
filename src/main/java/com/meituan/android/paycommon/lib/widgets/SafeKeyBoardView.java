/*
 * Inflates a numeric keypad layout and turns its button presses into KeyboardListener callbacks.
 * Each digit button is tagged with its digit string, and a click forwards either that tag or an
 * erase event to the listener. A long press on erase gives a separate callback. With no listener
 * set, clicks are ignored and long presses are not consumed.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeKeyBoardView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    public static ChangeQuickRedirect patchRedirect;

    public interface KeyboardListener {

        void onNumberInput(String digit);

        void onEraseClick();

        void onEraseLongClick();
    }

    private KeyboardListener listener;

    /**
     * The array index is the digit sent: buttonIds[i] is tagged with String.valueOf(i), so the
     * order must run from button0 to button9.
     */
    private static final int[] buttonIds = {
            R.id.button0, R.id.button1, R.id.button2,
            R.id.button3, R.id.button4, R.id.button5,
            R.id.button6, R.id.button7, R.id.button8,
            R.id.button9};

    public SafeKeyBoardView(final Context context) {
        super(context);
        initView();
    }

    public SafeKeyBoardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SafeKeyBoardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1818)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1818);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout attributes are not applied at inflate time
        // and addView gives it this FrameLayout's default params.
        View view = inflater.inflate(R.layout.paycommon__safe_keyboard, null, false);
        addView(view);
        for (int i = 0; i < buttonIds.length; i++) {
            // onClick reads this tag back as the digit, e.g. the button at index 7 sends "7".
            view.findViewById(buttonIds[i]).setTag(String.valueOf(i));
            view.findViewById(buttonIds[i]).setOnClickListener(this);
        }
        // Erase has both listeners: a click reports a single erase, and a long press reports
        // onEraseLongClick.
        view.findViewById(R.id.erase).setOnClickListener(this);
        view.findViewById(R.id.erase).setOnLongClickListener(this);
    }

    public KeyboardListener getListener() {
        return listener;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 1819)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 1819);
            return;
        }
        if (listener != null) {
            // Every clicked view other than erase is treated as a digit button, so each registered
            // view must carry a String tag.
            if (v.getId() == R.id.erase)
                listener.onEraseClick();
            else
                listener.onNumberInput((String) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 1820)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 1820);
        }
        if (listener != null && v.getId() == R.id.erase) {
            listener.onEraseLongClick();
            // Returning true consumes the long press, so the platform does not also deliver a
            // click for it.
            return true;
        }
        // Returning false leaves the press unconsumed.
        return false;
    }
}
