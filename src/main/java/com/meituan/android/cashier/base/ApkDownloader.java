/*
 * Downloads an APK from a URL on a background task, writes the response body to a new file whose
 * path is built from the cache directory, and reports the start, the saved path or a user-facing
 * failure message to a DownloadListener2. start() hands the context, the URL and the current
 * listener to a fresh ApkDownloadTask. That task's LoadTask lifecycle then calls onPrepare first,
 * computeResult in the background, and finally onSuccess or onError. Every method first offers its
 * call to PatchProxy when a changeQuickRedirect is installed, and runs its own body only
 * otherwise.
 */
package com.meituan.android.cashier.base;

import android.content.Context;

import com.meituan.android.pay.utils.StringHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ApkDownloader {
    /**
     * When non-null and PatchProxy reports support for a method's index, that call is dispatched
     * through PatchProxy instead of the method body; null leaves every body in effect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String url;
    /**
     * Package-private so the caller can assign it; it must be set before start(), which copies the
     * current value into the task, and a null value makes onPrepare throw.
     */
    DownloadListener2 listener;

    public ApkDownloader(Context paramContext, String paramString) {
        this.context = paramContext;
        this.url = paramString;
    }

    public final void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 618)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 618);
        } else {
            // Each call builds a new task, so every start() is a separate download that writes its
            // own file.
            new ApkDownloadTask(context, url, listener).execute(new Void[0]);
        }
    }

    private static final class ApkDownloadTask
            extends LoadTask<String>
            implements ResponseHandler<String> {
        private String url;
        private Context context;
        private DownloadListener2 listener;

        protected ApkDownloadTask(Context paramContext, String paramString, DownloadListener2 paramDownloadListener) {
            this.context = paramContext;
            this.url = paramString;
            this.listener = paramDownloadListener;
        }

        @Override
        public final boolean shouldRun() {
            return true;
        }

        @Override
        public final void onPrepare() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 613)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 613);
                return;
            }
            this.listener.onStart();
        }

        @Override
        public final void onSuccess(String path) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 612)) {
                PatchProxy.accessDispatchVoid(new Object[]{path}, this, changeQuickRedirect, false, 612);
                return;
            }
            this.listener.onDownloaded(path);
        }

        @Override
        public final void onError(Exception exception) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, 614)) {
                PatchProxy.accessDispatchVoid(new Object[]{exception}, this, changeQuickRedirect, false, 614);
                return;
            }
            // IOException covers network failures, ClientProtocolException and the missing-entity
            // case from saveResponse, and all of these get the network-interruption message; any
            // other exception gets the generic failure message.
            String msg = exception instanceof IOException ? "网络中断导致下载失败，请检查您的网络是否连接正常,并重新下载" : "下载失败，您可以用其他支付方式，或重新下载";
            this.listener.onFailed(msg);
        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final String computeResult() throws Exception {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 611)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 611);
            }
            // The client passes the response to handleResponse and returns its result, so the
            // value here is the saved file path; exceptions from the request or the save propagate
            // to LoadTask, which routes them to onError.
            return (String) new DefaultHttpClient().execute(new HttpGet(this.url), this);
        }

        @Override
        public final String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
            return this.saveResponse(response);
        }

        private String saveResponse(HttpResponse response) throws IOException {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 615)) {
                return (String) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 615);
            }
            // Without a body there is nothing to save; throwing IOException here makes onError
            // show the network message.
            if (null == response.getEntity())
                throw new IOException("Failed to get response's entity");
            String fileName;
            InputStream inputStream = null;
            FileOutputStream os = null;
            try {
                File saveDir = this.context.getCacheDir();
                // The millisecond timestamp gives each call a new name, so repeated downloads of
                // the same URL do not reuse one file.
                fileName = StringHelper.md5(this.url)
                        + System.currentTimeMillis() + ".apk";
                String savePath = saveDir.getAbsolutePath() + fileName;
                File file = new File(savePath);
                file.createNewFile();
                os = new FileOutputStream(file);
                inputStream = response.getEntity().getContent();
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((len = inputStream.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
                return savePath;
            } finally {
                // Runs on both success and failure; errors while closing are swallowed, so they
                // cannot replace the returned path or the copy's own exception.
                closeQuietly(os);
                closeQuietly(inputStream);
            }
        }

        private void closeQuietly(Closeable closeable) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{closeable}, this, changeQuickRedirect, false, 616)) {
                PatchProxy.accessDispatchVoid(new Object[]{closeable}, this, changeQuickRedirect, false, 616);
                return;
            }
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ex) {
                }
            }
        }

        /**
         * The nested class has its own hook, separate from ApkDownloader's, and the task's methods
         * check this one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface DownloadListener2 {
        public abstract void onStart();

        public abstract void onDownloaded(String apkPath);

        public abstract void onFailed(String msg);
    }
}
