/*
 * Base for simple alert dialogs: onCreateDialog builds an AlertDialog with a default title and
 * lets each subclass add message, title and buttons through configureDialog. PasswordNotSetDialog
 * hands a phone number to the fragment in activity_container. MobileAlreadyRegisteredDialog swaps
 * that container to a login screen, and MessageDialog only shows a text. The dialogs read their
 * data from the fragment arguments under "mobile" or "message", and fall back to null or an empty
 * string when there are no arguments.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.meituan.passport.LoginFragment;
import com.meituan.passport.R;
import com.meituan.passport.listener.ActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 以passport_tip为标题的提示对话框。
 */
public abstract class AlertDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same patchRedirect check opens most methods in these files: when
        // PatchProxy.isSupport accepts the call, PatchProxy.accessDispatch takes over and the body
        // below is skipped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 2751)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 2751);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The default title is set before configureDialog, so a subclass that calls setTitle
        // again, as PasswordNotSetDialog does, replaces it.
        builder.setTitle(R.string.passport_tip);
        configureDialog(builder);
        return builder.create();
    }

    /**
     * Called once per onCreateDialog, before create(); subclasses add message and buttons to the
     * builder here.
     */
    protected abstract void configureDialog(AlertDialog.Builder builder);

    public static final class PasswordNotSetDialog extends AlertDialogFragment {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        protected final void configureDialog(AlertDialog.Builder builder) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, 2721)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder}, this, patchRedirect, false, 2721);
                return;
            }
            // The cancel button has no listener, so a tap only closes the dialog, which
            // AlertDialog buttons do on their own.
            builder.setTitle(R.string.passport_please_use_dynamic_login).setMessage(R.string.passport_login_tips_password_not_set)
                    .setPositiveButton(R.string.passport_dynamic_login, PositiveClickListener.create(this))
                    .setNegativeButton(R.string.passport_cancel, null);
        }

        static void onDynamicLoginClick(PasswordNotSetDialog dialog, DialogInterface dialogInterface, int which) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2722)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2722);
                return;
            }
            // Nothing happens unless the fragment in activity_container implements ActionListener.
            // That fragment receives the "mobile" argument, or null when no arguments were set,
            // and false as the second argument. No dismiss call is needed, because this path
            // starts from a builder button.
            if (dialog.getFragmentManager() != null
                    && dialog.getFragmentManager().findFragmentById(R.id.activity_container) instanceof ActionListener) {
                ((ActionListener) dialog.getFragmentManager().findFragmentById(R.id.activity_container))
                        .onAction(dialog.getArguments() != null ? dialog.getArguments().getString("mobile") : null, false);
            }
        }
    }

    public static final class MobileAlreadyRegisteredDialog extends AlertDialogFragment {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Stores mobile under "mobile", the key that onRetrieveVerifyCodeClick reads back.
         */
        public static MobileAlreadyRegisteredDialog newInstance(String mobile) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{mobile}, null, patchRedirect, true, 2836)) {
                return (MobileAlreadyRegisteredDialog) PatchProxy.accessDispatch(new Object[]{mobile}, null, patchRedirect, true, 2836);
            }
            Bundle args = new Bundle();
            args.putString("mobile", mobile);
            MobileAlreadyRegisteredDialog fragment = new MobileAlreadyRegisteredDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected final void configureDialog(AlertDialog.Builder builder) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, 2837)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder}, this, patchRedirect, false, 2837);
                return;
            }
            builder.setMessage(R.string.passport_signup_tips_mobile_already_registered)
                    .setPositiveButton(R.string.passport_retrieve_verify_code, NegativeClickListener.create(this))
                    .setNegativeButton(R.string.passport_cancel, null);
        }

        static void onRetrieveVerifyCodeClick(MobileAlreadyRegisteredDialog dialog, DialogInterface dialogInterface, int which) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2838)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2838);
                return;
            }
            // Unlike the other handlers, a missing arguments bundle gives an empty string here,
            // not null.
            Fragment fragment = LoginFragment.newInstance(
                    dialog.getArguments() != null ? dialog.getArguments().getString("mobile") : "");
            if (fragment != null) {
                Bundle arguments;
                // The bundle that LoginFragment.newInstance set is reused, so its values survive,
                // and "start" is added to it.
                if (fragment.getArguments() != null) {
                    arguments = fragment.getArguments();
                } else {
                    arguments = new Bundle();
                }
                arguments.putBoolean("start", true);
                fragment.setArguments(arguments);
                // The top back-stack entry is popped synchronously first, so the replace below
                // acts on the screen beneath it. The replace is not added to the back stack, and
                // popBackStackImmediate does nothing when the stack is empty.
                dialog.getFragmentManager().popBackStackImmediate();
                dialog.getFragmentManager().beginTransaction()
                        .replace(R.id.activity_container, fragment)
                        .commit();
            }
        }
    }

    public static class MessageDialog extends AlertDialogFragment {
        public static ChangeQuickRedirect patchRedirect;

        public static MessageDialog newInstance(String message) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{message}, null, patchRedirect, true, 2871)) {
                return (MessageDialog) PatchProxy.accessDispatch(new Object[]{message}, null, patchRedirect, true, 2871);
            }
            Bundle args = new Bundle();
            args.putString("message", message);
            MessageDialog fragment = new MessageDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void configureDialog(AlertDialog.Builder builder) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, 2872)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder}, this, patchRedirect, false, 2872);
                return;
            }
            // With no arguments the message is an empty string, and the only button has no
            // listener, so a tap just closes the dialog.
            builder.setMessage(getArguments() == null ? "" : getArguments().getString("message"))
                    .setNegativeButton(R.string.passport_known, null);
        }

    }
}
