/*
 * Handles a proxy send request by parsing the request payload as JSON into SendRequest and
 * answering at once, while the HTTP call runs on a background task. An empty or unparsable payload
 * gives code 11 and "data null". Otherwise the reply is code 12 and "is sending", and a Runnable
 * on ServiceRegistry2.TaskExecutor builds a SendApiClient for the given URL and enqueues the call.
 * The call's callback passes a fresh JsResponse to fillResponse with a SendResult: code 0 with the
 * body on success, or code 1 with an error message.
 */
package com.meituan.android.mtnb.basicBusiness.proxy;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ServiceRegistry2;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.android.mtnb.basicBusiness.proxy.service.SendApiClient;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;

/**
 * 网络代理处理接口
 */
public class SendProxyHandler extends WebJsHandler {

    @Override
    protected final Object buildData(final JsResponse response) {

        SendRequest data = null;
        // Gson errors are swallowed, so malformed JSON ends with data still null and takes the
        // same code-11 path as an empty payload.
        try {
            Gson gson = new Gson();
            data = gson.fromJson(request.payload, SendRequest.class);
        } catch (Exception e) {
        }
        if (data == null) {
            response.code = 11;
            return "data null";
        } else {
            response.code = 12;
            // A final local lets the anonymous Runnable capture the parsed request; inside the
            // task it shadows the inherited request field.
            final SendRequest request = data;
            ServiceRegistry2.TaskExecutor.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if (request != null) {
                        // A new JsResponse carries the later result, because the original response
                        // has already been answered with code 12; its handlerId is taken from the
                        // parsed payload field.
                        final JsResponse callbackResponse = new JsResponse();
                        //回调 handerId
                        callbackResponse.handlerId = request.payload;
                        Call<String> call = null;
                        SendApiClient client = new SendApiClient(request.url);
                        // Only a method equal to "post", ignoring case, sends requestBody; "GET",
                        // null or any other method sends an empty string through the same send
                        // call.
                        if ("post".equalsIgnoreCase(request.method)) {
                            call = client.send(request.requestBody);
                        } else {
                            // Other methods send an empty body
                            call = client.send("");
                        }

                        // This SendResult is filled only on success; each failure path builds its
                        // own.
                        final SendResult sendResult = new SendResult();
                        call.enqueue(new Callback<String>() {

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                // A null response and a non-successful status both report code 1.
                                if (response != null && response.isSuccessful()) {
                                    sendResult.code = 0;
                                    sendResult.message = "ok";
                                    sendResult.body = response.body();
                                    fillResponse(callbackResponse, sendResult);
                                } else {
                                    SendResult result = new SendResult();
                                    result.code = 1;
                                    result.message = "http execute error: " +
                                            " data null";
                                    fillResponse(callbackResponse, result);
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable throwable) {
                                SendResult result = new SendResult();
                                result.code = 1;
                                // getMessage can be null, and string concatenation then appends
                                // the text "null".
                                result.message = "http execute error: " +
                                        throwable.getMessage();
                                fillResponse(callbackResponse, result);
                            }
                        });

                    }
                }
            });
            return "is sending";
        }
    }

    /**
     * Gson target for the payload, filled from the JSON keys requestBody, url, method and payload
     * by field name.
     */
    public static class SendRequest {

        String requestBody;
        String url;
        String method;
        String payload;


    }

    /**
     * Result given to fillResponse: code 0 with the HTTP body on success, or code 1 with a message
     * on any failure.
     */
    public static final class SendResult {

        int code;

        String message;

        String body;

    }

}
