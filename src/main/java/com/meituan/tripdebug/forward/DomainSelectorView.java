/*
 * A row view with a button and a text for picking one domain from a list. Tapping the button opens
 * a single-choice dialog over the domains with currentIndex checked; a pick updates the index and
 * text, tells the listener with the stored from key, and closes the dialog. setCurrentDomain shows
 * a domain and aligns currentIndex with its place in the list, so setDomains has to run first or
 * the lookup searches an old list.
 */
package com.meituan.tripdebug.forward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class DomainSelectorView extends RelativeLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private OnDomainChangedListener listener;
    private Button selectorButton;
    private TextView domainText;
    private String fromKey;
    private Context context;
    /**
     * Entry checked when the dialog opens; 0 until a pick or setCurrentDomain changes it.
     */
    private int currentIndex = 0;

    /**
     * Empty at start, so the dialog can open before setDomains; setDomains swaps in the caller's
     * list itself.
     */
    private List<String> domains = new ArrayList<>();

    /**
     * Passes null rather than the given attribute set to the super constructor, inflates the row
     * layout into this view, and makes the view itself the button's click handler.
     */
    private DomainSelectorView(Context context, AttributeSet attributeSet) {
        super(context, null);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(com.meituan.tripdebug.R.LayoutRes.trip_hplus_tripdebug__domain_item, this, true);
        selectorButton = view.findViewById(com.meituan.tripdebug.R.IdRes.domain_selector);
        domainText = view.findViewById(com.meituan.tripdebug.R.IdRes.debug_domain);
        selectorButton.setOnClickListener(this);
    }

    public final void setTitle(String title) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 5210)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, changeQuickRedirect, false, 5210);
        } else {
            selectorButton.setText(title);
        }
    }

    /**
     * The only public constructor takes just a context; the two-argument one is private.
     */
    public DomainSelectorView(Context context) {
        this(context, null);
        this.context = context;
    }

    public final void setFrom(String from) {
        this.fromKey = from;
    }

    public final void setDataChangedListener(OnDomainChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5211)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5211);
            return;
        }
        if (v.getId() == com.meituan.tripdebug.R.IdRes.domain_selector) {
            // The dialog needs a String array; the array is final so the item listener below can
            // read the picked label.
            final String[] labels = new String[domains.size()];
            for (int i = 0; i < domains.size(); i++) {
                labels[i] = domains.get(i);
            }
            new AlertDialog.Builder(context)
                    .setTitle(getResources().getString(com.meituan.tripdebug.R.StringRes.trip_hplus_tripdebug__server_dialog_title))
                    .setSingleChoiceItems(labels, currentIndex, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5215)) {
                                PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5215);
                            } else {
                                // Index and text change before dismiss, so reopening checks the
                                // new entry; fromKey stays null unless setFrom ran.
                                setCurrentSelection(which);
                                domainText.setText(labels[which]);
                                if (listener != null) {
                                    listener.onDomainChanged(fromKey, labels[which]);
                                }
                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(com.meituan.tripdebug.R.StringRes.trip_hplus_tripdebug__server_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    public final void setDomains(List<String> domains) {
        this.domains = domains;
    }


    public final void setCurrentSelection(int index) {
        this.currentIndex = index;
    }

    public final String getCurrentDomain() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5212)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5212);
        } else {
            // Reads the shown text, trimmed, not domains.get(currentIndex), so a domain set
            // through setCurrentDomain that is absent from the list still comes back.
            return domainText.getText().toString().trim();
        }
    }

    public final void setCurrentDomain(String string) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, false, 5213)) {
            PatchProxy.accessDispatchVoid(new Object[]{string}, this, changeQuickRedirect, false, 5213);
        } else {
            // The string is shown even when no entry matches. The loop takes the first equal
            // entry, skipping null ones, and falls back to 0 with no match: for domains [a, b, b]
            // and b, currentIndex becomes 1.
            domainText.setText(string);
            int i = 0;
            while (true) {
                if (i >= domains.size()) {
                    currentIndex = 0;
                    break;
                }
                if (domains.get(i) != null && domains.get(i).equals(string)) {
                    currentIndex = i;
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Gets the key given to setFrom and the label just picked.
     */
    public interface OnDomainChangedListener {
        void onDomainChanged(String fromKey, String domain);
    }
}
