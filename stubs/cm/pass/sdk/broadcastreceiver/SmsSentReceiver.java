/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): hears that the SDK's registration SMS was sent.
 */
package cm.pass.sdk.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SmsSentReceiver extends BroadcastReceiver {
    public SmsSentReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
