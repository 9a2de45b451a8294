/*
 * Source step of a discovery round. When subscribed, it asks the package manager for every service
 * that answers the given intent and keeps those from other packages whose signing matches this
 * app's. It then emits one list of explicit intents, one per kept service, which
 * SSOBindServicesAction consumes.
 */
package com.meituan.passport.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SSOServiceQueryAction implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOManager manager;
    private final Intent intent;

    public SSOServiceQueryAction(SSOManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public final void call(Object object) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 4217)) {
            PatchProxy.accessDispatchVoid(new Object[]{object}, this, changeQuickRedirect, false, 4217);
        } else {
            rx.Subscriber subscriber = (rx.Subscriber) object;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent, subscriber}, manager, SSOManager.changeQuickRedirect, false, 4299)) {
                PatchProxy.accessDispatchVoid(new Object[]{intent, subscriber}, manager, SSOManager.changeQuickRedirect, false, 4299);
            } else {
                Context context = manager.appContext;
                if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, null, SSOManager.changeQuickRedirect, true, 4289)) {
                    subscriber.onNext((List<Intent>) PatchProxy.accessDispatch(new Object[]{context, intent}, null, SSOManager.changeQuickRedirect, true, 4289));
                } else {
                    List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
                    // The immutable empty list is chosen only when there is nothing to add, so the
                    // loop never writes to it.
                    List<Intent> result = resolveInfos != null && resolveInfos.size() != 0 ? new ArrayList<Intent>() : Collections.<Intent>emptyList();
                    if (resolveInfos != null) {
                        PackageManager packageManager = context.getPackageManager();
                        // one explicit intent per matching service of another app signed with the same certificate
                        for (ResolveInfo info : resolveInfos) {
                            String packageName = info.serviceInfo.packageName;
                            // This app's own service is skipped, and so is any package whose
                            // signatures do not match.
                            if (!context.getPackageName().equals(packageName)
                                    && packageManager.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH) {
                                ComponentName serviceName = new ComponentName(packageName, info.serviceInfo.name);
                                // The copy keeps the action and extras of the query intent and
                                // gains an explicit component, which bindService requires on newer
                                // Android versions.
                                Intent clone = new Intent(intent);
                                clone.setComponent(serviceName);
                                result.add(clone);
                            }
                        }
                    }

                    // Exactly one list is emitted, possibly empty; onCompleted and onError are
                    // never called.
                    subscriber.onNext(result);
                }
            }
        }
    }
}
