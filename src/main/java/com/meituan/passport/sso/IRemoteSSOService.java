/*
 * Defines a Binder interface with one call, getSSOInfo, and both ends that carry it between
 * processes. asInterface returns the local object when the binder lives in this process and
 * otherwise wraps it in BinderProxy. BinderProxy writes the interface token, sends
 * TRANSACTION_getSSOInfo and reads the reply, while Stub.onTransact checks that token, calls
 * getSSOInfo and writes the answer. Both sides share one reply layout: an exception header, then
 * an int flag, with 1 followed by the parceled SSOInfo or 0 for null.
 */
package com.meituan.passport.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IRemoteSSOService extends IInterface {

    SSOInfo getSSOInfo() throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteSSOService {
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * The interface token that the caller writes and enforceInterface checks, so both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.meituan.passport.sso.IRemoteSSOService";

        /**
         * This is the only transaction code the interface adds. onTransact passes every other code
         * except INTERFACE_TRANSACTION to Binder.
         */
        static final int TRANSACTION_getSSOInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly and no proxy is built.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteSSOService asInterface(IBinder obj) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 4272)) {
                return (IRemoteSSOService) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 4272);
            }
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IRemoteSSOService) {
                return (IRemoteSSOService) iface;
            }
            return new BinderProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 4273)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 4273);
            }
            switch (code) {
                // Answers the framework's descriptor query by writing the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_getSSOInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    SSOInfo result = this.getSSOInfo();
                    // The no-exception header must come first because the proxy calls
                    // readException before it reads the flag.
                    reply.writeNoException();
                    if ((result != null)) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class BinderProxy implements IRemoteSSOService {
            public static ChangeQuickRedirect changeQuickRedirect;


            private IBinder binder;

            BinderProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }

            @Override
            public final SSOInfo getSSOInfo() throws RemoteException {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 4222)) {
                    return (SSOInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 4222);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                SSOInfo result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking call that waits for the reply.
                    this.binder.transact(TRANSACTION_getSSOInfo, _data, _reply, 0);
                    _reply.readException();
                    // A flag of 0 means the service returned null, so result stays null.
                    if ((0 != _reply.readInt())) {
                        result = SSOInfo.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}
