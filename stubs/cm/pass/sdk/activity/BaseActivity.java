/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the base of the SDK's screens.
 */
package cm.pass.sdk.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
