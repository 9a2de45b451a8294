/*
 * Holds the state of single sign-on discovery across apps. preBindServices starts a query-and-bind
 * round and returns a stream of account lists. The helper actions and functions in this package
 * read and change its cache, its pending set and its stopped flag. The cache is only added to
 * through addInfo, which rejects an id already present.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.content.Intent;

import com.meituan.passport.PassportUtils;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SSOManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SSOManager.class.getSimpleName();

    /**
     * Replaced on every preBindServices call, so subscribers of an earlier round hear nothing from
     * later ones.
     */
    public rx.subjects.PublishSubject<List<SSOInfo>> resultSubject;

    /**
     * Accounts gathered so far. This class never clears it, so it persists across rounds.
     */
    public Vector<SSOInfo> cachedInfos = new Vector<SSOInfo>();

    /**
     * Positions in the current intent list whose bind succeeded and that have not yet answered,
     * timed out or disconnected.
     */
    public HashSet<Integer> boundIndexes = new HashSet<Integer>();

    AccountApi accountApi;

    /**
     * The application context, so bindings do not hold on to the caller's context.
     */
    Context appContext;

    public SSOManager(Context context) {
        this.appContext = context.getApplicationContext();
        accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
    }

    public boolean stopped;

    /**
     * Looks for the SSO services of other apps signed like this one and binds them. The accounts
     * they hand back come out on the returned stream once no binding is pending; with none found,
     * nothing is emitted.
     */
    public rx.Observable<List<SSOInfo>> preBindServices() {
        // Cleared so that this round's answers are accepted again after destroySession.
        stopped = false;
        resultSubject = rx.subjects.PublishSubject.create();
        // The query runs during subscribe and binds each match before the subject is returned.
        rx.Observable.create(new SSOServiceQueryAction(this, new Intent("com.meituan.passport.sso.action.SSO_SERVICE")))
                .subscribe(new SSOBindServicesAction(this));
        return resultSubject;
    }

    /**
     * Late answers of bound services are ignored from now on.
     */
    public void destroySession() {
        stopped = true;
    }

    /**
     * Synchronized together with containsInfo, so the check and the add happen as one step.
     * Returns true only for an id not yet cached.
     */
    final synchronized boolean addInfo(SSOInfo info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4286)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4286);
        } else {
            if (!containsInfo(info)) {
                cachedInfos.add(info);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Compares ids with ==; an empty cache gives false at once.
     */
    final synchronized boolean containsInfo(SSOInfo keyInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{keyInfo}, this, changeQuickRedirect, false, 4287)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyInfo}, this, changeQuickRedirect, false, 4287)).booleanValue();
        } else if (!PassportUtils.isListEmpty(cachedInfos)) {
            Iterator<SSOInfo> itr = cachedInfos.iterator();
            while (itr.hasNext()) {
                if (itr.next().id == keyInfo.id) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
