/*
 * Opens MTCRouteActivity with a meituanpayment launch URI. open first checks that the manifest
 * resolves the URI to that activity and then builds it with the same intent. Each test waits on
 * the stub pay server until the route starts an activity for result, then reads the target URI and
 * the "tradition_info" extra. The orders cover a 128.5 order, a 58 order that first makes one
 * flashpay request, and a trade the server never issued; the last one still routes, only without
 * OrderInfo.
 */
package com.meituan.android.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cashier route: opened by its URI, it asks the pay server how to pay the trade and hands the
 * order on to the traditional cashier's route; a small order first goes through flash pay, which
 * polls the bank and falls back to the cashier while unpaid; a trade the server does not know still
 * goes to the cashier, without order data.
 */
@RunWith(RobolectricTestRunner.class)
public class MTCRouteActivityTest {
    /**
     * The rule gives each test its own stub server; setUp keeps its reference and the application
     * context that open needs.
     */
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    private PayStubServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = pay.server;
    }

    @Test
    public void routeLoadsTheUnpaidOrderAndOpensTheTraditionalCashier() {
        // placeOrder returns the tradeNo and payToken that the launch URI carries; the server
        // decides the route's answers from them.
        PayStubServer.Order order = server.placeOrder(128.5, "Lakeside Hotel, 1 night");
        Activity route = open("meituanpayment://cashier/launch?trade_number=" + order.tradeNo + "&pay_token=" + order.payToken);

        // The route starts the cashier only after the server replies, so the test polls; peek
        // leaves the start recorded for the get on the next line.
        PayStandIns.waitFor(server, () -> shadowOf(route).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(route).getNextStartedActivityForResult().intent;
        assertEquals("meituanpayment", next.getData().getScheme());
        assertEquals("/tradition", next.getData().getPath());
        assertEquals(order.tradeNo, next.getData().getQueryParameter("trade_number"));
        // OrderInfo is handed over as a Serializable extra; its headInfo and totalAmount must
        // match the placed order.
        OrderInfo info = (OrderInfo) next.getSerializableExtra("tradition_info");
        assertNotNull(info);
        assertEquals("Lakeside Hotel, 1 night", info.headInfo);
        // The amount is a float, so 128.5 is compared within 0.001.
        assertEquals(128.5f, info.totalAmount, 0.001f);
        // Routing never pays: the order the server holds stays unpaid.
        assertEquals(false, order.paid);
    }

    @Test
    public void anUnknownTradeStillOpensTheCashierWithoutOrderData() {
        // "T0" and "nope" did not come from placeOrder, so the server knows neither the trade nor
        // the token.
        Activity route = open("meituanpayment://cashier/launch?trade_number=T0&pay_token=nope");
        PayStandIns.waitFor(server, () -> shadowOf(route).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(route).getNextStartedActivityForResult().intent;
        assertEquals("/tradition", next.getData().getPath());
        // Without server data, the cashier intent has no "tradition_info" extra, yet it still
        // targets /tradition.
        assertEquals(null, next.getSerializableExtra("tradition_info"));
    }

    @Test
    public void aSmallOrderTriesFlashPayAndFallsBackToTheCashierWhileUnpaid() {
        // Unlike the 128.5 order above, 58 leads the route to make exactly one flashpay request
        // before it falls back.
        PayStubServer.Order order = server.placeOrder(58, "Breakfast");
        Activity route = open("meituanpayment://cashier/launch?trade_number=" + order.tradeNo + "&pay_token=" + order.payToken);

        PayStandIns.waitFor(server, () -> shadowOf(route).peekNextStartedActivityForResult() != null);
        // One flashpay request, not a repeated one, is counted before the cashier start is seen.
        assertEquals(1, PayStandIns.count(server, "/cashier/flashpay"));
        Intent next = shadowOf(route).getNextStartedActivityForResult().intent;
        assertEquals("/tradition", next.getData().getPath());
        assertEquals(order.tradeNo, next.getData().getQueryParameter("trade_number"));
        assertEquals(false, order.paid);
    }

    private Activity open(String uri) {
        // setPackage keeps resolution inside this app, so only its own manifest filters can match
        // the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        // resolveActivity gives null when no filter matches; the asserts confirm that
        // MTCRouteActivity owns the URI before the same intent is used to build it.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest routes " + uri, target);
        assertEquals(MTCRouteActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(MTCRouteActivity.class, intent).setup().get();
    }
}
