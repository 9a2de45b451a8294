/*
 * Holds the comment block's view-model data: the comment result it renders and the requestId
 * handed to the see-all listener.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelCommentResult;

public final class HotelCommentState extends RipperViewModel {
    public HotelCommentResult commentResult;
    public long requestId;
}
