/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): an account as the SDK's account list shows it.
 */
package cm.pass.sdk.account;

public class AccountInfo {
    public String authId;
    public String accountName;
    public String defaultFlag;
}
