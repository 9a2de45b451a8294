/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): runs one request (off the main thread, see SdkManager.doRequest).
 */
package cm.pass.sdk.net;

import lib.http.core.request.BaseRequest;

public final class RequestTask {
    public final BaseRequest request;

    public RequestTask(BaseRequest request) {
        this.request = request;
    }

    public void run() {
        request.fail("102101", "no carrier network");
    }
}
