/*
 * Helpers for decoding local images. computeSampleSize fills a BitmapFactory.Options inSampleSize
 * in one of two ways: from the ratio of the original size to the requested maximum sides, or, when
 * no maximum is given or the image already fits, from the file length measured against the JVM's
 * free heap. readExifMatrix turns the EXIF orientation tag into a Matrix that callers pass to
 * Bitmap.createBitmap. Each method except sampleSizeForLevel first checks redirectPatch, and when
 * PatchProxy reports support it hands the call there and returns that result instead of running
 * the body.
 */
package com.sankuai.meituan.android.knb.image;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public final class BitmapUtils {
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Maps a file length in bytes to a level from 0 to 3 against free heap. More than twice the
     * length free gives 0, and less than the length free throws OutOfMemoryError. In between, the
     * level grows with the length: 1 up to 2 MiB, 2 up to 4 MiB, 3 above. Example: a 3 MiB file
     * with 5 MiB free is neither above 6 MiB nor below 3 MiB, so it gets level 2.
     */
    private static int sampleLevelForSize(long size) throws OutOfMemoryError {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{size}, null, redirectPatch, true, 8710)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{size}, null, redirectPatch, true, 8710)).intValue();
        }

        long availMemSize = calcAvailableMemory();
        int sampleLevel = 0;
        if (availMemSize > 2 * size) {
            return sampleLevel;
        } else if (availMemSize < size) {
            throw new OutOfMemoryError("free memory is low than the file");
        } else {
            if (size <= 2_097_152) {
                sampleLevel = 1;
            } else if (size <= 4_194_304) {
                sampleLevel = 2;
            } else if (size <= 6_291_456) {
                sampleLevel = 3;
            } else {
                sampleLevel = 3;
            }

            return sampleLevel;
        }
    }

    /**
     * Levels 1, 2 and 3 map to inSampleSize 4, 8 and 16; 0 or any other value maps to 1, meaning
     * full resolution.
     */
    private static int sampleSizeForLevel(int level) {
        switch (level) {
            case 1:
                return 4;
            case 2:
                return 8;
            case 3:
                return 16;
            default:
                return 1;
        }
    }

    /**
     * Callers fill opts.outWidth and opts.outHeight with a bounds-only decode first and pass them
     * as originWidth and originHeight. A maximum of 0 leaves that side unbounded. Clearing
     * inJustDecodeBounds at the end makes the next decode with opts return pixels.
     */
    public static void computeSampleSize(
            int maxWidth,
            int maxHeight,
            int originWidth,
            int originHeight,
            BitmapFactory.Options opts,
            File file) throws NullPointerException, OutOfMemoryError {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{maxWidth, maxHeight, originWidth, originHeight, opts, file}, null, redirectPatch, true, 8712)) {
            PatchProxy.accessDispatchVoid(new Object[]{maxWidth, maxHeight, originWidth, originHeight, opts, file}, null, redirectPatch, true, 8712);
            return;
        }

        // True when the image exceeds either bound; with both bounds 0, any image of positive size
        // counts as exceeding.
        boolean allLimitedSizeLessThanBounds = originWidth > maxWidth || originHeight > maxHeight;
        int sampleSize = 0;
        if (allLimitedSizeLessThanBounds) {
            // Takes the floor of original over maximum, using the smaller ratio when both sides
            // are bounded. Example: 4000x3000 with a maximum of 1000x0 gives floor(4000/1000)=4.
            // For 100x400 with a maximum of 200x200, the result is min(0, 2)=0, which
            // BitmapFactory treats as 1.
            if (maxWidth != 0 || maxHeight != 0) {
                if (maxWidth == 0) {
                    sampleSize = (int) Math.floor((float) originHeight / maxHeight);
                } else if (maxHeight == 0) {
                    sampleSize = (int) Math.floor((float) originWidth / maxWidth);
                } else {
                    int widthRatio = (int) Math.floor((float) originWidth / maxWidth);
                    int heightRatio = (int) Math.floor((float) originHeight / maxHeight);
                    sampleSize = Math.min(widthRatio, heightRatio);
                }
            } else {
                // With no bound at all, sampleOptionsForLevel writes the memory-based size into
                // opts and it is read back below.
                if (file == null) {
                    throw new NullPointerException("file is null");
                }

                try {
                    long fileSize = file.length();
                    int sampleLevel = sampleLevelForSize(fileSize);
                    sampleOptionsForLevel(opts, sampleLevel);
                } catch (OutOfMemoryError e) {
                    throw new OutOfMemoryError(e.getMessage());
                }
                sampleSize = opts.inSampleSize;
            }

            opts.inSampleSize = sampleSize;
        } else {
            // The image already fits, but it is still subsampled when free heap is under twice the
            // file length. A null file or too little memory resets inSampleSize to 1 before the
            // error is rethrown.
            try {
                long fileSize = file.length();
                int sampleLevel = sampleLevelForSize(fileSize);
                opts.inSampleSize = sampleSizeForLevel(sampleLevel);
            } catch (OutOfMemoryError e) {
                opts.inSampleSize = 1;
                throw new OutOfMemoryError(e.getMessage());
            } catch (NullPointerException e) {
                opts.inSampleSize = 1;
                throw new NullPointerException(e.getMessage());
            }
        }

        opts.inJustDecodeBounds = false;
    }

    private static BitmapFactory.Options sampleOptionsForLevel(BitmapFactory.Options opts, int level) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{opts, level}, null, redirectPatch, true, 8711)) {
            return (BitmapFactory.Options) PatchProxy.accessDispatch(new Object[]{opts, level}, null, redirectPatch, true, 8711);
        } else {
            if (opts == null) {
                opts = new BitmapFactory.Options();
            }

            opts.inSampleSize = sampleSizeForLevel(level);
            return opts;
        }
    }

    /**
     * Runtime.freeMemory counts only the unused part of the heap already allocated, not room the
     * heap could still grow into.
     */
    private static long calcAvailableMemory() {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[0], null, redirectPatch, true, 8714)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, redirectPatch, true, 8714)).longValue();
        } else {
            Runtime runtime = Runtime.getRuntime();
            return runtime.freeMemory();
        }
    }

    /**
     * Returns an identity matrix when file is null or the EXIF data cannot be read. Returns null
     * when the tag is absent, 1, or outside 2 to 8, and ImageEncodeTask treats null as no
     * transform.
     */
    public static Matrix readExifMatrix(File file) {
        if (redirectPatch != null && PatchProxy.isSupport(new Object[]{file}, null, redirectPatch, true, 8713)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[]{file}, null, redirectPatch, true, 8713);
        } else {
            Matrix ret = new Matrix();
            if (file != null) {
                try {
                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                    int orientation = exifInterface.getAttributeInt("Orientation", 0);

                    // Values 2 and 4 mirror horizontally and vertically, and 3, 6 and 8 rotate by
                    // 180, 90 and 270 degrees. Values 5 and 7 combine a rotation with a vertical
                    // mirror; preScale places the mirror before the rotation already set.
                    switch (orientation) {
                        case 2:
                            ret.preScale(-1.0F, 1.0F);
                            break;
                        case 3:
                            ret.postRotate(180.0F);
                            break;
                        case 4:
                            ret.preScale(1.0F, -1.0F);
                            break;
                        case 5:
                            ret.postRotate(90.0F);
                            ret.preScale(1.0F, -1.0F);
                            break;
                        case 6:
                            ret.postRotate(90.0F);
                            break;
                        case 7:
                            ret.postRotate(-90.0F);
                            ret.preScale(1.0F, -1.0F);
                            break;
                        case 8:
                            ret.postRotate(270.0F);
                            break;
                        default:
                            ret = null;
                    }
                } catch (IOException ignored) {
                }
            }

            return ret;
        }
    }
}
