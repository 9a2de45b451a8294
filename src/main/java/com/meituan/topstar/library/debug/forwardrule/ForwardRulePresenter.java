/*
 * Supplies a debug forwarding-rule list screen with its data. loadRules fetches the rule list from
 * a debug service on the AWP base URL, maps it with ForwardRuleMapper and hands it to updateRules
 * on the main thread. getOverrides and setOverrides keep the user's key-to-value overrides in the
 * default shared preferences under FORWARD_RULES. The nested helper turns the stored string set
 * into a map and back, joining and splitting each key and value with a separator string resource.
 * The context given to the constructor is used for both preferences and resources. Each method
 * first checks its static changeQuickRedirect hook and, when PatchProxy reports support,
 * dispatches to the patch instead of its own body.
 */
package com.meituan.topstar.library.debug.forwardrule;

import android.content.Context;
import android.preference.PreferenceManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.retrofit.RetrofitProvider;
import com.meituan.topstar.library.debug.ForwardRuleMapper;
import com.meituan.topstar.library.debug.TopstarDebugServiceFactory;
import com.meituan.tripdebug.forward.ForwardRuleListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ForwardRulePresenter extends ForwardRuleListPresenter {

    /**
     * The context is stored as given; every later call reads preferences and string resources
     * through it.
     */
    public ForwardRulePresenter(Context context) {
        this.context = context;
    }

    @Override
    public final void loadRules() {
        // When not patched, the observable comes from the factory's own hook (id 12763) if that is
        // patched, and otherwise from createService on the AWP base URL followed by
        // ForwardRuleMapper. The request runs on the io scheduler and the result is delivered on
        // the main thread.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12756)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12756);
        } else {
            ((TopstarDebugServiceFactory.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{context}, null, TopstarDebugServiceFactory.changeQuickRedirect, true, 12763))
                    ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{context}, null, TopstarDebugServiceFactory.changeQuickRedirect, true, 12763)
                    : TopstarDebugServiceFactory.createService(context,
                    RetrofitProvider.BaseUrlType.AWP
            ).getForwardRule().map(new ForwardRuleMapper())
            ).onErrorReturn(new Func1() {

                // Any error from the request or the mapper becomes a null item, so the success
                // consumer below runs with a null list rather than the error consumer.
                @Override
                public final Object call(Object o) {
                    return null;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {

                   @Override
                   public final void call(Object o) {
                        // The item is the mapped rule list, or null after an error; it is passed
                        // to updateRules as is.
                        List list = (List) o;
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 12755)) {
                            PatchProxy.accessDispatchVoid(new Object[]{list}, this, changeQuickRedirect, false, 12755);
                        } else {
                            updateRules(list);
                        }
                   }
                   public static ChangeQuickRedirect changeQuickRedirect;
                    },
                    new Action1<Throwable>() {

                        // Only errors that get past onErrorReturn arrive here, and they are
                        // ignored.
                        @Override
                        public final void call(Throwable throwable) {
                        }
                    }
            );
        }
    }

    @Override
    public final Map<String, String> getOverrides() {
        // The default of an empty set means a first run with nothing stored yields an empty map
        // rather than null.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12757) ? (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12757) :
                CollectionUtil.listToMap(
                        PreferenceManager.getDefaultSharedPreferences(context).getStringSet(FORWARD_RULES, Collections.<String>emptySet()),
                        context);
    }

    @Override
    public final void setOverrides(Map<String, String> overrides) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{overrides}, this, changeQuickRedirect, false, 12758)) {
            PatchProxy.accessDispatchVoid(new Object[]{overrides}, this, changeQuickRedirect, false, 12758);
        } else {
            // Replaces the whole stored set with the encoded overrides; apply() updates the
            // in-memory preferences at once and writes to disk asynchronously, so a following
            // getOverrides already sees the new set.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(FORWARD_RULES, CollectionUtil.mapToSet(overrides, context)).apply();
        }
    }

    /**
     * Stateless encoder for the stored overrides; the private constructor keeps it from being
     * instantiated.
     */
    private static final class CollectionUtil {
        private CollectionUtil() {
        }

        public static Map<String, String> listToMap(Set<String> origin, Context context) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{origin, context}, null, changeQuickRedirect, true, 12759)) {
                return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{origin, context}, null, changeQuickRedirect, true, 12759);
            } else {
                List<String> result = new ArrayList<>();
                result.addAll(origin);
                Map<String, String> map = new HashMap<>();
                for (String item : result) {
                    // String.split treats the separator resource as a regular expression. An item
                    // makes an entry only when it splits into exactly two parts: key, separator,
                    // value maps key to value, while an item without the separator, with it twice,
                    // or with an empty value (split drops the trailing empty part) is skipped.
                    // With repeated keys the last one iterated wins, and set order is unspecified.
                    String[] split = item.split(context.getResources().getString(AppResources.StringRes.hotel_topstar_debug_server_split_symbol));
                    if (split.length == 2) {
                        map.put(split[0], split[1]);
                    }
                }
                return map;
            }
        }

        public static Set<String> mapToSet(Map<String, String> origin, Context context) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{origin, context}, null, changeQuickRedirect, true, 12760)) {
                return (Set<String>) PatchProxy.accessDispatch(new Object[]{origin, context}, null, changeQuickRedirect, true, 12760);
            } else {
                List<String> result = new ArrayList<>();
                for (Map.Entry<String, String> item : origin.entrySet()) {
                    // Each entry is rendered through the format resource with the key as the first
                    // argument and the value as the second.
                    result.add(context.getResources().getString(AppResources.StringRes.hotel_topstar_debug_server_split_symbol_format, item.getKey(), item.getValue()));
                }
                // Equal rendered strings collapse into one element; an empty map gives an empty
                // set.
                return new HashSet<>(result);
            }
        }
    }

    private Context context;

    /**
     * Preference key for the stored override set, shared by getOverrides and setOverrides.
     */
    protected static final String FORWARD_RULES = "forward_rules";

    /**
     * Patch hook checked at the top of each method; while it is null every method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
