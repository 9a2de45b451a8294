/*
 * Shows a dialog with a message and three buttons, and reports the user's choice to the caller as
 * an Integer stream. showBindedDialog stores the message in the arguments, adds the fragment and
 * returns bindSubject at once. onCreateDialog builds the buttons, and each button's listener calls
 * back into one of the static click handlers here. "Already registered" emits 2, "never
 * registered" emits 1 and "another phone" emits nothing, and each handler then dismisses the
 * dialog.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.passport.R;
import com.meituan.passport.view.DialogContentLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  绑定冲突弹窗
 */
public final class BindConflictDialog extends android.support.v4.app.DialogFragment {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Bundle key under which showBindedDialog stores the message and onCreateDialog reads it back.
     */
    private static String messageKey = "message";

    /**
     * PublishSubject does not replay, so a choice emitted before the caller subscribes is lost;
     * callers should subscribe to the returned Observable straight away.
     */
    final rx.subjects.PublishSubject<Integer> bindSubject = rx.subjects.PublishSubject.create();

    public static rx.Observable<Integer> showBindedDialog(final String message, final FragmentActivity activity) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message, activity}, null, patchRedirect, true, 2756)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{message, activity}, null, patchRedirect, true, 2756);
        }
        final BindConflictDialog dialog = new BindConflictDialog();
        final Bundle args = new Bundle();
        args.putString(messageKey, message);
        dialog.setArguments(args);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, and the transaction runs later rather than inside this call, so the subject is
        // returned before the dialog exists.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "binded").commitAllowingStateLoss();
        return dialog.bindSubject;

    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 2755)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 2755);
        }
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.passport_bind_already_binded_by_others);
        final DialogContentLayout contentLayout = new DialogContentLayout(getContext());
        // Missing arguments fall back to an empty message; a bundle without the key yields null
        // from getString.
        final String message = getArguments() == null ? "" : getArguments().getString(messageKey);
        contentLayout.addText(message);
        // The order of addButton calls sets the on-screen order. Each listener holds this dialog
        // and calls the matching static handler below.
        contentLayout.addButton(R.string.passport_bind_already_registered, RegisteredClickListener.create(this))
                .addButton(R.string.passport_bind_never_register, NeverRegisterClickListener.create(this))
                .addButton(R.string.passport_bind_another_phone, AnotherPhoneClickListener.create(this));
        builder.setView(contentLayout);
        return builder.create();
    }

    static void onAlreadyRegisteredClick(BindConflictDialog dialog, View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2759)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2759);
            return;
        }
        // 2 marks the already-registered choice; it is emitted before dismiss, so subscribers
        // react while the fragment is still attached.
        dialog.bindSubject.onNext(2);
        dialog.dismiss();
    }

    static void onNeverRegisterClick(BindConflictDialog dialog, View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2758)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2758);
            return;
        }
        // 1 marks the never-registered choice, again emitted before the dialog is dismissed.
        dialog.bindSubject.onNext(1);
        dialog.dismiss();
    }

    static void onAnotherPhoneClick(BindConflictDialog dialog, View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2757)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2757);
            return;
        }
        // Dismisses without emitting, so subscribers to bindSubject receive no value for this
        // choice.
        dialog.dismiss();
    }
}
