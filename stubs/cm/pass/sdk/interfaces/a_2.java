/*
 * Stand-in for the UMC SDK's status listener interface (closed SDK), under the name passport calls:
 * whether one-tap login is available, and its status code ("1" when it is).
 */
package cm.pass.sdk.interfaces;

public interface a_2 {
    void a(boolean available, String status);
}
