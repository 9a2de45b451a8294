/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): runs a request task on its own thread.
 */
package cm.pass.sdk.utils;

import cm.pass.sdk.net.RequestTask;

public final class RequestRunnable implements Runnable {
    private final RequestTask task;

    public RequestRunnable(RequestExecutor executor, RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
