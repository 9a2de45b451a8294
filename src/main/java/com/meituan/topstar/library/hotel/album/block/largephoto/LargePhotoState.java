/*
 * Holds the album loaded for the gallery and the index of the picture to open it at.
 */
package com.meituan.topstar.library.hotel.album.block.largephoto;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;

public final class LargePhotoState extends RipperViewModel {
    public HotelAlbumResult albumResult;
    public int index;
}
