/*
 * Chooses which fragments the passport screen builds, based on the mode in the PluginManager
 * config. create() maps mode 1 to a pair of SmsVerifyFragment instances, mode 2 to a lone
 * NickSignupFragment, and any other mode to a SignUpFragment with a LoginFragment alternate. Each
 * concrete factory builds a new fragment on every call and reports through isSplitMode whether it
 * offers an alternate.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class FragmentFactory {
    public static ChangeQuickRedirect quickRedirect;

    private static final class HomeFragmentFactory extends FragmentFactory {
        /**
         * Hides FragmentFactory.quickRedirect, so a patch placed on the outer class does not reach
         * this subclass's methods; the same holds in each subclass below.
         */
        public static ChangeQuickRedirect quickRedirect;

        private HomeFragmentFactory() {
        }

        @Override
        public final Fragment createFragment() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3675)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3675);
            } else {
                return new SignUpFragment();
            }
        }

        @Override
        public final Fragment createAlternateFragment() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 3676)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 3676);
            } else {
                return new LoginFragment();
            }
        }

        @Override
        public final boolean isSplitMode() {
            // No patch check guards this method, so it returns true unconditionally.
            return true;
        }
    }

    /**
     * Single-fragment factory: a NickSignupFragment as the main fragment and no alternate.
     */
    private static final class PlainFragmentFactory extends FragmentFactory {
        public static ChangeQuickRedirect quickRedirect;

        private PlainFragmentFactory() {
        }

        @Override
        public final Fragment createFragment() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2472)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2472);
            } else {
                return new NickSignupFragment();
            }
        }

        @Override
        public final Fragment createAlternateFragment() {
            // Of the three factories here, this is the only one with a null alternate, and also
            // the only one whose isSplitMode is false.
            return null;
        }

        @Override
        public final boolean isSplitMode() {
            return false;
        }
    }

    /**
     * Both fragments are SmsVerifyFragment instances that differ only in their "scene" argument: 1
     * for the main fragment, 0 for the alternate.
     */
    private static final class ScenarioFragmentFactory extends FragmentFactory {
        public static ChangeQuickRedirect quickRedirect;

        private ScenarioFragmentFactory() {
        }

        @Override
        public final Fragment createFragment() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2671)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2671);
            } else {
                SmsVerifyFragment smsVerifyFragment = new SmsVerifyFragment();
                // A fresh Bundle per call means the two fragments never share one arguments
                // object.
                Bundle bundle = new Bundle();
                bundle.putInt("scene", 1);
                smsVerifyFragment.setArguments(bundle);
                return smsVerifyFragment;
            }
        }

        @Override
        public final Fragment createAlternateFragment() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2672)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2672);
            } else {
                SmsVerifyFragment smsVerifyFragment = new SmsVerifyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("scene", 0);
                smsVerifyFragment.setArguments(bundle);
                return smsVerifyFragment;
            }
        }

        @Override
        public final boolean isSplitMode() {
            return true;
        }
    }

    // Picks the fragment set for the configured mode.
    public static FragmentFactory create() {
        // The receiver is null because create() is static and has no instance to pass.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 2435)) {
            return (FragmentFactory) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 2435);
        }
        // Mode 1 gives ScenarioFragmentFactory and 2 gives PlainFragmentFactory; any other value,
        // for example 0 or 3, falls to HomeFragmentFactory. A new factory is built on each call.
        switch (PluginManager.getInstance().getConfig().getMode()) {
            case 1:
                return new ScenarioFragmentFactory();
            case 2:
                return new PlainFragmentFactory();
            default:
                return new HomeFragmentFactory();
        }
    }

    /**
     * May return null, as PlainFragmentFactory does.
     */
    public abstract Fragment createAlternateFragment();

    public abstract Fragment createFragment();

    public abstract boolean isSplitMode();
}
