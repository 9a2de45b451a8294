/*
 * Runs one request against the remote service on a worker thread and posts the outcome to a
 * Handler. It blocks on the client's lock until onServiceConnected has stored remoteService. It
 * then registers the client's callback, makes the call, unregisters and unbinds, and finally sends
 * the result. The handler gets one message either way: the result string on success, or the
 * exception's text on any failure, always under the given what.
 */
package com.meituan.android.cashier.alipay;

import android.os.Handler;
import android.os.Message;

    public final class ServiceCallRunnable implements Runnable {
        final String request;
        final Handler handler;
        final int what;

        final AlipayServiceClient client;

        public ServiceCallRunnable(AlipayServiceClient client, String request, Handler handler, int what) {
            this.client = client;
            this.request = request;
            this.handler = handler;
            this.what = what;
        }


        @Override
        public final void run() {
            try {

                // The null check and the wait happen under the same lock that onServiceConnected
                // holds while it sets remoteService and notifies. A connection that arrives
                // between the check and the wait therefore cannot be missed.
                synchronized (client.lock) {
                    if (client.remoteService == null) {
                        client.lock.wait();
                    }
                }

                client.remoteService.a(client.remoteCallback);
                String result = client.remoteService.a(request);
                // Set to false before unbinding, whether or not unbinding succeeds.
                client.bound = false;
                // Failures to unregister or unbind are only logged, so the result is still
                // delivered.
                try {
                    client.remoteService.b(client.remoteCallback);
                    client.activity.unbindService(client.serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();

                Message msg = handler.obtainMessage();
                msg.what = what;
                // When the handler is AlipayPayer's, PayResult normally finds no resultStatus in
                // this text, so onFailure receives the default message.
                msg.obj = e.toString();
                handler.sendMessage(msg);
            }
        }
    }
