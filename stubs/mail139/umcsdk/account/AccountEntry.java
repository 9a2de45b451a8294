/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): an account stored by the SDK on the device.
 */
package mail139.umcsdk.account;

public class AccountEntry implements java.io.Serializable {
    public String authId;
    public String accountName;
    public String defaultFlag;
}
