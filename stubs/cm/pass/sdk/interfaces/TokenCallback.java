/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the capability answer, as OAuthActivity implements it.
 */
package cm.pass.sdk.interfaces;

public interface TokenCallback {
    void onTokenResult(String accessCode, String capabilityData, boolean success);
}
