/*
 * Watches the SMS content provider and, on each change, pulls a verification code from the newest
 * message body and sends it to the handler. register and unregister add and remove this observer
 * on the resolver; the registered flag makes a repeated call a no-op. onChange queries the latest
 * body, looks for codePattern, and checks excludePattern to decide which match to keep. On success
 * it posts message what 1 carrying the code, then unregisters, so each registration delivers at
 * most one code.
 */
package com.meituan.android.paycommon.lib.paypassword;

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

/**
 * 接收短信变更并处理
 *
 */
public final class SmsCodeObserver extends ContentObserver {
    public static ChangeQuickRedirect quickRedirect;
    private ContentResolver resolver;
    /**
     * The URI is registered with notifyForDescendants true, so a change to any row under it
     * triggers onChange.
     */
    private Uri smsUri = Uri.parse("content://sms/");
    private Handler handler;

    /**
     * 是否已注册标记
     */
    private boolean registered = false;

    /**
     * 除外识别pattern
     */
    private String excludePattern = "";

    /**
     * 验证码识别pattern
     */
    private String codePattern = "";

    /**
     * The same handler is given to the superclass and also receives the extracted code in
     * onChange.
     */
    public SmsCodeObserver(Handler handler, Context context) {
        super(handler);
        this.handler = handler;
        resolver = context.getContentResolver();
    }

    /**
     * Without the flag check, a second call would try to unregister an observer that is no longer
     * registered.
     */
    public final void unregister() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2117)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 2117);
        } else if (registered) {
            resolver.unregisterContentObserver(this);
            registered = false;
        }
    }

    public final void register() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2118)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 2118);
        } else if (!registered) {
            resolver.registerContentObserver(smsUri, true, this);
            registered = true;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{selfChange}, this, quickRedirect, false, 2119)) {
            PatchProxy.accessDispatchVoid(new Object[]{selfChange}, this, quickRedirect, false, 2119);
            return;
        }
        super.onChange(selfChange);
        // This is null when the resolver is null, the query fails or throws, or there are no rows.
        String smsContent = queryLatestSms();
        if (smsContent != null) {
            //验证码识别
            String code = null;
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{smsContent}, this, quickRedirect, false, 2123)) {
                code = (String) PatchProxy.accessDispatch(new Object[]{smsContent}, this, quickRedirect, false, 2123);
            } else {
                //获取验证码
                Matcher codeMatcher = matchPattern(smsContent, codePattern);
                // codeMatcher is already on its first match, so group() reads that match and each
                // find() moves to the next.
                if (codeMatcher != null) {
                    //获取pattern
                    String excludeRegex = excludePattern;
                    //identify exclude pattern
                    boolean identifyExclude = false;
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{smsContent, excludeRegex}, this, quickRedirect, false, 2122)) {
                        identifyExclude = (Boolean) PatchProxy.accessDispatch(new Object[]{smsContent, excludeRegex}, this, quickRedirect, false, 2122);
                    } else if (matchPattern(smsContent, excludeRegex) != null) {
                        identifyExclude = true;
                    }

                    // Example: if the body matches the exclude pattern and the code pattern has
                    // two matches, the second match is taken. With only one match in that case,
                    // code stays null.
                    if (identifyExclude) {
                        //存在除外内容时，取下一个匹配结果
                        if (codeMatcher.find()) {
                            code = codeMatcher.group();
                        }
                    } else {
                        //only one is legal ,otherwise ignore
                        code = codeMatcher.group();
                        if (codeMatcher.find()) {
                            code = null;
                        }
                    }
                }
            }
            // After sending the code, unregistering stops later SMS changes from sending another
            // code until register is called again.
            if (code != null && handler != null) {
                handler.obtainMessage(1, code).sendToTarget();
                unregister();
            }
        }
    }

    private String queryLatestSms() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2120)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2120);
        }
        String result = null;
        if (resolver != null) {
            try {
                String[] projection = new String[]{"", "address", "date", "type", "body"};
                Uri uri = smsUri;
                // Rows are sorted by date descending, so moveToFirst lands on the newest message.
                Cursor cursor = resolver.query(uri, projection, null, null, " date desc ");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("body"));
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // 查询失败时视为没有短信
            }
        }
        return result;
    }

    private Matcher matchPattern(String smsContent, String strPattern) {
        Matcher result = null;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{smsContent, strPattern}, this, quickRedirect, false, 2121)) {
            result = (Matcher) PatchProxy.accessDispatch(new Object[]{smsContent, strPattern}, this, quickRedirect, false, 2121);
        } else if (!TextUtils.isEmpty(smsContent)) {
            // strPattern is compiled on every call and must be a valid regex, otherwise
            // Pattern.compile throws a PatternSyntaxException.
            Pattern pattern = Pattern.compile(strPattern);
            Matcher matcher = pattern.matcher(smsContent);
            // The matcher is returned only after a successful find, so callers get it positioned
            // on the first match. An empty body or no match returns null.
            if (matcher.find()) {
                result = matcher;
            }
        }
        return result;
    }
}
