/*
 * Runs a blocking HTTP call and turns a JSON reply into an object of the subclass's type argument.
 * call builds the request through createRequest and records its path, start time and POST body
 * length. It then executes the request on the provider's HTTP client with this object as the
 * response handler. handleResponse reads the body, records its length and status, and expects a
 * root object with a data member, which Gson converts; an error member becomes
 * ErrorResponseException instead. call then passes the HTTP status, or a negative code for the
 * kind of exception, to reportResult before returning or rethrowing.
 */
package com.meituan.android.paycommon.lib.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public abstract class BaseJsonRequest<T> implements Fetchable<T>, ResponseHandler<T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These codes go to reportResult for failures that yield no usable HTTP status: -301 for
     * protocol, -302 for parse, -303 for I/O and -304 for anything else.
     */
    private static int ERR_PROTOCOL = -301;
    private static int ERR_PARSE = -302;
    private static int ERR_IO = -303;
    private static int ERR_UNKNOWN = -304;
    /**
     * Static, so every request instance and subclass shares the same Gson and JsonParser.
     */
    protected static final Gson gson = new Gson();
    protected static final JsonParser jsonParser = new JsonParser();
    private long requestStartTime;
    private String requestPath;
    /**
     * -1 marks a value as not recorded: no POST entity, no response read, or no status line.
     */
    private int requestBodyLength = -1;
    private int responseLength = -1;
    private int statusCode = -1;

    /**
     * Called on every run of call. FormRequest fixes it to a form-encoded POST.
     */
    public abstract HttpUriRequest createRequest();

    @Override
    public T call() throws Exception {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2044)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2044);
        }
        T result;
        HttpUriRequest httpRequest = createRequest();

        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{httpRequest}, this, patchRedirect, false, 2051)) {
            PatchProxy.accessDispatchVoid(new Object[]{httpRequest}, this, patchRedirect, false, 2051);
        } else {
            // These are taken before execution so reportResult can measure elapsed time from
            // requestStartTime.
            requestPath = httpRequest.getURI().getPath();
            requestStartTime = System.currentTimeMillis();

            if (httpRequest instanceof HttpPost) {
                HttpPost httpPost = (HttpPost) httpRequest;
                if (httpPost.getEntity() != null) {
                    // The entity may report a negative length when its size is unknown, and the
                    // cast keeps that value.
                    requestBodyLength = (int) httpPost.getEntity().getContentLength();
                }
            }
        }

        try {
            // execute hands the response to handleResponse, so reading and parsing failures come
            // out here as thrown exceptions, and statusCode is already set when the reply was
            // read.
            result = PayConfigHolder.getProvider().httpClient.execute(httpRequest, this);
            reportResult(statusCode);
        } catch (Exception e) {
            // ClientProtocolException is a subclass of IOException, so it must be tested before
            // IOException or it would be reported as -303. In every branch the original exception
            // is rethrown unchanged.
            if (e instanceof ErrorResponseException) {
                reportResult(statusCode);
            } else if (e instanceof ClientProtocolException) {
                reportResult(ERR_PROTOCOL);
            } else if (e instanceof JsonParseException) {
                reportResult(ERR_PARSE);
            } else if (e instanceof IOException) {
                reportResult(ERR_IO);
            } else {
                reportResult(ERR_UNKNOWN);
            }
            throw e;
        }
        return result;
    }


    /**
     * Converts one HTTP response into T, or throws when the body is missing, empty, not an object,
     * or lacks a non-null data member.
     */
    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 2045)) {
            return (T) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 2045);
        }
        // A missing response or entity is treated the same as a failed read.
        if (response == null || response.getEntity() == null) {
            throw new IOException("Failed to get response's entity");
        }
        byte[] bytes = null;
        // A failed read leaves bytes null, and the next check turns that into an IOException with
        // a generic message.
        try {
            bytes = EntityUtils.toByteArray(response.getEntity());
        } catch (IOException ignored) {
        }
        // A zero-length body is rejected the same way as an unreadable one.
        if (bytes == null || bytes.length == 0) {
            throw new IOException("Failed to convert to bytes");
        }

        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{response, bytes}, this, patchRedirect, false, 2050)) {
            PatchProxy.accessDispatchVoid(new Object[]{response, bytes}, this, patchRedirect, false, 2050);
        } else {
            responseLength = bytes.length;
            if (response.getStatusLine() != null) {
                statusCode = response.getStatusLine().getStatusCode();
            }
        }

        // Decodes with the platform default charset, not a charset taken from the response
        // headers.
        String result = new String(bytes);
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 2046)) {
            return (T) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 2046);
        }

        // Example: {"data":{...}} returns the converted data, and {"data":..., "error":...} does
        // too, since data is checked first. {"error":{...}} throws ErrorResponseException. {} and
        // {"data":null} throw IOException, and a top-level array throws JsonParseException.
        JsonElement jsonElement = jsonParser.parse(result);
        if (!jsonElement.isJsonObject()) {
            throw new JsonParseException("Root is not JsonObject");
        }

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!jsonObject.has("data")) {
            if (jsonObject.has("error")) {
                JsonElement errorJson = jsonObject.get("error");
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{errorJson}, this, patchRedirect, false, 2048)) {
                    PatchProxy.accessDispatchVoid(new Object[]{errorJson}, this, patchRedirect, false, 2048);
                } else {
                    throw new ErrorResponseException(errorJson);
                }


            }
            // Reached when neither member exists, or after a patched error handler returns.
            throw new IOException("Fail to get data or error");
        }

        JsonElement dataJson = jsonObject.get("data");
        if (dataJson.isJsonNull()) {
            throw new IOException("data is null");
        }

        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dataJson}, this, patchRedirect, false, 2047)) {
            return (T) PatchProxy.accessDispatch(new Object[]{dataJson}, this, patchRedirect, false, 2047);
        } else {
            // Erasure leaves no T to read at run time, so the target type comes from the class's
            // generic declaration.
            Type type = resolveResponseType();
            return gson.fromJson(dataJson, type);
        }


    }

    // Walks up to the first parameterized superclass and takes its first type argument.
    private Type resolveResponseType() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2049)) {
            return (Type) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2049);
        } else {
            // Example: for class OrderRequest extends ParamsRequest<Order>, the first generic
            // superclass is already ParamsRequest<Order>, so Order is returned.
            Type type = getClass().getGenericSuperclass();
            while (type != null) {
                if (type instanceof ParameterizedType) {
                    break;
                }

                // Each non-parameterized step is a plain Class, so the walk climbs until it finds
                // a type argument or gets null above Object, which leads to the exception below.
                type = ((Class) type).getGenericSuperclass();
            }

            if (type == null) {
                throw new RuntimeException("Missing type parameter.");
            }

            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }

    }

    /**
     * Receives either the HTTP status or one of the negative error codes, and computes the time
     * elapsed since call stored requestStartTime.
     */
    private void reportResult(int code) {

        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(code)}, this, patchRedirect, false, 2052)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(code)}, this, patchRedirect, false, 2052);

        } else {
            long costTime = System.currentTimeMillis() - requestStartTime;
            CashierConfig provider = PayConfigHolder.getProvider();
        }
    }
}
