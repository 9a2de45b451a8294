/*
 * Stores a bitmap either as a JPEG file under the public Pictures directory or as an inline base64
 * data URL. It records the outcome in the caller's SaveImageResult and reports it to the callback.
 * After the callback, a result holding a file local id has its absolute path passed to
 * NetworkUtils2.handleSavedImage, together with the application context kept at construction.
 */
package com.sankuai.meituan.android.knb.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import com.meituan.android.mtnb.media.save.SaveImageCallback;
import com.meituan.android.mtnb.media.save.SaveImageData;
import com.meituan.android.mtnb.media.save.SaveImageResult;
import com.meituan.android.mtnb.util.LocalIdUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.NetworkUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageSaver {
    public static ChangeQuickRedirect redirectPatch;
    private Context appContext;

    public ImageSaver(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Code 0 means success and 1 means failure. The same saveResult object is filled and handed to
     * the callback, and a null callback only skips that notification.
     */
    public void saveImage(Bitmap bitmap, int type, SaveImageCallback callback, SaveImageResult saveResult) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{bitmap, type, callback, saveResult}, this, redirectPatch, false, 8709)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap, type, callback, saveResult}, this, redirectPatch, false, 8709);
            return;
        }

        if (bitmap == null) {
            saveResult.code = 1;
            saveResult.message = "bitmap is null from server";
        } else {
            saveResult.code = 0;
            saveResult.message = "OK";
            SaveImageData saveData = new SaveImageData();

            try {
                // Type 1 writes a file; any other value produces a base64 data URL, both at JPEG
                // quality 90.
                if (type == 1) {
                    File picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meituan");
                    boolean isDirValid = picturesDirectory.exists() || picturesDirectory.mkdirs();
                    if (isDirValid) {
                        // The name is the current time to the second, so two saves in the same
                        // second target one file and the older file is deleted first. If it cannot
                        // be deleted, nothing is written and content stays unset while code
                        // remains 0.
                        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
                        File file = new File(picturesDirectory.getPath() + File.separator + timeStamp + ".jpg");
                        if (!file.exists() || file.delete()) {
                            FileOutputStream fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.flush();
                            fos.close();
                            saveData.content = (new LocalIdUtils.Builder(file)).build();
                        }
                    } else {
                        saveResult.code = 1;
                        saveResult.message = "Directory invalid";
                    }
                } else {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                    saveData.content = String.format("data:image/jpeg;base64,%s", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                }
                // This also runs when the directory was invalid, so data is then set with null
                // content.
                saveResult.data = saveData;
            } catch (Exception e) {
                saveResult.code = 1;
                saveResult.message = "Download error: " + e.getMessage();
            }
        }

        if (callback != null) {
            callback.onResult(saveResult);
        }

        if (this.appContext != null && saveResult.data != null && LocalIdUtils.isLocalId(saveResult.data.content)) {
            NetworkUtils2.handleSavedImage(LocalIdUtils.getFile(saveResult.data.content).getAbsolutePath(), this.appContext);
        }
    }
}
