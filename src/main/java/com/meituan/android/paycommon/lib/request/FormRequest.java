/*
 * Turns a map of string parameters into a UTF-8 form-encoded POST sent to a URL that the subclass
 * supplies. createRequest first runs fillParams so subclasses can populate params. buildRequest
 * then copies every entry into name/value pairs and attaches them as the body. params lives as
 * long as the object, so entries put during one call stay for the next unless replaced.
 */
package com.meituan.android.paycommon.lib.request;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public abstract class FormRequest<T> extends BaseJsonRequest<T> {
    public static ChangeQuickRedirect patchRedirect4;
    /**
     * Keys are unique, so a later put for the same name replaces the earlier value. HashMap order
     * means form fields go out in no fixed order.
     */
    public HashMap<String, String> params = new HashMap<>();

    public abstract String getUrl();

    /**
     * Final, so every subclass goes through fill-then-build. fillParams must run before
     * buildRequest, or newly added parameters would be missing from the body.
     */
    @Override
    public final HttpUriRequest createRequest() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 2038)) {
            return (HttpUriRequest) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, 2038);
        } else {
            HttpUriRequest request;
            fillParams();
            request = buildRequest();

            return request;
        }

    }

    //子类实现具体fillParams
    public void fillParams() {

    }

    private HttpUriRequest buildRequest() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 2039)) {
            return (HttpUriRequest) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, 2039);
        } else {
            HttpUriRequest request;
            // Query parameters already in the URL, such as ParamsRequest's token, stay in the POST
            // URL, while params go only into the body.
            Uri uri = Uri.parse(getUrl());
            Uri.Builder builder = uri.buildUpon();
            String url = builder.toString();
            List<BasicNameValuePair> formList = new ArrayList<>();
            addParams(formList, params);

            UrlEncodedFormEntity entity = null;
            try {
                // Names and values are form-encoded as UTF-8; for example, the value "a b" is
                // written as a+b in the body.
                entity = new UrlEncodedFormEntity(formList, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(entity);
            request = httpPost;


            return request;
        }

    }

    private void addParams(List<BasicNameValuePair> pairList, Map<String, String> map) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{pairList, map}, this, patchRedirect4, false, 2040)) {
            PatchProxy.accessDispatchVoid(new Object[]{pairList, map}, this, patchRedirect4, false, 2040);

        } else {
            // Each map entry becomes one pair, and a null value is copied as a pair with a null
            // value.
            Set<String> keys = map.keySet();
            for (String key : keys) {
                pairList.add(new BasicNameValuePair(key, map.get(key)));
            }
        }

    }
}
