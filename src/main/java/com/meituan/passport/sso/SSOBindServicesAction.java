/*
 * Binds every explicit service intent handed over by the query step and gathers the accounts the
 * services return. For each list position it arms a two-second timer, binds with BIND_AUTO_CREATE,
 * and records the position in the manager's boundIndexes when binding succeeds. The connection,
 * the timer and a disconnect can each remove that position again. On connection the remote SSOInfo
 * is read and the connection released. A new account with a token then goes through a pipeline
 * that checks it with the server, merges and caches it, and publishes the cache once no position
 * is pending.
 */
package com.meituan.passport.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SSOBindServicesAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared with the connections, the timers and the pipeline steps, which all read and change
     * its boundIndexes, cachedInfos and stopped fields.
     */
    private final SSOManager manager;

    public SSOBindServicesAction(SSOManager manager) {
        this.manager = manager;
    }

    @Override
    public final void call(Object param) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, 4257)) {
            PatchProxy.accessDispatchVoid(new Object[]{param}, this, changeQuickRedirect, false, 4257);
        } else {
            // The list comes from SSOServiceQueryAction, which SSOManager.preBindServices
            // subscribes this action to. An empty list binds nothing, so no result is ever emitted
            // for that round.
            @SuppressWarnings("unchecked")
            List<Intent> intents = (List<Intent>) param;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intents}, manager, SSOManager.changeQuickRedirect, false, 4297)) {
                PatchProxy.accessDispatchVoid(new Object[]{intents}, manager, SSOManager.changeQuickRedirect, false, 4297);
            } else {
                // The loop index i is this service's key in boundIndexes, so the timer, the
                // connection and the bind bookkeeping below must all use the same position.
                for (int i = 0; i < intents.size(); i++) {
                    Intent intent = intents.get(i);
                    // A final copy so the anonymous connection can capture the position.
                    final int index = i;
                    ServiceConnection serviceConnection;
                    // Unless the redirect supplies the connection, the timer is armed before
                    // bindService is called. If binding then fails, the index is never added, and
                    // SSOUnbindServiceAction finds nothing to remove.
                    if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{i}, manager, SSOManager.changeQuickRedirect, false, 4284)) {
                        serviceConnection = (ServiceConnection) PatchProxy.accessDispatch(new Object[]{i}, manager, SSOManager.changeQuickRedirect, false, 4284);
                    } else {
                        // stop waiting for this service after two seconds
                        rx.Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribe(SSOUnbindServiceAction.changeQuickRedirect != null
                                        && PatchProxy.isSupport(new Object[]{manager, new Integer(i)}, null, SSOUnbindServiceAction.changeQuickRedirect, true, 4305)
                                        ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{manager, new Integer(i)}, null, SSOUnbindServiceAction.changeQuickRedirect, true, 4305)
                                        : new SSOUnbindServiceAction(manager, i));
                        // There is one connection object per service, so unbindService(this)
                        // releases only this binding.
                        serviceConnection = new ServiceConnection() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                           public void onServiceConnected(ComponentName name, IBinder service) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name, service}, this, changeQuickRedirect, false, 4277)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{name, service}, this, changeQuickRedirect, false, 4277);
                                } else if (!manager.stopped && manager.boundIndexes.contains(index)) {
                                    // Wraps the binder in the AIDL proxy. getSSOInfo is a
                                    // cross-process call that can throw RemoteException.
                                    IRemoteSSOService remoteSSOService = IRemoteSSOService.Stub.asInterface(service);
                                    SSOInfo info = null;
                                    try {
                                        info = remoteSSOService.getSSOInfo();
                                        if (info != null) {
                                            // Tags the account with the package of the service
                                            // that answered; a null reply is left as null.
                                            info.packagename = name.getPackageName();
                                        }
                                    } catch (RemoteException e) {
                                        // On a failed call info stays null, so the finally block
                                        // only unbinds and forgets the position.
                                        e.printStackTrace();
                                    } finally {
                                        // Unbinding in finally releases the service whether or not
                                        // the remote call succeeded.
                                        manager.appContext.unbindService(this);
                                        // Only a non-null account that has a token and whose id is
                                        // not yet cached goes on. The pipeline runs SSOTokenFunc
                                        // for the server check, SSOAvailableFunc, SSOMergeInfoFunc
                                        // to copy the names and cache the account,
                                        // SSOEmptyCheckFunc to wait for the last pending service,
                                        // and finally SSOEmitResultAction.
                                        if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, manager, SSOManager.changeQuickRedirect, false, 4285)) {
                                            PatchProxy.accessDispatchVoid(new Object[]{info}, manager, SSOManager.changeQuickRedirect, false, 4285);
                                        } else if (info != null && !info.isEmptyToken() && !manager.containsInfo(info)) {
                                            // check the token with the server, then publish the collected accounts
                                            rx.Observable.just(info.token)
                                                    .flatMap(SSOTokenFunc.changeQuickRedirect != null
                                                            && PatchProxy.isSupport(new Object[]{manager}, null, SSOTokenFunc.changeQuickRedirect, true, 4227)
                                                            ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{manager}, null, SSOTokenFunc.changeQuickRedirect, true, 4227)
                                                            : new SSOTokenFunc(manager))
                                                    .filter(SSOAvailableFunc.getInstance())
                                                    .filter(SSOMergeInfoFunc.changeQuickRedirect != null
                                                            && PatchProxy.isSupport(new Object[]{manager, info}, null, SSOMergeInfoFunc.changeQuickRedirect, true, 4230)
                                                            ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{manager, info}, null, SSOMergeInfoFunc.changeQuickRedirect, true, 4230)
                                                            : new SSOMergeInfoFunc(manager, info))
                                                    .filter(SSOEmptyCheckFunc.changeQuickRedirect != null
                                                            && PatchProxy.isSupport(new Object[]{manager}, null, SSOEmptyCheckFunc.changeQuickRedirect, true, 4302)
                                                            ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{manager}, null, SSOEmptyCheckFunc.changeQuickRedirect, true, 4302)
                                                            : new SSOEmptyCheckFunc(manager))
                                                    .subscribe(SSOEmitResultAction.changeQuickRedirect != null
                                                            && PatchProxy.isSupport(new Object[]{manager}, null, SSOEmitResultAction.changeQuickRedirect, true, 4221)
                                                            ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{manager}, null, SSOEmitResultAction.changeQuickRedirect, true, 4221)
                                                            : new SSOEmitResultAction(manager));
                                        }
                                        // The position is dropped only after the pipeline has been
                                        // subscribed. SSOEmptyCheckFunc and the timer both treat
                                        // an empty set as the end of the round.
                                        manager.boundIndexes.remove(index);
                                    }
                                } else {
                                    // For a stopped session or an expired position, the binding is
                                    // still released and the position cleared, but the service is
                                    // never queried.
                                    manager.appContext.unbindService(this);
                                    manager.boundIndexes.remove(index);
                                }
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName name) {
                                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 4278)) {
                                    PatchProxy.accessDispatchVoid(new Object[] { name }, this, changeQuickRedirect, false, 4278);
                                } else {
                                    // A disconnect also ends this position, so it no longer holds
                                    // up the empty check.
                                    manager.boundIndexes.remove(index);
                                }
                            }
                        };
                    }
                    // Stays false when bindService throws SecurityException, which is swallowed,
                    // so such a service is neither recorded nor waited for.
                    boolean res = false;
                    try {
                        res = manager.appContext.bindService(intent, serviceConnection,
                                Context.BIND_AUTO_CREATE);
                    } catch (SecurityException e) {
                    }
                    // Only successful binds count as pending. Example: with three intents where
                    // the second bind fails, boundIndexes becomes {0, 2}.
                    if (intent != null && res) {
                        manager.boundIndexes.add(i);
                    }
                }
            }
        }
    }
}
