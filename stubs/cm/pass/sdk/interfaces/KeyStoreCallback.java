/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the protect-key answer, as SdkManager calls it.
 */
package cm.pass.sdk.interfaces;

public interface KeyStoreCallback {
    void onResult(boolean success, String protectKey, String keyInfo);
}
