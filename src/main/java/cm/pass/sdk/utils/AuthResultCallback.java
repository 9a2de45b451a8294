/*
 * Adapts the two-string AuthCallback result for an AuthResultListener by wrapping resultCode and
 * secureAuthId with AuthResult.create and passing the object on.
 */
package cm.pass.sdk.utils;

import cm.pass.sdk.auth.AuthResult;
import cm.pass.sdk.auth.AuthResultListener;
import cm.pass.sdk.interfaces.AuthCallback;

public final class AuthResultCallback implements AuthCallback {
  final AuthResultListener listener;
  final SdkManager manager;

  public AuthResultCallback(SdkManager manager, AuthResultListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public final void onResult(String resultCode, String secureAuthId) {
    this.listener.onResult(AuthResult.create(resultCode, secureAuthId));
  }
}
