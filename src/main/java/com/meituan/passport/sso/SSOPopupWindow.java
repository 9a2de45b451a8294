/*
 * Full-screen popup that lists SSO accounts and lets the user pick one to log in with. The
 * constructor inflates the layout and wires the login button and a shared row click listener.
 * refreshList then reconciles the row views with the adapter and highlights selectedIndex. Row
 * clicks update selectedIndex through SSOItemClickListener, and the login button emits the chosen
 * account on resultSubject and dismisses the window.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOPopupWindow extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the inflated layout, also passed as the parent to the adapter's getView.
     */
    private ViewGroup popupView;

    /**
     * Child i shows adapter item i, and the click and selection code relies on that match.
     */
    LinearLayout listLayout;

    Button loginButton;

    public SsoAccountAdapter adapter;

    /**
     * Emits the account chosen with the login button.
     */
    public rx.subjects.PublishSubject<SSOInfo> resultSubject;

    /**
     * Starts at 0 so the first row is highlighted after the first refreshList.
     */
    int selectedIndex = 0;

    /**
     * Set once refreshList has filled the list; this class never clears it.
     */
    public boolean loaded = false;

    /**
     * One listener serves every row. It is attached only to rows created in refreshList, and
     * reused rows keep the one they already have.
     */
    private View.OnClickListener itemClickListener;

    public SSOPopupWindow(final Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        resultSubject = rx.subjects.PublishSubject.create();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupView = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.passport_popwindow_sso, null);

        listLayout = (LinearLayout) popupView.findViewById(R.id.passport_sso_layout);

        loginButton = (Button) popupView.findViewById(R.id.passport_sso_login);

        adapter = new SsoAccountAdapter(context);
        setContentView(popupView);
        // When the redirect takes this over, the button and row listeners below are not set.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4264)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4264);
        } else {
            loginButton.setOnClickListener(SSOLoginClickListener.create(this));

            itemClickListener = SSOItemClickListener.create(this);
        }
    }

    /**
     * Highlights newIndex and, when it differs, clears preIndex; the equal case only reselects.
     */
    final void updateSelectedIndex(int preIndex, int newIndex) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { new Integer(preIndex), new Integer(newIndex) }, this, changeQuickRedirect, false, 4261)) {
            PatchProxy.accessDispatchVoid(new Object[] { new Integer(preIndex), new Integer(newIndex) }, this, changeQuickRedirect, false, 4261);
        } else if (preIndex == newIndex) {
            selectItem(newIndex);
        } else {
            selectItem(newIndex);
            unselectItem(preIndex);
        }
    }

    /**
     * Positions past the last child are ignored, so a stale selectedIndex after the list shrinks
     * highlights nothing.
     */
    final void selectItem(int index) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { new Integer(index) }, this, changeQuickRedirect, false, 4262)) {
            PatchProxy.accessDispatchVoid(new Object[] { new Integer(index) }, this, changeQuickRedirect, false, 4262);
        } else if (index < listLayout.getChildCount()) {
            View child = listLayout.getChildAt(index);
            child.setSelected(true);
        }
    }

    final void unselectItem(int index) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { new Integer(index) }, this, changeQuickRedirect, false, 4263)) {
            PatchProxy.accessDispatchVoid(new Object[] { new Integer(index) }, this, changeQuickRedirect, false, 4263);
        } else if (index < listLayout.getChildCount()) {
            View child = listLayout.getChildAt(index);
            child.setSelected(false);
        }
    }

    /**
     * Brings the row views in line with the adapter: extra rows are removed, existing rows are
     * rebound and new rows are created.
     */
    public void refreshList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4266)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4266);
        } else {
            int childCount = listLayout.getChildCount();
            int count = adapter.getCount();
            if (childCount > count) {
                // Removes rows from the end backwards so lower positions stay in place. Example: 5
                // rows and 3 accounts remove positions 4 and then 3.
                for (int i = childCount - 1; i >= count; i--) {
                    listLayout.removeViewAt(i);
                }
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i < childCount) {
                    View view = listLayout.getChildAt(i);
                    // Rebinds the existing row through the adapter's convertView argument and
                    // clears its highlight; the selection is restored at the end.
                    view = adapter.getView(i, view, popupView);
                    view.setSelected(false);
                } else {
                    View view = adapter.getView(i, null, popupView);
                    // Only newly created rows get the listener here.
                    view.setOnClickListener(itemClickListener);
                    listLayout.addView(view);
                }
            }
            loaded = true;
            // Restores the highlight for the stored choice after every rebuild.
            selectItem(selectedIndex);
        }
    }
}
