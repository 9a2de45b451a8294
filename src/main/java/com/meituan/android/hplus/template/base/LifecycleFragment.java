/*
 * Fragment that records which lifecycle callback ran most recently in the state field, so
 * subclasses can check where the fragment stands. Each override first offers the call to
 * PatchProxy when patchRedirect is set. If the proxy accepts it, the call is dispatched there, and
 * neither the super call nor the state update runs. Otherwise the super method runs first and
 * state is set afterwards, so state names a callback whose base work has completed.
 */
package com.meituan.android.hplus.template.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 记录生命周期状态的Fragment
 */
public class LifecycleFragment extends Fragment {
	/** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until onAttach runs; afterwards it holds the last callback reached, e.g. PAUSE after
     * onResume followed by onPause.
     */
    protected LifecycleState state;
    protected boolean ready = false;

    @Override
    public void onAttach(Context context) {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 11583)) {
		    PatchProxy.accessDispatchVoid(new Object[]{context}, this, patchRedirect, false, 11583);
		    return;
	    }
        // The support Fragment checks that each of these callbacks reaches its super method and
        // throws SuperNotCalledException if one does not.
        super.onAttach(context);
        state = LifecycleState.ATTACH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 11584)) {
		    PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 11584);
		    return;
	    }
        super.onCreate(savedInstanceState);
        state = LifecycleState.CREATE;
    }

    @Override
    public void onStart() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11585)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11585);
		    return;
	    }
        super.onStart();
        state = LifecycleState.START;
    }

    @Override
    public void onResume() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11586)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11586);
		    return;
	    }
        super.onResume();
        state = LifecycleState.RESUME;
    }

    @Override
    public void onPause() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11587)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11587);
		    return;
	    }
        super.onPause();
        state = LifecycleState.PAUSE;
    }

    @Override
    public void onStop() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11588)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11588);
		    return;
	    }
        super.onStop();
        state = LifecycleState.STOP;
    }

    @Override
    public void onDestroy() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11589)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11589);
		    return;
	    }
        super.onDestroy();
        state = LifecycleState.DESTROY;
    }

    @Override
    public void onDetach() {
	    if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11590)) {
		    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11590);
		    return;
	    }
        super.onDetach();
        state = LifecycleState.DETACH;
    }

    /**
     * Constants declared in the order the framework calls the matching callbacks, from attach
     * through detach.
     */
    enum LifecycleState {
        ATTACH,
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY,
        DETACH;
	    /** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	    public static ChangeQuickRedirect patchRedirect;

    }
}
