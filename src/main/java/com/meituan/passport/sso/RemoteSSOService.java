/*
 * Exposes getSSOInfo to other processes through a bound service and answers each call with the SSO
 * info that SsoStorage loads using this service as context. Every incoming transaction first
 * passes through the overriding onTransact. It looks up the packages for the calling uid and
 * forwards to Stub.onTransact only when SignatureVerifier.isTrustedPackage accepts the first of
 * them. Otherwise it returns false without writing a reply.
 */
package com.meituan.passport.sso;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoteSSOService extends Service {
    private IRemoteSSOService.Stub ssoStub = new IRemoteSSOService.Stub() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final SSOInfo getSSOInfo() throws RemoteException {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 4223)) {
                return (SSOInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 4223);
            }
            return SsoStorage.loadSSOInfo(RemoteSSOService.this);
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 4224)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 4224);
            }
            // Only callers whose package is trusted may use the service
            final String[] packages = RemoteSSOService.this.getPackageManager().getPackagesForUid(getCallingUid());
            // A uid can be shared by several packages, but only the first one listed is checked; a
            // null or empty list refuses the call.
            final String packageName = packages != null && packages.length > 0 ? packages[0] : null;
            return packageName != null && SignatureVerifier.isTrustedPackage(RemoteSSOService.this, packageName) && super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // All clients bind to this same stub instance.
        return ssoStub;
    }
}
