/*
 * Binds WithdrawRecordAdapter rows outside any activity. Records are parsed from JSON with Gson
 * and handed to setItems, and each row is built with getView on a bare FrameLayout. The first row
 * is passed back as convertView for the later positions, which checks that the adapter sets the
 * status colour on every bind instead of keeping the previous one.
 */
package com.meituan.android.wallet.withdrawlist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.library.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordAdapterTest {

    /** Rows show the record's texts; status codes 0x10 and 0x20 are drawn in the failed colour, any other in black3. */
    @Test
    public void rowsShowTextsAndColourFailedStatuses() {
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        WithdrawRecord processing = gson.fromJson("{\"statusCode\":0,\"statusText\":\"Processing\",\"type\":\"Withdraw\","
                + "\"income\":\"¥12.50\",\"time\":\"today\",\"objId\":1000}", WithdrawRecord.class);
        // statusCode 16 is 0x10 and 32 is 0x20. These two records carry no other fields, so the
        // missing ones keep Gson's defaults.
        WithdrawRecord refused = gson.fromJson("{\"statusCode\":16,\"statusText\":\"Failed\"}", WithdrawRecord.class);
        WithdrawRecord returned = gson.fromJson("{\"statusCode\":32,\"statusText\":\"Returned\"}", WithdrawRecord.class);
        WithdrawRecordAdapter adapter = new WithdrawRecordAdapter(app);
        adapter.setItems(Arrays.asList(processing, refused, returned));
        FrameLayout parent = new FrameLayout(app);

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("Withdraw", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("¥12.50", ((TextView) row.findViewById(R.id.income)).getText().toString());
        assertEquals("today", ((TextView) row.findViewById(R.id.time)).getText().toString());
        TextView status = row.findViewById(R.id.status);
        // Status code 0 is neither of the two failed codes, so the status is drawn in black3. The
        // colour is resolved through getColor so that actual colour values are compared.
        assertEquals(app.getResources().getColor(R.color.black3), status.getCurrentTextColor());

        int failed = app.getResources().getColor(R.color.wallet__withdraw_status_failed);
        // the recycled row is recoloured for each record
        assertEquals(failed, ((TextView) adapter.getView(1, row, parent).findViewById(R.id.status)).getCurrentTextColor());
        assertEquals(failed, ((TextView) adapter.getView(2, row, parent).findViewById(R.id.status)).getCurrentTextColor());
        // After position 2 was bound into it, the recycled row shows the last record's status
        // text.
        assertEquals("Returned", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }
}
