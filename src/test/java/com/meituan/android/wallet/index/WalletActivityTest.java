/*
 * Opens the wallet home through its deep link with the WalletTestSupport helpers and checks what
 * it shows from the pay server's answer. It also checks where the banner and the settings row
 * lead. Each test starts from emptyWallet(), then opens the home with open() and polls with
 * waitUntil() until the asynchronous loads have been applied. The second test replaces the
 * banner's pages by passing BannerCallbacks.showBanner three items that Gson parses from JSON. One
 * of those items points at a picture the server does not have.
 */
package com.meituan.android.wallet.index;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cashier.base.view.BannerView;

import com.meituan.android.library.R;
import com.meituan.android.wallet.WalletTestSupport;
import com.meituan.android.wallet.index.bean.BannerItem;
import com.meituan.android.wallet.utils.BannerCallbacks;
import com.meituan.android.wallet.paymanager.MeituanPayManagerActivity;
import com.sankuai.topstar.app.StandIns;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** The wallet home loads assets, services and a banner from the server, caches them for the user, and settings open the pay manager. */
    @Test
    public void homeShowsServerAssetsAndOpensPayManager() {
        WalletTestSupport.emptyWallet();
        // One card bound and a pay password set before the home opens; the card count shown is
        // checked below as 1.
        StandIns.pay().bindCard("6222020000001234");
        StandIns.pay().setPayPassword("123456");
        WalletActivity home = open("meituanpayment://wallet/home", WalletActivity.class);
        GridView services = (GridView) home.findViewById(R.id.wallet_service_gridview);
        // Five services in the grid means the server's answer has been applied, so the header and
        // card checks after this line see loaded data.
        waitUntil(() -> services.getAdapter() != null && services.getAdapter().getCount() == 5);
        assertEquals("Wallet user", text(home, R.id.wallet__header_name));
        // The expected text is built from the app's own format string with the count 1, so the
        // check does not depend on the wording.
        assertEquals(home.getString(R.string.wallet__text_bankcard_number, 1), text(home, R.id.wallet__home_bankcard_number));
        assertEquals("Pay settings", ((com.meituan.android.wallet.index.view.WalletHomeItemView)
                home.findViewById(R.id.wallet_password_container)).getTitleTextView().getText().toString());

        // the banner shows the server's picture and opens its link
        BannerView<?> banner = (BannerView<?>) home.findViewById(R.id.wallet_banner);
        // The banner's first child holds the pages, and the wait lasts until at least one page
        // view exists.
        waitUntil(() -> banner.getChildCount() > 0 && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The first page's click starts an activity whose data is the banner's voucher link.
        assertEquals("meituanpayment://wallet/voucher", shadowOf(home).getNextStartedActivity().getDataString());

        // the answer is cached for this user: a new home shows it before its own request returns
        WalletActivity again = open("meituanpayment://wallet/home", WalletActivity.class);
        // There is no wait here, so the name must already be on screen from the cached answer when
        // the second home opens.
        assertEquals("Wallet user", text(again, R.id.wallet__header_name));

        home.findViewById(R.id.wallet_password_container).performClick();
        // The click is made on the first home, and follow is passed the pay manager's activity
        // class.
        follow(home, MeituanPayManagerActivity.class);
    }

    /** A banner whose picture fails to load is not shown, and a later banner still opens its own link. */
    @Test
    public void aBannerAfterOneWithoutItsPictureOpensItsOwnLink() {
        WalletTestSupport.emptyWallet();
        WalletActivity home = open("meituanpayment://wallet/home", WalletActivity.class);
        BannerView<BannerItem> banner = (BannerView<BannerItem>) home.findViewById(R.id.wallet_banner);
        // The server's own banner is waited for first, so that its load is done before the views
        // are removed and the test's list is shown.
        waitUntil(() -> banner.getChildCount() > 0 && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);

        String server = StandIns.pay().baseUrl();
        // Three items: the first and third point at pictures under "img/", and the second at
        // "no-such-picture.png", whose load fails.
        List<BannerItem> items = new Gson().fromJson("[{\"bannerImage\":\"" + server + "img/first.png\",\"linkUrl\":\"meituanpayment://wallet/voucher\"},"
                + "{\"bannerImage\":\"" + server + "no-such-picture.png\",\"linkUrl\":\"meituanpayment://wallet/withdraw\"},"
                + "{\"bannerImage\":\"" + server + "img/third.png\",\"linkUrl\":\"meituanpayment://wallet/balance\"}]",
                new TypeToken<List<BannerItem>>() { }.getType());
        banner.removeAllViews();
        BannerCallbacks.showBanner(items, banner, Picasso.with(home), home);
        // The wait is for more than one page, since the failed second picture leaves two pages
        // rather than three.
        waitUntil(() -> banner.getChildCount() > 0 && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 1);
        // the second page shows the third banner's picture
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        // Page index 1 opens the balance link, not the second item's withdraw link, so each page
        // keeps its own item's link after a banner is skipped.
        assertEquals("meituanpayment://wallet/balance", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
