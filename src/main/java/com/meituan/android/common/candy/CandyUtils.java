/*
 * The three public entry points differ only in the method and in whether a body and a header map
 * are passed; all of them lead to candyProcessor. That method wraps the URI in a CandyBaseMaterial
 * and builds a text block of method, path with query, user agent, mime type and timestamp,
 * followed by the raw body. It passes the block and the material's key to CandyJni. A non-empty
 * answer is appended as the candy query parameter and the timestamp is recorded under candy-ts;
 * any failure returns null instead of throwing.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs a request: the material (method, URI, user agent, mime type, body) goes to the native
 * candy library, and its answer is added to the URI's query. Returns null when the request cannot
 * be signed (no native library), so the caller sends it unchanged. Headers to add are put into
 * originalSignParams.
 */
public class CandyUtils {
    /**
     * Name of the query parameter that carries the native answer.
     */
    private static final String PARAM_CANDY = "candy";
    /**
     * Key under which the signing timestamp is handed back to the caller in originalSignParams.
     */
    private static final String HEADER_TIME = "candy-ts";

    public static URI candyProcessorGet(Context context, URI uri, String ua, String mimeType,
                                        Map<String, String> originalSignParams) {
        // GET passes no body and no header map, so the material's headers are set to null.
        return candyProcessor(context, uri, null, ua, mimeType, originalSignParams, "GET", null);
    }

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String ua, String mimeType,
                                         Map<String, String> originalSignParams, HashMap<String, String> newSignParams) {
        return candyProcessor(context, uri, body, ua, mimeType, originalSignParams, "POST", newSignParams);
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String ua, String mimeType,
                                          Map<String, String> originalSignParams, String method,
                                          HashMap<String, String> newSignParams) {
        return candyProcessor(context, uri, body, ua, mimeType, originalSignParams, method, newSignParams);
    }

    private static URI candyProcessor(Context context, final URI uri, byte[] body, String ua, String mimeType,
                                      Map<String, String> originalSignParams, final String method,
                                      Map<String, String> headers) {
        // A null URI returns null before any native call.
        if (uri == null) {
            return null;
        }
        // The anonymous material takes everything from the URI it was given. isPost compares the
        // method without regard to case, and the user name and password come from the URI's user
        // info.
        CandyBaseMaterial material = new CandyBaseMaterial() {
            @Override
            protected boolean isPost() {
                return "POST".equalsIgnoreCase(method);
            }

            @Override
            protected String getBasicAuthUserName() {
                String userInfo = uri.getUserInfo();
                // The split limit of 2 keeps later colons in the password, e.g. "u:p:q" gives user
                // "u" and password "p:q". User info without a colon becomes the whole user name,
                // with a null password.
                return userInfo == null ? null : userInfo.split(":", 2)[0];
            }

            @Override
            protected String getBasicAuthPassWD() {
                String userInfo = uri.getUserInfo();
                return userInfo == null || !userInfo.contains(":") ? null : userInfo.split(":", 2)[1];
            }

            @Override
            protected URI getFinalUri() {
                return uri;
            }
        };
        material.setHttpMethod(method);
        material.setHeaders(headers);
        // The signed text and the candy-ts value both use this single reading, so they always
        // carry the same timestamp.
        String time = String.valueOf(System.currentTimeMillis());
        String candy;
        try {
            // An IOException while the text to sign is being built ends the attempt with null.
            candy = CandyJni.getCandyDataWithKeyForJava(context, toSign(material, ua, mimeType, body, time),
                    material.getSignatureKey());
        } catch (IOException e) {
            return null;
        }
        // A null or empty native answer is treated as no signature.
        if (TextUtils.isEmpty(candy)) {
            return null;
        }
        try {
            String query = uri.getRawQuery();
            // The existing raw query keeps its encoding and receives the parameter after an
            // ampersand, e.g. "a=1" becomes "a=1&candy=<encoded answer>"; with no query, only
            // "candy=<encoded answer>" remains.
            String signed = (query == null ? "" : query + "&") + PARAM_CANDY + "=" + URLEncoder.encode(candy, "UTF-8");
            // candy-ts is added only once a signature exists.
            originalSignParams.put(HEADER_TIME, time);
            // The URI is rebuilt from raw parts so that percent-encoding already present in the
            // authority, path, query and fragment is not applied twice, and any fragment stays
            // after the new query.
            return new URI(uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath() + "?" + signed
                    + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment()));
        } catch (IOException | URISyntaxException e) {
            return null;
        }
    }

    /**
     * Layout of the signed bytes: "METHOD path?query\nUA\nMIME\nTIME\n" followed by the body. A
     * missing user agent or mime type becomes an empty line, and the query part is left out when
     * the material's URI has none.
     */
    private static byte[] toSign(CandyOriginalMaterial material, String ua, String mimeType, byte[] body,
                                 String time) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        URI uri = material.getOriginalUri();
        out.write((material.getHttpMethod() + " " + material.getPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + "\n"
                + (ua == null ? "" : ua) + "\n" + (mimeType == null ? "" : mimeType) + "\n" + time + "\n")
                .getBytes("UTF-8"));
        // A null body adds nothing, so the text ends with the timestamp line.
        if (body != null) {
            out.write(body);
        }
        return out.toByteArray();
    }
}
