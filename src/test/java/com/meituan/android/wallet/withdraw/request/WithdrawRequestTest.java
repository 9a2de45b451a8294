package com.meituan.android.wallet.withdraw.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.request.AsyncRequest;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.wallet.WalletStandIn;
import com.sankuai.topstar.app.StandIns;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRequestTest {

    private static final class Answer implements RequestCallback {
        Object result;
        Exception error;
        boolean ended;

        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, Object result) {
            this.result = result;
        }

        @Override
        public void onFailure(int requestCode, Exception error) {
            this.error = error;
        }

        @Override
        public void onEnd(int requestCode) {
            ended = true;
        }
    }

    private static Answer send(AsyncRequest<?> request) throws InterruptedException {
        Answer answer = new Answer();
        request.enqueue(answer, 1);
        long end = System.currentTimeMillis() + 60000;
        while (!answer.ended && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("no answer", answer.ended);
        return answer;
    }

    @After
    public void stop() {
        StandIns.stopAll();
    }

    /** The withdraw screen's requests: the preview carries the balance, a refused withdraw arrives as the server's error, a good one lowers the balance. */
    @Test
    public void previewRefusalAndWithdrawThroughThePayServer() throws Exception {
        StandIns.startAndPointAppAtThem(RuntimeEnvironment.getApplication());
        WalletStandIn.reset();
        WalletStandIn.setBalance("100");

        assertEquals(100f, ((WithdrawPreview) send(new PreWithdrawRequest()).result).amount, 0f);

        Answer refused = send(new WithdrawRequest("100.01"));
        assertEquals("The amount is over your balance", ((ErrorResponseException) refused.error).getMessage());

        assertEquals(null, send(new WithdrawRequest("30")).error);
        assertEquals(0, new BigDecimal("70").compareTo(WalletStandIn.getBalance()));
        assertEquals(70f, ((WithdrawPreview) send(new PreWithdrawRequest()).result).amount, 0f);
    }
}
