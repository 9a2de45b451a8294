/*
 * Posts a request body over HTTP or HTTPS and returns the response text, and also turns a map into
 * a JSONObject. httpPost gets a connection from getConnection, which picks the plain or TLS
 * variant by the URL prefix. It writes the params as UTF-8, stores the response code in the
 * caller's Status, and reads the body only for codes below 300. Errors raised inside its try block
 * are logged, not thrown, so a failed call returns an empty string and callers must check
 * Status.mCode.
 */
package com.meituan.android.common.unionid;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionIdTool {

    private static final String TAG_LOG = UnionIdTool.class.getSimpleName();

    private static String sCharset = "UTF-8";

    /**
     * 5 * 60000 ms is 300000 ms, five minutes, and covers connecting only, because no read timeout
     * is set here.
     */
    private static Integer sConnectTimeout = 5 * 60000;

    private static String sContentType = "application/json;charset=UTF-8";

    /**
     * Mutable holder for the HTTP status, since httpPost returns only the body; it keeps its old
     * value if the call fails before a response code arrives.
     */
    public static class Status {
        public int mCode;
    }

    public static String httpPost(String url, String params, Status status)
            throws Exception {
        HttpURLConnection connection = getConnection(url);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Accept-Charset", sCharset);
        connection.setRequestProperty("Content-Type", sContentType);
        connection.setConnectTimeout(sConnectTimeout);
        StringBuilder stringBody = new StringBuilder();
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            outputStream = connection.getOutputStream();
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            bufferedOutputStream.write(params.getBytes("UTF-8"));
            bufferedOutputStream.flush();
            // Set before the success check so a caller still sees, for example, 404 when the
            // returned body is empty.
            status.mCode = connection.getResponseCode();
            // HTTP_MULT_CHOICE is 300, so only codes below it are read; a 302 throws here and is
            // caught just below.
            if (connection.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE) {
                inputStream = connection.getInputStream();
                reader = new InputStreamReader(inputStream);
                bufferedReader  = new BufferedReader(reader);
                String result = "";
                // readLine drops line terminators, so a multi-line response comes back joined with
                // no newlines.
                while ((result = bufferedReader.readLine()) != null) {
                    stringBody.append(result);
                }
            } else {
                throw new Exception("HTTP Request is not success, Response code is " + connection.getResponseCode());
            }
        } catch (Exception e) {
            // Swallowing the error makes the method return whatever was appended so far, usually
            // "".
            Log.e(TAG_LOG, "httpPost is error:" + e.getMessage(), e);
        } finally {
            // These closes run outside the catch, so an IOException from them propagates to the
            // caller.
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (bufferedReader  != null) {
                bufferedReader.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
        }
        return stringBody.toString();
    }

    private static HttpURLConnection getConnection(String urlStr) throws KeyManagementException, NoSuchAlgorithmException, IOException {
        // Any URL whose lowercase form starts with "https" takes the TLS path.
        if (urlStr.toLowerCase().startsWith("https")) {
            return getHttpsConnection(urlStr);
        } else {
            return getHttpConnection(urlStr);
        }
    }

    private static HttpURLConnection getHttpConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        return (HttpURLConnection)url.openConnection();
    }

    private static HttpsURLConnection getHttpsConnection(String urlStr) throws IOException, NoSuchAlgorithmException, KeyManagementException {
        URL url = new URL(urlStr);
        // default certificate and hostname verification apply
        HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
        return connection;
    }

    /**
     * Returns null for a null map; if put throws, the loop stops and a partly filled object is
     * returned.
     */
    public static JSONObject mapToJSONObject(Map<String, ? extends Object> data) {
        if(null != data){
            JSONObject result = new JSONObject();
            try {
                for (String key : data.keySet()) {
                    result.put(key, data.get(key));
                }
            } catch (JSONException e) {
                Log.e(TAG_LOG, "mapToJSONObject is error:" + e.getMessage(), e);
            }
            return result;
        }
        return null;
    }



}
