/*
 * Two static steps that run in order. collectData builds a JSON object of guard ids, the Android
 * id, build fields and the root and emulator detection results, and returns it as UTF-8 bytes;
 * reportData POSTs those bytes as application/json. Neither step keeps state, and each reports
 * failure by throwing.
 */
package com.meituan.android.common.datacollection;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.android.common.utils.ForwardRules;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the guard's device facts (ids, build, root and emulator results) and reports them.
 */
public class DataProcessor {
    /**
     * Base report address; reportData passes it through ForwardRules.apply before connecting.
     */
    private static final String REPORT_URL = "http://report.example/mtguard/collect";

    public static byte[] collectData(Context context) throws JSONException, IOException {
        JSONObject data = new JSONObject();
        // JSONObject.put removes a key whose value is null, so a missing id leaves its key out
        // instead of writing null.
        data.put("siid", MTGuard.getSIID(context));
        data.put("user", MTGuard.getUser(context));
        data.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("isRoot", RootDetectionProcessor.getIsRoot());
        data.put("hasMalWare", RootDetectionProcessor.getHasMalWare());
        data.put("isEmulator", EmulatorDetectionProcessor.getIsEmulator());
        data.put("emulatorInfo", EmulatorDetectionProcessor.getEmulatorInfo());
        return data.toString().getBytes("UTF-8");
    }

    public static void reportData(Context context, byte[] data) throws IOException {
        // The connection goes to whatever ForwardRules.apply returns for the base address.
        HttpURLConnection connection = (HttpURLConnection) new URL(ForwardRules.apply(context, REPORT_URL)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The stream is closed before the response code is read, which finishes the request
            // body.
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // Any status other than 200 becomes an IOException that carries the code, so 204 or
            // 302 also count as failures.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("report failed: " + connection.getResponseCode());
            }
        } finally {
            // disconnect runs in finally, including when the write or the status check throws.
            connection.disconnect();
        }
    }
}
