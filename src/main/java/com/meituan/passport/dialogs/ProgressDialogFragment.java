/*
 * Shows a blocking, indeterminate loading dialog while a Boolean progress stream reports work in
 * progress. subscribeProgress subscribes a ProgressToggleAction to the stream, and each value goes
 * to toggleProgress. toggleProgress adds the dialog under the "progress" tag for true and
 * dismisses it for false. Looking the dialog up by tag lets later values reuse or remove the
 * fragment an earlier value added.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProgressDialogFragment extends android.support.v4.app.DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2785)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2785);
        }
        // getTheme passes this DialogFragment's style theme on to the ProgressDialog.
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setIndeterminate(true);
        // The user can't close it by back press or an outside touch; it stays until toggleProgress
        // receives false.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.passport_loading));
        return progressDialog;
    }

    /**
     * Values are applied on whatever thread the stream emits on, and fragment transactions need
     * the main thread. Unsubscribing the returned Subscription stops further toggling but leaves a
     * shown dialog in place.
     */
    public static rx.Subscription subscribeProgress(android.support.v4.app.FragmentManager fragmentManager, rx.Observable<Boolean> progress) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragmentManager, progress}, null, changeQuickRedirect, true, 2786) ? (rx.Subscription) PatchProxy.accessDispatch(new Object[]{fragmentManager, progress}, null, changeQuickRedirect, true, 2786) : progress.subscribe(ProgressToggleAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragmentManager}, null, ProgressToggleAction.changeQuickRedirect, true, 2812) ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{fragmentManager}, null, ProgressToggleAction.changeQuickRedirect, true, 2812) : new ProgressToggleAction(fragmentManager));
    }

    // Shows the progress dialog for true, dismisses an added one for false.
    static void toggleProgress(android.support.v4.app.FragmentManager fragmentManager, Boolean show) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragmentManager, show}, null, changeQuickRedirect, true, 2787)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragmentManager, show}, null, changeQuickRedirect, true, 2787);
        } else {
            // A pending add is run first so the lookup finds it. A manager already running its
            // transactions (a value let through by a fragment's onStart) throws; the lookup then
            // sees only what it has added.
            try {
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
            }
            Fragment fragment = fragmentManager.findFragmentByTag("progress");
            if (show) {
                // A tagged DialogFragment is reused. If none is found, or the tag holds another
                // fragment type, a fresh ProgressDialogFragment is created.
                if (!(fragment instanceof android.support.v4.app.DialogFragment)) {
                    fragment = new ProgressDialogFragment();
                }
                // Example: two true values in a row add the dialog once, because the second lookup
                // finds the first already added.
                if (!fragment.isAdded()) {
                    fragmentManager.beginTransaction().add(fragment, "progress").commit();
                }
            } else if (fragment instanceof android.support.v4.app.DialogFragment && fragment.isAdded()) {
                ((android.support.v4.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
