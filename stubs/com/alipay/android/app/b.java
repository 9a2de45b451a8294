/*
 * Stand-in for the closed Alipay MSP callback interface (IRemoteServiceCallback): a(pkg, class, pid,
 * bundle) starts an Alipay screen, a() asks whether to hide the loading screen, a(boolean, String)
 * ends the payment. a_2 is the base an app extends (the AIDL stub).
 */
package com.alipay.android.app;

import android.os.Bundle;
import android.os.RemoteException;

public interface b {
    void a(String packageName, String className, int callerPid, Bundle bundle) throws RemoteException;

    boolean a() throws RemoteException;

    void a(boolean end, String result) throws RemoteException;

    abstract class a_2 implements b {
    }
}
