/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the answer of an auth request, as AuthResultCallback implements it.
 */
package cm.pass.sdk.interfaces;

public interface AuthCallback {
    void onResult(String resultCode, String secureAuthId);
}
