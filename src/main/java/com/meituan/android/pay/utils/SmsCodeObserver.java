package com.meituan.android.pay.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsCodeObserver extends ContentObserver {

    private String filterKeyword;
    private Handler handler;
    public static ChangeQuickRedirect changeQuickRedirect;

    private ContentResolver contentResolver;
    /**
     * Six digits with no digit directly before or after, so "1234567" gives no match while "code
     * 123456." gives "123456".
     */
    private String verifyCodePattern = "(?<!\\d)\\d{6}(?!\\d)";
    private Uri smsUri = Uri.parse("content://sms/");
    /**
     * Tracks registration so startObserving never registers twice and stopObserving only
     * unregisters what was registered.
     */
    private boolean registered = false;

    public SmsCodeObserver(Handler handler, Context context) {
        super(handler);
        // Keyword whose presence in the message changes which six-digit group onChange accepts as
        // the code.
        this.filterKeyword = "中国银行";
        this.handler = handler;
        this.contentResolver = context.getContentResolver();
    }

    public final void stopObserving() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4386)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4386);
        } else if (this.registered) {
            this.contentResolver.unregisterContentObserver(this);
            this.registered = false;
        }
    }

    public final void startObserving() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4387)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4387);
        } else if (!this.registered) {
            // Passing true also reports changes on child URIs of the SMS provider, such as a
            // single newly inserted message.
            this.contentResolver.registerContentObserver(this.smsUri, true, this);
            this.registered = true;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        boolean hasKeyword = false;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(selfChange)}, this, changeQuickRedirect, false, 4388)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(selfChange)}, this, changeQuickRedirect, false, 4388);
            return;
        }
        super.onChange(selfChange);
        // Null when the resolver is missing, the query fails or the provider has no rows; then
        // nothing is posted.
        String latestSmsBody = readLatestSmsBody();
        if (latestSmsBody != null) {
            String matchedVerifyCode;
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{latestSmsBody}, this, changeQuickRedirect, false, 4392)) {
                matchedVerifyCode = (String) PatchProxy.accessDispatch(new Object[]{latestSmsBody}, this, changeQuickRedirect, false, 4392);
            } else {
                // findMatch returns the matcher already advanced to the first six-digit group, or
                // null when there is none.
                Matcher matcher = findMatch(latestSmsBody, this.verifyCodePattern);
                if (matcher != null) {
                    String keyword = this.filterKeyword;
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{latestSmsBody, keyword}, this, changeQuickRedirect, false, 4391)) {
                        hasKeyword = (Boolean) PatchProxy.accessDispatch(new Object[]{latestSmsBody, keyword}, this, changeQuickRedirect, false, 4391);
                    } else if (findMatch(latestSmsBody, keyword) != null) {
                        hasKeyword = true;
                    }
                    if (hasKeyword) {
                        // Messages containing the keyword carry the code in the second six-digit group
                        if (matcher.find()) {
                            matchedVerifyCode = matcher.group();
                        } else {
                            matchedVerifyCode = null;
                        }
                    } else {
                        // Otherwise the code is accepted only if it is the single six-digit group
                        matchedVerifyCode = matcher.group();
                        // A second group makes the choice ambiguous, so "123456 or 654321" without
                        // the keyword yields no code.
                        if (matcher.find()) {
                            matchedVerifyCode = null;
                        }
                    }
                } else {
                    matchedVerifyCode = null;
                }
            }
            // Posting and then unregistering means later SMS changes are ignored until
            // startObserving is called again.
            if (matchedVerifyCode != null && this.handler != null) {
                this.handler.obtainMessage(1, matchedVerifyCode).sendToTarget();
                stopObserving();
            }
        }
    }

    private String readLatestSmsBody() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4389)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4389);
        }
        Uri uri = this.smsUri;
        String str = null;
        Cursor cursor = null;
        if (this.contentResolver != null) {
            // Any exception from the query or the cursor, such as a refused read permission, is
            // caught and the method returns null.
            try {
                // Sorting by date descending puts the newest message first, so moveToFirst lands
                // on it and only its body is read.
                cursor = this.contentResolver.query(uri, new String[]{"_id", "address", "date", "type", "body"}, null, null, " date desc ");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        str = cursor.getString(cursor.getColumnIndex("body"));
                    }
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return str;
    }

    /**
     * Compiles the regex on every call and returns a matcher positioned after its first hit, so
     * callers can read group() or call find() for the next hit; returns null for empty text or no
     * match.
     */
    private Matcher findMatch(String text, String regex) {
        Matcher matcher = null;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text, regex}, this, changeQuickRedirect, false, 4390)) {
            matcher = (Matcher) PatchProxy.accessDispatch(new Object[]{text, regex}, this, changeQuickRedirect, false, 4390);
        } else if (!TextUtils.isEmpty(text)) {
            Matcher candidate = Pattern.compile(regex).matcher(text);
            if (candidate.find()) {
                matcher = candidate;
            }
        }
        return matcher;
    }
}
