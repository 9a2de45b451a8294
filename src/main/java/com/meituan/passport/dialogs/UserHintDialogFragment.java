/*
 * Base for hint dialogs whose layout depends on FragmentFactory's split mode. onCreateDialog reads
 * isSplitMode and passes it to configureDialog. Outside split mode a subclass uses the standard
 * AlertDialog message and buttons; in split mode a DialogContentLayout holding text and three
 * buttons becomes the dialog's view. Listeners and adapters hold the dialog and call the static
 * handlers below: custom-layout handlers call dismiss themselves, while builder-button handlers
 * rely on the dialog closing on its own.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meituan.passport.FragmentFactory;
import com.meituan.passport.R;
import com.meituan.passport.RetrievePasswordFragment;
import com.meituan.passport.listener.ActionListener;
import com.meituan.passport.view.DialogContentLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据isSplitMode配置内容的提示对话框。
 */
public abstract class UserHintDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 2816)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 2816);
        }
        // A new FragmentFactory is made on each dialog creation, and its split mode decides which
        // layout configureDialog builds.
        final FragmentFactory fragmentFactory = FragmentFactory.create();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // isSplitMode is a Boolean that the subclasses unbox with a ! test, so a null value would
        // throw there.
        configureDialog(builder, fragmentFactory.isSplitMode());
        builder.create();
        return builder.create();
    }

    /**
     * Subclasses configure the builder fully here, choosing from the flag between a message with
     * buttons and a custom view.
     */
    protected abstract void configureDialog(AlertDialog.Builder builder, Boolean isSplitMode);

    public static final class UserNotRegisteredDialog extends UserHintDialogFragment {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        protected final void configureDialog(AlertDialog.Builder builder, Boolean isSplitMode) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder, isSplitMode}, this, patchRedirect, false, 2726)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder, isSplitMode}, this, patchRedirect, false, 2726);
                return;
            }
            // A separate FragmentFactory is created here, and the register handlers use it to
            // build the sign-up screen.
            FragmentFactory fragmentFactory = FragmentFactory.create();

            builder.setTitle(R.string.passport_account_not_registered);
            // Outside split mode, cancel has no listener and just closes, and register goes
            // through DialogClickAdapter.
            if (!isSplitMode) {
                builder.setMessage(R.string.passport_login_tips_user_not_exist)
                        .setNegativeButton(R.string.passport_cancel, null)
                        .setPositiveButton(R.string.passport_user_register, DialogClickAdapter.create(this, fragmentFactory));
            } else {
                // In split mode, the layout is built from the dialog's context, and every button
                // adapter is created with this dialog.
                DialogContentLayout contentLayout = new DialogContentLayout(getContext());
                contentLayout.addText(R.string.passport_login_tips_user_not_exist)
                        .addButton(R.string.passport_dynamic_login_recommend, DismissClickAdapter.create(this))
                        .addButton(R.string.passport_user_register, ViewClickAdapter.create(this, fragmentFactory))
                        .addButton(R.string.passport_cancel, CancelClickAdapter.create(this));
                builder.setView(contentLayout);
            }
        }

        static void onRegisterButtonClick(UserNotRegisteredDialog dialog, FragmentFactory fragmentFactory,
                DialogInterface dialogInterface, int which) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{fragmentFactory, dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2730)) {
                PatchProxy.accessDispatchVoid(new Object[]{fragmentFactory, dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2730);
                return;
            }
            // The new fragment receives the dialog's arguments, so whatever the dialog was given,
            // such as "mobile", reaches the sign-up screen.
            Fragment fragment = fragmentFactory.createFragment();
            fragment.setArguments(dialog.getArguments());
            // addToBackStack("signup") lets back return to the screen that was in the container.
            // There is no dismiss here, because builder buttons close the dialog after the click.
            dialog.getFragmentManager().beginTransaction()
                    .replace(R.id.activity_container, fragment)
                    .addToBackStack("signup")
                    .commit();
        }

        static void onDynamicLoginClick(UserNotRegisteredDialog dialog, View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2729)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2729);
                return;
            }
            // This is the same hand-off as the other dynamic-login handlers: only an
            // ActionListener in activity_container receives the phone number, which is null
            // without arguments. The dialog is dismissed in either case.
            if (dialog.getFragmentManager() != null
                    && dialog.getFragmentManager().findFragmentById(R.id.activity_container) instanceof ActionListener) {
                ((ActionListener) dialog.getFragmentManager().findFragmentById(R.id.activity_container))
                        .onAction(dialog.getArguments() != null ? dialog.getArguments().getString("mobile") : null, false);
            }
            dialog.dismiss();
        }

        static void onRegisterClick(UserNotRegisteredDialog dialog, FragmentFactory fragmentFactory, View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{fragmentFactory, view}, dialog, patchRedirect, false, 2728)) {
                PatchProxy.accessDispatchVoid(new Object[]{fragmentFactory, view}, dialog, patchRedirect, false, 2728);
                return;
            }
            // This does the same navigation as onRegisterButtonClick, but it starts from the
            // custom layout, so the dialog is dismissed explicitly after the commit is queued.
            Fragment fragment = fragmentFactory.createFragment();
            fragment.setArguments(dialog.getArguments());
            dialog.getFragmentManager().beginTransaction()
                    .replace(R.id.activity_container, fragment)
                    .addToBackStack("signup")
                    .commit();
            dialog.dismiss();
        }

        static void onCancelClick(UserNotRegisteredDialog dialog, View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2727)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2727);
                return;
            }
            // Cancel in split mode only closes the dialog.
            dialog.dismiss();
        }

    }

    public static final class ForgetPasswordDialog extends UserHintDialogFragment {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        protected final void configureDialog(AlertDialog.Builder builder, Boolean isSplitMode) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{builder, isSplitMode}, this, patchRedirect, false, 2862)) {
                PatchProxy.accessDispatchVoid(new Object[]{builder, isSplitMode}, this, patchRedirect, false, 2862);
                return;
            }
            // The title is set here because this base class sets none.
            builder.setTitle(R.string.passport_forget_password_tip);
            // Outside split mode, cancel closes with no listener, and the neutral button opens
            // password retrieval through ForgetPasswordDialogClickListener.
            if (!isSplitMode) {
                builder.setMessage(R.string.passport_recommend_dynamic_login_tip)
                        .setNegativeButton(R.string.passport_cancel, null)
                        .setNeutralButton(R.string.passport_retrieve_password, ForgetPasswordDialogClickListener.create(this));
            } else {//split
                // In split mode, each of the three listener classes wraps this dialog and forwards
                // to a static handler below.
                DialogContentLayout contentLayout = new DialogContentLayout(getContext());
                contentLayout.addText(R.string.passport_recommend_dynamic_login_tip)
                        .addButton(R.string.passport_dynamic_login_recommend, DynamicLoginClickListener.create(this))
                        .addButton(R.string.passport_retrieve_password, RetrievePasswordClickListener.create(this))
                        .addButton(R.string.passport_cancel, CancelClickListener.create(this));
                builder.setView(contentLayout);
            }
        }

        static void onRetrievePasswordButtonClick(ForgetPasswordDialog dialog, DialogInterface dialogInterface, int which) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2866)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, new Integer(which)}, dialog, patchRedirect, false, 2866);
                return;
            }
            // RetrievePasswordFragment replaces the container under the back-stack name
            // "retrievePassword", so back returns to the screen that was there before.
            dialog.getFragmentManager().beginTransaction()
                    .replace(R.id.activity_container, new RetrievePasswordFragment())
                    .addToBackStack("retrievePassword")
                    .commit();
        }

        static void onDynamicLoginClick(ForgetPasswordDialog dialog, View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2865)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2865);
                return;
            }
            // Only an ActionListener fragment in activity_container gets the "mobile" argument,
            // and the dialog is dismissed whether or not one is found.
            if (dialog.getFragmentManager() != null
                    && dialog.getFragmentManager().findFragmentById(R.id.activity_container) instanceof ActionListener) {
                ((ActionListener) dialog.getFragmentManager().findFragmentById(R.id.activity_container))
                        .onAction(dialog.getArguments() != null ? dialog.getArguments().getString("mobile") : null, false);
            }
            dialog.dismiss();
        }

        static void onRetrievePasswordClick(ForgetPasswordDialog dialog, View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2864)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2864);
                return;
            }
            // This does the same navigation as onRetrievePasswordButtonClick, followed by an
            // explicit dismiss, because this path starts from a custom-layout button.
            dialog.getFragmentManager().beginTransaction()
                    .replace(R.id.activity_container, new RetrievePasswordFragment())
                    .addToBackStack("retrievePassword")
                    .commit();
            dialog.dismiss();
        }

        static void onCancelClick(ForgetPasswordDialog dialog, View view) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, dialog, patchRedirect, false, 2863)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, dialog, patchRedirect, false, 2863);
                return;
            }
            // This only closes the dialog; there is no navigation.
            dialog.dismiss();
        }
    }

}
