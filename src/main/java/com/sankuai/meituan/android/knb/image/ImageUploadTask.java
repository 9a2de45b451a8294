/*
 * Uploads a batch of images named by local ids on a background thread and delivers an
 * UploadImageResult to the listener on the main thread. Each id is resolved to a file and decoded
 * with a sample size from BitmapUtils. The image is then scaled per the maxWidth, maxHeight and
 * quality parameters that ImageEncodeTask puts into local ids, compressed to JPEG, and posted as a
 * multipart part through the upload method of the Retrofit service. The first invalid id, missing
 * file or failed request stops the batch and returns an error without the entries already
 * collected, though earlier images were already sent.
 */
package com.sankuai.meituan.android.knb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.android.mtnb.media.UploadImageParser.UploadImageFile;
import com.meituan.android.mtnb.media.UploadImageParser.UploadImageFileList;
import com.meituan.android.mtnb.media.UploadImageParser.UploadImageListener;
import com.meituan.android.mtnb.media.UploadImageParser.UploadImageParams;
import com.meituan.android.mtnb.media.UploadImageParser.UploadImageResult;
import com.meituan.android.mtnb.util.LocalIdUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 图片批量上传异步任务
 */
public final class ImageUploadTask extends AsyncTask<Object, Object, Object> {
    public static ChangeQuickRedirect redirectPatch;
    private UploadImageListener callback;
    private BridgeImageRetrofitService service;
    /**
     * Sent as the token header; an empty or null value fails the whole batch before any file is
     * read.
     */
    private String token;

    public ImageUploadTask(String token, BridgeImageRetrofitService service, UploadImageListener callback) {
        this.token = token;
        this.callback = callback;
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.uploadImages((UploadImageParams[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{result}, this, redirectPatch, false, 8704)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, redirectPatch, false, 8704);
        } else {
            if (this.callback != null) {
                this.callback.onResult((UploadImageResult) result);
            }

        }
    }

    private UploadImageResult uploadImages(UploadImageParams... params) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{params}, this, redirectPatch, false, 8703)) {
            return (UploadImageResult) PatchProxy.accessDispatch(new Object[]{params}, this, redirectPatch, false, 8703);
        } else {
            UploadImageResult result = new UploadImageResult();
            // Null params, a null first element or null filePaths give code 1 with "Null input".
            if (params != null && params[0] != null && params[0].filePaths != null) {
                if (TextUtils.isEmpty(this.token)) {
                    result.code = 1;
                    result.message = "Invalid Token";
                    return result;
                }

                UploadImageFileList resultImageFileList = new UploadImageFileList();

                for (String localId : params[0].filePaths) {
                    if (!LocalIdUtils.isLocalId(localId)) {
                        result.code = 1;
                        result.message = "Invalid localId: [" + localId + "]";
                        return result;
                    }

                    File file = LocalIdUtils.getFile(localId);
                    if (!file.exists() || !file.isFile()) {
                        result.code = 1;
                        result.message = "LocalId file: [" + localId + "] doesn\'t exist on storage";
                        return result;
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // A bounds-only decode fills outWidth and outHeight; bitmap stays null until
                    // the decode after computeSampleSize.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int originHeight = options.outHeight;
                    int originWidth = options.outWidth;
                    Map<String, String> compressMap = LocalIdUtils.getParams(localId);
                    int maxHeight = 0;
                    int maxWidth = 0;

                    // Both values are parsed in one try. A bad maxWidth leaves an already parsed
                    // maxHeight in place, while a bad maxHeight leaves maxWidth at 0 too.
                    try {
                        if (compressMap.containsKey("maxHeight")) {
                            maxHeight = Integer.valueOf(compressMap.get("maxHeight"));
                        }

                        if (compressMap.containsKey("maxWidth")) {
                            maxWidth = Integer.valueOf(compressMap.get("maxWidth"));
                        }
                    } catch (Exception ignored) {
                    }

                    if (maxHeight > 0 || maxWidth > 0) {
                        // This is the same aspect-preserving factor as in ImageEncodeTask, used
                        // only for the width and height reported back. Example: 4000x3000 with
                        // maxWidth 1000 reports 1000x750. computeSampleSize picks
                        // floor(4000/1000)=4, so the uploaded image is also 1000x750.
                        double e = Math.min(maxWidth <= 0 ? Double.MAX_VALUE : (double) maxWidth / originWidth, maxHeight <= 0 ? Double.MAX_VALUE : (double) maxHeight / originHeight);
                        originWidth = (int) ((double) originWidth * e);
                        originHeight = (int) ((double) originHeight * e);
                    }

                    options.inJustDecodeBounds = false;

                    try {
                        BitmapUtils.computeSampleSize(maxWidth, maxHeight, options.outWidth, options.outHeight, options, file);
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    } catch (Throwable ignored) {
                    }

                    // Sampling and decoding errors were swallowed above. An undecodable image is
                    // still listed, with a marker text in the mimeType field and no upload made.
                    if (bitmap == null) {
                        if (resultImageFileList.files == null) {
                            resultImageFileList.files = new ArrayList<>();
                        }

                        UploadImageFile nullImageFile = new UploadImageFile();
                        nullImageFile.path = localId;
                        nullImageFile.mimeType = "bitmap is null.";
                        nullImageFile.height = originHeight;
                        nullImageFile.width = originWidth;
                        resultImageFileList.files.add(nullImageFile);
                    } else {
                        // A missing, unparsable or non-positive quality ends up as 100.
                        int quality = 0;
                        try {
                            if (compressMap.containsKey("quality")) {
                                quality = Integer.valueOf(compressMap.get("quality"));
                            }
                        } catch (Exception e) {
                            quality = 0;
                        }

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        if (quality <= 0) {
                            quality = 100;
                        }

                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        RequestBody requestFile = RequestBodyBuilder.build(baos.toByteArray(), "image/jpeg");
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                        try {
                            // A synchronous request on this background thread; the response data
                            // string is stored in the mimeType field. A null body adds no entry,
                            // so that image drops out of the list.
                            Call<ImageUploadResponse> call = this.service.upload("shaitu", this.token, "your-client-id", part);
                            ImageUploadResponse serializedResult = call.execute().body();
                            if (serializedResult != null) {
                                if (resultImageFileList.files == null) {
                                    resultImageFileList.files = new ArrayList<>();
                                }

                                UploadImageFile imageFile = new UploadImageFile();
                                imageFile.path = localId;
                                imageFile.mimeType = serializedResult.data;
                                imageFile.height = originHeight;
                                imageFile.width = originWidth;
                                resultImageFileList.files.add(imageFile);
                            }
                        } catch (Exception e) {
                            result.code = 1;
                            result.message = "Error: [" + e.getMessage() + "] When upload localId:" + localId;
                            return result;
                        }
                    }
                }

                // files stays null when no entry was added, since the list is created on first
                // use.
                result.code = 0;
                result.message = "Ok";
                result.data = resultImageFileList;
            } else {
                result.code = 1;
                result.message = "Null input";
            }

            return result;
        }
    }
}
