/*
 * Follows a share call from an H5 hotel page through the bridge. The intent the call starts must
 * resolve to ShareEmptyActivity, and the sheet is built from that intent. The first channel is
 * picked, and a result with extra_call_back 2 is fed back. The page must then receive a fail
 * answer under callback id 5.
 */
package com.meituan.topstar.library.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.GridView;

import com.sankuai.android.share.ShareResources;
import com.sankuai.android.share.WeiboShareActivity;
import com.sankuai.android.share.bean.ShareMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page's share call opens the share sheet (ShareEmptyActivity through its manifest route) with the
 * channels this phone can use, and the outcome goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareEmptyActivityTest {

    @Test
    public void pageShareOpensTheSheetAndACancelledShareAnswersThePage() throws Exception {
        H5StandInServer server = H5StandInServer.start();
        WebView page = TopStarTitansActivityTest.openHotelPage(server);
        // The server is needed only while the page opens, and the bridge calls that follow work
        // without it.
        server.stop();
        Application app = RuntimeEnvironment.getApplication();

        // The args give a title, text, link and an empty image. "5" is the callback id that the
        // answer has to carry.
        TopStarTitansActivityTest.call(page, "share",
                "{\"title\":\"Hotel 7\",\"content\":\"A quiet hotel\",\"url\":\"http://h5.hotel.example/h/7\",\"image\":\"\"}", "5");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ShareEmptyActivity.class.getName(), route.activityInfo.name);

        ShareEmptyActivity sheet = Robolectric.buildActivity(ShareEmptyActivity.class, intent).setup().get();
        GridView grid = (GridView) sheet.findViewById(ShareResources.ShareViewIds.share_grid);
        // neither WeChat nor QQ is installed: Sina Weibo and More are offered
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, ((ShareMedia) grid.getAdapter().getItem(0)).type);
        assertEquals(1024, ((ShareMedia) grid.getAdapter().getItem(1)).type);

        // Position 0 starts WeiboShareActivity for a result, which the shadow records instead of
        // launching.
        grid.performItemClick(grid, 0, 0);
        Intent weibo = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        // The result is delivered by hand, and its extra_call_back value of 2 is what leads to the
        // share-cancel answer checked below.
        shadowOf(sheet).receiveResult(weibo, Activity.RESULT_OK, new Intent().putExtra("extra_call_back", 2));

        assertTrue(sheet.isFinishing());
        // The answer reaches the page as a loaded URL, so the last loaded URL holds the callback
        // text.
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.contains("DPApp.callback('5',") && answer.contains("\"errMsg\":\"share cancel\"")
                && answer.contains("\"status\":\"fail\""));
    }
}
