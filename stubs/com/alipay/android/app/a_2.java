/*
 * Stand-in for the closed Alipay MSP service interface (IAlixPay, bound by the action named after
 * this class): a(String) pays an order, a(b)/b(b) register and unregister the callback; a_3.a(IBinder)
 * turns a bound service into it. No Alipay service exists on this device, so nothing binds to it and
 * nothing is ever paid.
 */
package com.alipay.android.app;

import android.os.IBinder;
import android.os.RemoteException;

public interface a_2 {
    String a(String order) throws RemoteException;

    void a(b callback) throws RemoteException;

    void b(b callback) throws RemoteException;

    abstract class a_3 {
        /** No Alipay service runs here, so a binder never is one. */
        public static a_2 a(IBinder binder) {
            // AIDL asInterface gives null only for null; this stub always does.
            return null;
        }
    }
}
