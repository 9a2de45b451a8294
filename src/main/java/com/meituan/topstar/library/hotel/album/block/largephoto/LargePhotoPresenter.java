/*
 * Feeds the large photo view from Intents published on the presenter's model. After binding, each
 * Intent seen under PAGE_ALBUM_UPDATE sets the view model's start position and album result, then
 * marks the model changed. The extras it reads are the ones HotelAlbumContentBlock2 puts on the
 * intent it sends when a photo is tapped.
 */
package com.meituan.topstar.library.hotel.album.block.largephoto;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;

public final class LargePhotoPresenter extends RipperPresenter<LargePhotoState> {
    /**
     * Patch hook for bindBlock; while it is null, the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect62;

    public LargePhotoPresenter(Context context, LargePhotoBlock2 view) {
        super(context, view);
    }

    @Override
    public final void bindBlock(Component block) {
        if (changeQuickRedirect62 != null && PatchProxy.isSupport(new Object[]{block}, this, changeQuickRedirect62, false, 11987)) {
            PatchProxy.accessDispatchVoid(new Object[]{block}, this, changeQuickRedirect62, false, 11987);
            return;
        }
        // The superclass binds first; the subscription below then goes on the model that
        // getModel() returns.
        super.bindBlock(block);
        // Each bindBlock call adds a new subscription, and the patch guard above skips both the
        // binding and the subscribing.
        getModel().observe("PAGE_ALBUM_UPDATE", Intent.class).subscribe(new rx.functions.Action1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.functions.Action1
            public final void call(Object obj) {
                Intent intent = (Intent) obj;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 11991)) {
                    PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 11991);
                    return;
                }
                // A missing position extra defaults to 0, the first photo.
                LargePhotoPresenter.this.view.getViewModel().index = intent.getIntExtra("currentposition", 0);
                // Read back as Serializable; a missing extra leaves albumResult null.
                LargePhotoPresenter.this.view.getViewModel().albumResult = (HotelAlbumResult) intent.getSerializableExtra("photos");
                // The flag 16777216 is set last, after both fields are in place.
                // HotelAlbumContentBlock2.onUpdate reacts to the same value.
                LargePhotoPresenter.this.view.getViewModel().setChangedFlag(16777216);
            }
        });
    }
}
