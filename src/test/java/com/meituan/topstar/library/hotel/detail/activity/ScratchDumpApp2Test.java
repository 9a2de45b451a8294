package com.meituan.topstar.library.hotel.detail.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.topstar.library.hotel.Screens;
import com.meituan.topstar.library.hotel.album.activity.HotelAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchDumpApp2Test {
    @Test
    public void dump() throws Exception {
        Activity a = Screens.open("hotelapp://hotelapp.example/hotelapp/album/thumbnail?hotelid=1", HotelAlbumActivity.class);
        long end = System.currentTimeMillis() + 8000;
        Screens.waitUntil(a, () -> System.currentTimeMillis() > end);
        dump(a.getWindow().getDecorView(), "");
    }

    static void dump(View v, String indent) {
        String id = (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() != 0 ? " [hidden]" : "") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.hasOnClickListeners() ? " CLICK" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + " ");
            }
        }
    }
}
