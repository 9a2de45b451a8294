/*
 * Bundles what a worker thread needs to talk to a bound remote service: the stub set by the
 * connection callback, a lock object used to hand that stub over, and a callback object given to
 * the service. onServiceConnected converts the IBinder, stores it under the lock and calls notify,
 * which releases a ServiceCallRunnable waiting on the same lock. activity must be non-null before
 * the remote side invokes the launch callback, or startActivity throws NullPointerException.
 */
package com.meituan.android.cashier.alipay;

import com.meituan.robust.ChangeQuickRedirect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public final class AlipayServiceClient {
    public static ChangeQuickRedirect patchRedirect;

    final com.alipay.android.app.b remoteCallback = new com.alipay.android.app.b.a_2() {

        @Override
        public final void a(String pkgName, String className, int callerPid, Bundle bundle) throws RemoteException {
            // Builds an explicit launch Intent for the component named by the remote side. It
            // carries the given extras plus the caller's pid under CallingPid. A null bundle is
            // replaced by an empty one, so the pid is always sent.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            if (bundle == null) bundle = new Bundle();
            try {
                bundle.putInt("CallingPid", callerPid);
                intent.putExtras(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.setClassName(pkgName, className);
            activity.startActivity(intent);
        }

        @Override
        public final boolean a() throws RemoteException {
            // Always answers false.
            return false;
        }

        @Override
        public final void a(boolean paramBoolean, String paramString) throws RemoteException {
        }
    };
    /**
     * ServiceCallRunnable waits on this monitor until onServiceConnected stores remoteService and
     * notifies.
     */
    Integer lock = Integer.valueOf(0);
    public com.alipay.android.app.a_2 remoteService = null;
    /**
     * Set to false by ServiceCallRunnable once the remote call has returned.
     */
    public boolean bound = false;
    public Activity activity = null;
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                remoteService = com.alipay.android.app.a_2.a_3.a(service);
                lock.notify();
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // A later ServiceCallRunnable that finds this null waits for the next connection.
            remoteService = null;
        }
    };


}
