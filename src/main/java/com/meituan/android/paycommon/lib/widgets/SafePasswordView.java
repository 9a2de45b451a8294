/*
 * Holds a password of up to six entries and shows it as six dot images. addDigit, deleteDigit and
 * clear edit a list of entry strings. Each change made through them runs updateView, which fills
 * the first N dots, blanks the rest and reports the joined string to the PasswordListener with a
 * completeness flag. The limit of six is written into the edit methods, the dot array and
 * updateView, so changing the length means changing all of them.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class SafePasswordView extends FrameLayout {

    public static ChangeQuickRedirect patchRedirect;

    public interface PasswordListener {

        /**
         * isComplete is true once six entries are held; this is called after every accepted add or
         * delete and after every clear.
         */
        void onPasswordChanged(String password, boolean isComplete);
    }

    private PasswordListener listener;
    /**
     * Entries in typed order; addDigit appends whatever string it is given, and each call counts
     * as one of the six.
     */
    private LinkedList<String> password;
    /**
     * Dot views for positions 0 to 5; their count must match the limit of six used elsewhere in
     * this class.
     */
    private ImageView[] dots;

    public SafePasswordView(final Context context) {
        super(context);
        initView();
    }

    public SafePasswordView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SafePasswordView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1807)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1807);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.paycommon__safe_password, null, false);
        addView(view);
        password = new LinkedList<String>();
        dots = new ImageView[6];
        // findViewById on this FrameLayout searches the child just added, so these lookups depend
        // on addView having run first.
        dots[0] = (ImageView) findViewById(R.id.password0);
        dots[1] = (ImageView) findViewById(R.id.password1);
        dots[2] = (ImageView) findViewById(R.id.password2);
        dots[3] = (ImageView) findViewById(R.id.password3);
        dots[4] = (ImageView) findViewById(R.id.password4);
        dots[5] = (ImageView) findViewById(R.id.password5);
    }

    public PasswordListener getListener() {
        return listener;
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public final boolean addDigit(String digit) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{digit}, this, patchRedirect, false, 1808)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{digit}, this, patchRedirect, false, 1808);
        }
        // A seventh entry is rejected without calling updateView, so the listener is not told
        // about it.
        if (password.size() < 6) {
            password.addLast(digit);
            updateView();
            return true;
        }
        return false;
    }

    public final boolean deleteDigit() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1809)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1809);
        }
        // When empty, returns false and the listener is not called.
        if (password.size() > 0) {
            password.removeLast();
            updateView();
            return true;
        }
        return false;
    }

    public final void clear() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1810)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1810);
            return;
        }
        // Unlike add and delete, clear always notifies, even when already empty, reporting "" and
        // false.
        password.clear();
        updateView();
    }

    private void updateView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1811)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1811);
            return;
        }
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1812)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1812);
        } else {
            for (int i = 0; i < 6; i++) {
                // Position i shows the dot when i entries or more exist; resource 0 blanks the
                // image, e.g. with 4 entries dots 0 to 3 are filled and 4 to 5 are blank.
                if (i < password.size()) {
                    dots[i].setImageResource(R.drawable.paycommon__ic_password_dot);
                } else {
                    dots[i].setImageResource(0);
                }
            }
        }

        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1813)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1813);
        } else if (listener != null) {
            // Concatenates the entries in order, e.g. ["1","2","3"] becomes "123".
            String rawpwd = "";
            int pwLen = password.size();
            for (int i = 0; i < pwLen; i++) {
                rawpwd += password.get(i);
            }
            listener.onPasswordChanged(rawpwd, password.size() >= 6);
        }
    }
}
