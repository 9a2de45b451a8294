/*
 * Carries the list of encoded images inside an encode result.
 */
package com.meituan.android.mtnb.media.encode;

import java.util.List;

public class EncodeImageList {
    public List<EncodeImageItem> images;
}
