/*
 * Robolectric tests of the pay code screen against a pay stub server that a JUnit rule provides
 * for each test. setUp launches the screen, waits until the server-issued digits appear, and keeps
 * them, with spaces removed, as the code. The tests then have the stub's cashier scan that code
 * and follow the started activities from order confirmation to the payer. They also switch to
 * another pay type from the type sheet and open the pay code settings from the menu.
 */
package com.meituan.android.barcodecashier.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcodemanager.BarcodePayManagerActivity;
import com.meituan.android.barcodecashier.orderconfim.OrderConfirmActivity;
import com.meituan.android.cashier.CashierStandIn;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay code screen shows the code the pay server issued (digits, 1D and 2D images) and gets a new
 * one for another pay type; when a shop scans it, a poll brings the unpaid order up for confirmation,
 * and confirming hands it to its pay type's payer. Its menu opens the pay code
 * settings, which show the server's switch.
 */
@RunWith(RobolectricTestRunner.class)
public class BarCodeActivityTest {
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();
    private PayStubServer server;
    private Application app;
    private BarCodeActivity screen;
    private String code;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = pay.server;
        screen = Robolectric.buildActivity(BarCodeActivity.class, new Intent(app, BarCodeActivity.class)).setup().get();
        TextView digits = (TextView) screen.findViewById(R.id.barcode_num);
        PayStandIns.waitFor(server, () -> digits.getText().length() > 0);
        // The shown digits are grouped with spaces; removing them gives the code a shop would
        // scan.
        code = digits.getText().toString().replace(" ", "");
    }

    @Test
    public void showsTheCodeAndHandsAScannedOrderToItsPayer() {
        // 18 digits once the spaces are removed.
        assertEquals(18, code.length());
        assertNotNull(((ImageView) screen.findViewById(R.id.barcode_1d)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.barcode_2d)).getDrawable());
        // The first pay type shown is the bank card.
        assertEquals("Bank card", ((TextView) screen.findViewById(R.id.type_name)).getText().toString());

        // Scanning creates an unpaid order of 36.5 for the named shop. The screen only learns of
        // it by polling, hence the wait.
        PayStubServer.Order order = CashierStandIn.scanPayCode(server, code, 36.5, "Lobby cafe");
        PayStandIns.waitFor(server, () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The order goes to the confirmation screen, which is started for a result.
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        OrderConfirmActivity orderScreen = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
        assertEquals("Lobby cafe", ((TextView) orderScreen.findViewById(R.id.order_subject)).getText().toString());
        orderScreen.findViewById(R.id.order_confirm).performClick();
        Intent pay = shadowOf(orderScreen).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Confirming only starts the payer; nothing has run it, so the order stays unpaid.
        assertFalse(order.paid);
    }

    @Test
    public void anotherPayTypeGetsANewCode() {
        screen.findViewById(R.id.type_change).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = (ListView) sheet.findViewById(ResourceIds.ViewIds.paytype_list);
        // Clicking list position 1 picks the second pay type in the sheet.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        PayStandIns.waitFor(server, () -> "Alipay web".contentEquals(((TextView) screen.findViewById(R.id.type_name)).getText()));
        String newCode = ((TextView) screen.findViewById(R.id.barcode_num)).getText().toString().replace(" ", "");
        // A new pay type gets a new code from the server.
        assertFalse(code.equals(newCode));
    }

    @Test
    public void theMenuOpensThePayCodeSettings() {
        screen.findViewById(R.id.barcode_overview).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // barcode__manager is the menu entry that opens the settings screen.
        menu.findViewById(R.id.barcode__manager).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BarcodePayManagerActivity.class.getName(), next.getComponent().getClassName());

        BarcodePayManagerActivity settings = Robolectric.buildActivity(BarcodePayManagerActivity.class, next).setup().get();
        TextView value = (TextView) settings.findViewById(R.id.barcode_wxnopass_tips);
        // The value is filled in from the server after the screen loads, hence the wait for "Off".
        PayStandIns.waitFor(server, () -> "Off".contentEquals(value.getText()));
        assertEquals("WeChat no-password pay", ((TextView) settings.findViewById(R.id.barcode_wxnopass_title)).getText().toString());
    }
}
