/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): holds the listener that the SDK's own login screen hands its result to (SdkManager.forwardToAuth).
 */
package cm.pass.sdk.auth;

import android.content.Context;

public final class AuthManager {
    private static AuthManager instance;
    public Listener authListener;

    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /** Called by SdkManager.forwardToAuth. */
    public interface Listener {
        void onResult(org.json.JSONObject result);
    }
}
