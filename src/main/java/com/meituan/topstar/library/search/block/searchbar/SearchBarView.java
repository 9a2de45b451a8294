/*
 * Builds the search bar UI and turns user input into searches. createView inflates the layout,
 * keeps the input field, the clear button and the search button, and attaches listeners. Typing
 * toggles the clear button and dims or darkens the search label. The keyboard search action and
 * the search button both send non-blank text to SearchBarPresenter.openSearch, and the clear
 * button empties the field. A timer asks for the soft keyboard half a second after the view is
 * built, and setPresenter must run before any listener fires, since they call presenter directly.
 */
package com.meituan.topstar.library.search.block.searchbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;

import java.util.Timer;
import java.util.TimerTask;

public final class SearchBarView extends RipperView {

    /**
     * When this is set and PatchProxy.isSupport accepts a call, the methods here that check it are
     * dispatched through PatchProxy and skip their local bodies.
     */
    public static ChangeQuickRedirect patchRedirect;
    ImageButton cancelButton;
    EditText searchInput;
    TextView searchButton;
    /**
     * Assigned in setPresenter. The editor-action and search-button listeners dereference it.
     */
    SearchBarPresenter presenter;
    private SearchBarModel model;

    /**
     * Lazily creates an empty SearchBarModel on the first call and returns the same instance after
     * that.
     */
    @Override
    public final RipperViewModel getViewModel() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12901)){
            return (RipperViewModel) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12901);
        } else{
            if (this.model == null) {
                this.model = new SearchBarModel();
            }
            return this.model;
        }
    }

    public SearchBarView(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{ripperPresenter}, this, patchRedirect, false, 12899)){
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, patchRedirect, false, 12899);
        } else{
            this.presenter = (SearchBarPresenter) ripperPresenter;
        }
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, patchRedirect, false, 12900)){
            return (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, patchRedirect, false, 12900);
        } else{
            // Uses attachToRoot false, so viewGroup only supplies layout parameters and the root
            // is returned unattached.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.hotel_topstar_searchbar_layout, viewGroup, false);
            this.searchInput = (EditText) inflate.findViewById(R.id.searchbar_condition);
            this.cancelButton = (ImageButton) inflate.findViewById(R.id.searchbar_cancel);
            this.searchButton = (TextView) inflate.findViewById(R.id.searchbar_search);
            // Clearing the text also runs onTextChanged with empty input, which hides this button
            // again. Focus is requested so the user can type again right away.
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View view) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12903)){
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12903);
                    } else{
                        SearchBarView.this.searchInput.setText("");
                        SearchBarView.this.searchInput.requestFocus();
                    }
                }
            });
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public final void afterTextChanged(Editable editable) {
                }

                @Override
                public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, patchRedirect, false, 12908)){
                        PatchProxy.accessDispatchVoid(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, patchRedirect, false, 12908);
                    } else{
                        // Empty text hides the clear button with View.GONE. It also gives the
                        // search label the eight-digit color, whose leading alpha byte makes the
                        // same base color translucent.
                        if (TextUtils.isEmpty(charSequence)) {
                            SearchBarView.this.cancelButton.setVisibility(8);
                            SearchBarView.this.searchButton.setTextColor(Color.parseColor("#403A3A3A"));
                        } else {
                            // Any text, even spaces only, shows the clear button with
                            // View.VISIBLE, but the label gets the full color only when something
                            // besides whitespace is present. Example: two spaces show the clear
                            // button with a dimmed label, while a space followed by a shows it
                            // with the full color.
                            SearchBarView.this.cancelButton.setVisibility(0);
                            if (TextUtils.getTrimmedLength(charSequence) != 0) {
                                SearchBarView.this.searchButton.setTextColor(Color.parseColor("#3A3A3A"));
                            } else {
                                SearchBarView.this.searchButton.setTextColor(Color.parseColor("#403A3A3A"));
                            }
                        }
                        if (!TextUtils.isEmpty(charSequence)) {
                            TextUtils.getTrimmedLength(charSequence);
                        }
                    }
                }
            });
            this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{textView, new Integer(i), keyEvent}, this, patchRedirect, false, 12909)){
                        return (boolean) PatchProxy.accessDispatch(new Object[]{textView, new Integer(i), keyEvent}, this, patchRedirect, false, 12909);
                    } else if (i != 3) {
                        return false;
                    } else {
                        String obj = SearchBarView.this.searchInput.getText().toString();
                        // Blank input is consumed (true) without a search. Otherwise the soft
                        // keyboard is hidden with flag 2, InputMethodManager.HIDE_NOT_ALWAYS,
                        // before the search opens.
                        if (TextUtils.isEmpty(obj) || TextUtils.getTrimmedLength(obj) == 0) {
                            return true;
                        }
                        ((InputMethodManager) SearchBarView.this.searchInput.getContext().getSystemService("input_method")).hideSoftInputFromWindow(SearchBarView.this.searchInput.getWindowToken(), 2);
                        // Passes the untrimmed text to the presenter, then returns true so the
                        // action is treated as handled.
                        SearchBarView.this.presenter.openSearch(obj);
                        return true;
                    }
                }
            });
            // Applies the same non-blank rule as the keyboard action but leaves the soft keyboard
            // as it is.
            this.searchButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View view) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12910)){
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12910);
                    } else{
                        String obj = SearchBarView.this.searchInput.getText().toString();
                        // Empty or all-whitespace text makes the tap do nothing.
                        if (!TextUtils.isEmpty(obj) && TextUtils.getTrimmedLength(obj) != 0) {
                            SearchBarView.this.presenter.openSearch(obj);
                        }
                    }
                }
            });
            // Asks for the soft keyboard on the input field 500 ms after createView, using a Timer
            // created just for this call. Flag 0 requests a plain show.
            new Timer().schedule(new TimerTask() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void run() {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12902)){
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12902);
                    } else{
                        ((InputMethodManager) SearchBarView.this.searchInput.getContext().getSystemService("input_method")).showSoftInput(SearchBarView.this.searchInput, 0);
                    }
                }
            }, 500);
            // The root goes back unattached, and the caller decides where to place it.
            return inflate;
        }
    }

}
