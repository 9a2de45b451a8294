/*
 * Downloads a file from a URL the caller supplies, saves it, and unpacks it beside the saved copy,
 * returning true when a file was saved. call builds the HTTP request through the parent's
 * createRequest and runs it on a new DefaultHttpClient with this object as the response handler,
 * so handleResponse receives the response. getBaseUrl hands back the stored url and getPath
 * returns null for the parent to build from.
 */
package com.meituan.android.pay.model.request;

import android.content.Context;

import com.meituan.android.pay.utils.FileUtils;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public final class CameraDataDownloadRequest extends ParamsRequest<Boolean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private String url;

    public CameraDataDownloadRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final String getPath() {
        return null;
    }

    @Override
    public final String getBaseUrl() {
        return url;
    }

    @Override
    public final Boolean handleResponse(HttpResponse response) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response},
                this, changeQuickRedirect, false, 4533)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{response},
                    this, changeQuickRedirect, false, 4533);
        }
        HttpEntity httpEntity = response.getEntity();
        InputStream inputStream = httpEntity.getContent();
        // saveStreamToFile yields the saved path; when it gives null, nothing is unzipped and
        // false is returned.
        String outFile = FileUtils.saveStreamToFile(context, inputStream);
        if (outFile != null) {
            String outPath = new File(outFile).getParent();
            // The unzip target is com.camera.data1 in the saved file's directory, e.g. a file
            // saved as /a/b/x.zip is unpacked to /a/b/com.camera.data1.
            String outName = outPath + "/com.camera.data1";
            FileUtils.unzip(outFile, outName);
            return true;
        }
        return false;
    }

    @Override
    public final Boolean call() throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{},
                this, changeQuickRedirect, false, 4534)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, false, 4534);
        }
        HttpUriRequest httpUriRequest = createRequest();
        // A fresh client is made per call and this request is passed as its ResponseHandler, so
        // execute returns handleResponse's Boolean.
        DefaultHttpClient internalClient = new DefaultHttpClient();
        return internalClient.execute(httpUriRequest, this);
    }
}
