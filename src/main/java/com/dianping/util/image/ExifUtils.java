/*
 * Turns an image file's EXIF orientation tag into a clockwise rotation in degrees, and gives 0
 * whenever the answer is unknown, including a null path or an unreadable file.
 */
package com.dianping.util.image;

import android.media.ExifInterface;

import java.io.IOException;

public final class ExifUtils {

    private ExifUtils() {
    }

    /** The clockwise rotation (0, 90, 180 or 270) that the EXIF orientation of the image file asks for. */
    public static int getRotationDegrees(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // A missing tag reads as ORIENTATION_NORMAL, which the switch maps to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also give 0, because only the three pure
                // rotations are mapped.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
