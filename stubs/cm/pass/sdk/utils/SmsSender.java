/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): sends the SDK's registration SMS; there is no carrier to send it to, so it sends nothing.
 */
package cm.pass.sdk.utils;

import android.content.Context;

public final class SmsSender {
    public static SmsSender instance;

    public SmsSender(Context context) {
    }

    public void send() {
    }
}
