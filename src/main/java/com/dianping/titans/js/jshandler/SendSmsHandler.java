/*
 * Opens an SMS composer through an ACTION_SENDTO intent carrying the request's recipients and
 * message body. Nothing happens when the content is empty. If starting the activity throws, a
 * short toast with a fixed message is shown instead.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class SendSmsHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        String recipients = getRequest().params.optString("recipients");
        String content = getRequest().params.optString("content");

        if (!TextUtils.isEmpty(content)) {
            String smsUrl = "smsto:" + (TextUtils.isEmpty(recipients) ? "" : recipients);
            Uri uri = Uri.parse(smsUrl);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", content);
            try {
                getHost().startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getHost().getContext(), "您尚未安装短信客户端", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
