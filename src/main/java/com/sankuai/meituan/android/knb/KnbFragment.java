/*
 * A support-library Fragment that hands every lifecycle and result callback to a KnbPageHost
 * presenter, which builds the view and holds the page logic. onCreate creates the presenter and
 * passes it the activity and arguments, so every later callback depends on onCreate having run
 * first. Each method first checks the static quickRedirect; when it is set and
 * PatchProxy.isSupport accepts the call, PatchProxy runs the call and the rest of the method body
 * is skipped.
 */
package com.sankuai.meituan.android.knb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KnbFragment extends Fragment {
    /**
     * Shared by all instances and null unless assigned from outside; while null, every method runs
     * its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Assigned once in onCreate and read by every later callback, so it is null before onCreate.
     */
    public KnbPageHost presenter;

    /**
     * Subclasses can override this to supply a different host; the default host is built with
     * PageModes.CompactMode.COMPACT_JSB_INCLUDING.
     */
    protected KnbPageHost createPresenter() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8863)) {
            return (KnbPageHost) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8863);
        }
        return new KnbPageHost(PageModes.CompactMode.COMPACT_JSB_INCLUDING);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 8851)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 8851);
        } else {
            super.onCreate(savedInstanceState);
            // The presenter is created after super.onCreate, and getArguments() is null when no
            // arguments Bundle was set.
            presenter = createPresenter();
            presenter.onCreate(getActivity(), getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 8852)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 8852);
        }
        // Returns whatever view the presenter builds, and needs the presenter from onCreate.
        return presenter.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 8853)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 8853);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // savedInstanceState is null on a first creation, so restoreState must handle null.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8854)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8854);
            return;
        }
        super.onStart();
        // Start, resume, pause, stop and destroy each call super first and then the presenter's
        // callback of the same name.
        presenter.onStart();
    }

    @Override
    public void onResume() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8855)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8855);
            return;
        }
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8856)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8856);
            return;
        }
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8857)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8857);
            return;
        }
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8858)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 8858);
            return;
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 8859)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, quickRedirect, false, 8859);
            return;
        }
        // Activity and permission results go only to the presenter, which matches them to its own
        // request codes.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, quickRedirect, false, 8862)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, this, quickRedirect, false, 8862);
            return;
        }
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
