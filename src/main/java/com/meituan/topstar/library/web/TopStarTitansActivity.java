/*
 * Shows a web page inside a single WebFragment, and openWebPage is the entry point that sends a
 * url there. openWebPage may rewrite the url with stored forward rules and wraps it in a deep-link
 * VIEW intent. This activity requires a data URI and turns its intent extras and the URI's query
 * into the fragment's arguments. Activity results and back presses go to the fragment, and the
 * soft keyboard is hidden when the activity finishes.
 */
package com.meituan.topstar.library.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.dianping.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopStarTitansActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = TopStarTitansActivity.class.getSimpleName();
    /**
     * Set in onCreate to either the fragment restored by tag or a new one, and used directly by
     * onActivityResult and onBackPressed.
     */
    public WebFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12967)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12967);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without a data URI there is nothing to load, so the activity closes before any layout or
        // fragment is made.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12968)) {
            super.setContentView(R.layout.hotel_topstar_container);
            // Looking up the tag first keeps a fragment restored after recreation from being
            // doubled by a second one.
            fragment = (WebFragment) getSupportFragmentManager().findFragmentByTag("ts_web_fragment");
            if (fragment == null) {
                fragment = (WebFragment) Fragment.instantiate(this, WebFragment.class.getName(), buildArguments());
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_content, fragment, "ts_web_fragment");
                ft.commit();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12968);
        }
    }

    /**
     * Copies extras first and then query parameters, so a query key overwrites an extra of the
     * same name. Pairs from the &-split are stored still encoded, and only the first two
     * =-separated parts count, so "a=b=c" gives a="b". Pairs without a value are skipped. An
     * exception while parsing is logged and keeps whatever was already added.
     */
    private Bundle buildArguments() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12969)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12969);
        }
        Bundle args = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            args.putAll(extras);
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                String encodedQuery = uri.getEncodedQuery();
                if (!TextUtils.isEmpty(encodedQuery)) {
                    int bound = encodedQuery.indexOf("url=");
                    int endIndex = encodedQuery.indexOf("?");
                    // A "url=" value that carries its own query string runs to the end of the query and is taken whole
                    if (bound == 0 && endIndex > bound) {
                        args.putString("url", URLDecoder.decode(encodedQuery.substring(4)));
                    } else {
                        // When url= comes later and a ? follows it, the tail after url= is taken
                        // whole and the query is cut before it. For example,
                        // from=push&url=h%2Fp?x=1 gives url "h/p?x=1" plus from=push. A ? before
                        // url=, or no ? at all, leaves the whole query to the &-split.
                        if (bound > 0 && endIndex > bound) {
                            args.putString("url", URLDecoder.decode(encodedQuery.substring(4 + bound)));
                            encodedQuery = encodedQuery.substring(0, bound);
                        }
                        for (String queryStr : encodedQuery.split("&")) {
                            String[] kv = queryStr.split("=");
                            if (kv.length > 1) {
                                args.putString(kv[0], kv[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d(TAG, e.toString());
            }
        }
        return args;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 12970)) {
            super.onActivityResult(requestCode, resultCode, data);
            this.fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12970);
        }
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12971)) {
            // The activity's own back handling is not called, so whether the page goes back or the
            // screen closes is left to the fragment.
            this.fragment.onBackPressed();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12971);
        }
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12972)) {
            super.onPause();
            // Hides the keyboard only when finishing, using the decor view's window token, and
            // prints and ignores any failure.
            if (isFinishing()) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12972);
        }
    }

    public static void openWebPage(Context context, String url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, true, 12973)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, url}, null, changeQuickRedirect, true, 12973);
            return;
        }
        // Forward rules apply only when DeviceInfo.channel is the string "undefined", and every
        // other channel opens the url unchanged.
        if ("undefined".equals(DeviceInfo.channel)) {
            // Forward rules are stored as "prefix=>replacement"; the first matching prefix is rewritten
            List<String[]> rules;
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12974)) {
                rules = (List<String[]>) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12974);
            } else {
                // Reads rules from the forward_rules string set in default shared preferences. An
                // entry that does not split into exactly two parts is dropped, and an absent set
                // gives no rules.
                rules = new ArrayList<>();
                for (String ruleStr : PreferenceManager.getDefaultSharedPreferences(context)
                        .getStringSet("forward_rules", Collections.<String>emptySet())) {
                    String[] parts = ruleStr.split("=>");
                    if (parts.length == 2) {
                        rules.add(parts);
                    }
                }
            }
            for (String[] rule : rules) {
                if (url.startsWith(rule[0])) {
                    url = url.replaceFirst(rule[0], rule[1]);
                    break;
                }
            }
        }
        // appendQueryParameter percent-encodes the url, so its own ?, & and = characters stay
        // inside the single url parameter.
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("mtstar")
                .authority("deeplink.example")
                .path("mtstar/web")
                .appendQueryParameter("url", url);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uriBuilder.build());
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added, and without it Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
