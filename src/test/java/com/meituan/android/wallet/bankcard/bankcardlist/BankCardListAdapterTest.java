/*
 * Feeds the bank card list adapter a mixed list and inflates each row directly, without an
 * activity. The list is a header string, two card details parsed with Gson, and a
 * BankCardListHelper for the add row. The test checks the header text, each card's bank name and
 * tail number, and which of a card row's three dividers show depending on its place in the group.
 * The last card is inflated into the first card's recycled view, which shows that getView resets
 * every divider instead of keeping the visibility from the earlier position.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.library.R;
import com.meituan.android.wallet.bankcard.detail.BankCardDetail;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankCardListAdapterTest {

    /** A list result mixes a header, the cards and the add-card row; each card row shows bank and tail, and dividers mark the group ends. */
    @Test
    public void cardRowsAndGroupDividers() {
        // The application context is enough to inflate the rows, because no activity is needed.
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        BankCardDetail first = gson.fromJson("{\"bankName\":\"Bank A\",\"tailNo\":\"1234\"}", BankCardDetail.class);
        BankCardDetail second = gson.fromJson("{\"bankName\":\"Bank B\",\"tailNo\":\"9876\"}", BankCardDetail.class);
        BankCardListAdapter adapter = new BankCardListAdapter(app);
        // The adapter picks each row's layout from the item's type: String for the header,
        // BankCardDetail for a card, BankCardListHelper for the add row.
        adapter.setItems(Arrays.<Object>asList("My cards", first, second, new BankCardListHelper()));
        FrameLayout parent = new FrameLayout(app);

        assertEquals("My cards", ((TextView) adapter.getView(0, null, parent)).getText().toString());
        View firstRow = adapter.getView(1, null, parent);
        assertEquals("Bank A", ((TextView) firstRow.findViewById(R.id.name)).getText().toString());
        // The tail is the formatted wallet__card_tailno string, not the bare "1234".
        assertEquals(app.getString(R.string.wallet__card_tailno, "1234"),
                ((TextView) firstRow.findViewById(R.id.card_tail)).getText().toString());
        // first card after the header: a head divider and an inner divider, no foot divider
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.head_divider).getVisibility());
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, firstRow.findViewById(R.id.foot_divider).getVisibility());

        // last card before the add-card row closes the group (the recycled row is reset)
        View lastRow = adapter.getView(2, firstRow, parent);
        assertEquals("Bank B", ((TextView) lastRow.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, lastRow.findViewById(R.id.head_divider).getVisibility());
        assertEquals(View.GONE, lastRow.findViewById(R.id.divider).getVisibility());
        assertEquals(View.VISIBLE, lastRow.findViewById(R.id.foot_divider).getVisibility());
        // The add row reports a different view type from a card row, so ListView will not recycle
        // a card's view for it.
        assertNotEquals(adapter.getItemViewType(2), adapter.getItemViewType(3));
    }
}
