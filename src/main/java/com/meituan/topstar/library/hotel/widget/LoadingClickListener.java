/*
 * Chains two click handlers so that a tap on a loading video reaches the media view first and then
 * an optional follow-up listener.
 */
package com.meituan.topstar.library.hotel.widget;

import android.view.View;

/**
 * A tap on a video that is still loading: handled like a tap on the media view itself, then handed
 * to the next listener when one is given.
 */
public final class LoadingClickListener implements View.OnClickListener {
    private final HotelMediaView mediaView;
    private final View.OnClickListener next;

    public LoadingClickListener(HotelMediaView mediaView, View.OnClickListener next) {
        this.mediaView = mediaView;
        this.next = next;
    }

    @Override
    public void onClick(View v) {
        // Passes the media view's own videoView rather than v, so the media view reacts exactly as
        // if its video had been tapped; this always runs before next.
        mediaView.onClick(mediaView.videoView);
        // next is optional; a null next just skips the hand-off.
        if (next != null) {
            next.onClick(v);
        }
    }
}
