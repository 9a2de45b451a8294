/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): a request to the carrier's servers; there is no carrier here, so every request fails.
 */
package lib.http.core.request;

public abstract class BaseRequest {
    private final Handler handler;

    protected BaseRequest(Handler handler) {
        this.handler = handler;
    }

    /** Tells the request's handler that the carrier could not be reached. */
    public final void fail(String resultCode, String resultDesc) {
        handler.onFailure(resultCode, resultDesc);
    }

    /** Hands a request's answer on. */
    public interface Handler {
        void onFailure(String resultCode, String resultDesc);
    }
}
