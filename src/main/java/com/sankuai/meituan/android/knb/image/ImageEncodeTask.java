/*
 * Encodes a batch of local image files on a background thread and delivers an EncodeImageResult to
 * the callback on the main thread. For each existing file it reads the pixel bounds and scales the
 * reported width and height to fit the requested maximums. It then either embeds a subsampled,
 * optionally EXIF-rotated bitmap as a base64 JPEG data URL, or builds a local id for the file
 * carrying maxWidth, maxHeight and quality parameters. Those are the parameters ImageUploadTask
 * reads back from a local id before compressing and uploading.
 */
package com.sankuai.meituan.android.knb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.mtnb.media.encode.EncodeImageCallback;
import com.meituan.android.mtnb.media.encode.EncodeImageItem;
import com.meituan.android.mtnb.media.encode.EncodeImageList;
import com.meituan.android.mtnb.media.encode.EncodeImageOptions;
import com.meituan.android.mtnb.media.encode.EncodeImageResult;
import com.meituan.android.mtnb.util.LocalIdUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.ExifUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImageEncodeTask extends AsyncTask<Object, Object, Object> {
    public static ChangeQuickRedirect redirectPatch;
    /**
     * Called from onPostExecute only when processing produced a result.
     */
    private EncodeImageCallback callback;

    public ImageEncodeTask(EncodeImageCallback callback) {
        this.callback = callback;
    }

    /**
     * The arguments given to execute must arrive here as an ImageTaskParams array, or the cast
     * throws ClassCastException; only the first element is used.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        return this.processImages((ImageEncodeTask.ImageTaskParams[]) params);
    }

    /**
     * A null result, from empty params or missing files or options, means the callback is never
     * called.
     */
    @Override
    protected final void onPostExecute(Object result) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{result}, this, redirectPatch, false, 8706)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, redirectPatch, false, 8706);
        } else if (result != null) {
            this.callback.onResult((EncodeImageResult) result);
        }
    }

    private EncodeImageResult processImages(ImageTaskParams... imageTaskParams) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{imageTaskParams}, this, redirectPatch, false, 8705)) {
            return (EncodeImageResult) PatchProxy.accessDispatch(new Object[]{imageTaskParams}, this, redirectPatch, false, 8705);
        } else {
            EncodeImageResult result = null;
            if (imageTaskParams.length > 0 && imageTaskParams[0] != null) {
                List<File> inputFiles = imageTaskParams[0].files;
                EncodeImageOptions options = imageTaskParams[0].options;
                if (inputFiles != null && options != null) {
                    List<EncodeImageItem> fileList = new ArrayList<>();
                    Iterator<File> i = inputFiles.iterator();

                    while (i.hasNext()) {
                        File inputFile = i.next();
                        // Missing paths and directories are skipped without an entry, so the
                        // output list can be shorter than the input.
                        if (inputFile.exists() && inputFile.isFile()) {
                            BitmapFactory.Options originInfo = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight and returns no
                            // bitmap, so bitmap stays null unless the base64 branch decodes again.
                            originInfo.inJustDecodeBounds = true;
                            Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath(), originInfo);
                            int originWidth = originInfo.outWidth;
                            int originHeight = originInfo.outHeight;
                            // The larger of maxWidth and width, and of maxHeight and height,
                            // becomes the target; a value of 0 or less leaves that side unbounded.
                            int targetWidth = Math.max(options.maxWidth, options.width);
                            int targetHeight = Math.max(options.maxHeight, options.height);
                            if (targetHeight > 0 || targetWidth > 0) {
                                // A single factor keeps the aspect ratio, taken from the tighter
                                // bounded side; Double.MAX_VALUE takes an unbounded side out of
                                // the min. Example: 4000x3000 with target width 1000 and no height
                                // gives alpha 0.25 and reports 1000x750. A factor above 1 enlarges
                                // the reported size.
                                double alpha = Math.min(targetWidth <= 0 ? Double.MAX_VALUE : (double) targetWidth / originWidth, targetHeight <= 0 ? Double.MAX_VALUE : (double) targetHeight / originHeight);
                                originWidth = (int) ((double) originWidth * alpha);
                                originHeight = (int) ((double) originHeight * alpha);
                            }

                            if (TextUtils.equals("base64", options.outputType)) {
                                try {
                                    // computeSampleSize also clears inJustDecodeBounds, so this
                                    // second decode returns pixels. Any failure, including
                                    // OutOfMemoryError, is swallowed and leaves bitmap null.
                                    BitmapUtils.computeSampleSize(targetWidth, targetHeight, originInfo.outWidth, originInfo.outHeight, originInfo, inputFile);
                                    bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath(), originInfo);
                                } catch (Throwable ignored) {
                                }

                                if (options.fixOrientation) {
                                    Matrix matrix = BitmapUtils.readExifMatrix(inputFile);
                                    if (matrix != null && bitmap != null) {
                                        try {
                                            // Builds a rotated, filtered copy; if that runs out of
                                            // memory, the unrotated bitmap is kept.
                                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        } catch (OutOfMemoryError ignored) {
                                        }
                                    }
                                }
                            }

                            EncodeImageItem item = new EncodeImageItem();
                            // Reported dimensions are the scaled ones from above, not the size of
                            // the decoded, subsampled bitmap.
                            item.height = originHeight;
                            item.width = originWidth;
                            if (TextUtils.equals("base64", options.outputType)) {
                                // An undecodable image still gets an entry with an empty base64
                                // payload, and it skips the orientation field set below.
                                if (bitmap == null) {
                                    item.data = String.format("data:image/jpeg;base64,%s", "");
                                    fileList.add(item);
                                    continue;
                                }

                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                int quality;
                                // Quality outside 1 to 100 falls back to 100.
                                if (options.quality > 0 && options.quality <= 100) {
                                    quality = options.quality;
                                } else {
                                    quality = 100;
                                }

                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                                item.data = String.format("data:image/jpeg;base64,%s", Base64.encodeToString(baos.toByteArray(), 0));
                            } else {
                                // The file is not decoded here. Parameters are added only where
                                // scaling changed a side or a positive quality was given, for
                                // ImageUploadTask to apply later.
                                LocalIdUtils.Builder outFile = new LocalIdUtils.Builder(inputFile);
                                if (originHeight != originInfo.outHeight) {
                                    outFile.addParam("maxHeight", String.valueOf(originHeight));
                                }

                                if (originWidth != originInfo.outWidth) {
                                    outFile.addParam("maxWidth", String.valueOf(originWidth));
                                }

                                if (options.quality > 0) {
                                    outFile.addParam("quality", String.valueOf(options.quality));
                                }

                                item.data = outFile.build();
                            }

                            item.orientation = String.valueOf(ExifUtils.getRotation(inputFile.getPath()));
                            fileList.add(item);
                        }
                    }

                    EncodeImageList imageList = new EncodeImageList();
                    imageList.images = fileList;
                    result = new EncodeImageResult();
                    result.code = 0;
                    result.message = "ok";
                    result.data = imageList;
                }
            }

            return result;
        }
    }

    public static final class ImageTaskParams {
        public List<File> files;
        public EncodeImageOptions options;
    }
}
