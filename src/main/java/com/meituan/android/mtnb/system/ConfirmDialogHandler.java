/*
 * Shows a native confirm dialog for a bridge request and reports the user's choice back to
 * JavaScript. handleRequest picks a DialogHost: the current activity if it implements the
 * interface, otherwise the host set in the bridge config. It passes that host the request data and
 * two click listeners. The first listener calls confirmCallback with true and the second with
 * false, each with the host's target URL. confirmCallback rewrites the original response's data
 * and sends it through the bridge, so the reply reaches JavaScript only after a click.
 */
package com.meituan.android.mtnb.system;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmDialogHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect redirector;

    public ConfirmDialogHandler(MtnbBridge hp) {
        super(hp);
    }

    @Override
    protected final void handleRequest(final JsResponse jsResponse) {
        // Every method here first asks PatchProxy whether a redirector handles its id. If one
        // does, the local body is skipped and the dispatched call runs instead.
        if (redirector == null || !PatchProxy.isSupport(new Object[]{jsResponse}, this, redirector, false, 11482)) {
            // A response that is null or has a code other than 10 gets no dialog and no reply.
            if (jsResponse != null && jsResponse.code == 10) {
                // castIfAssignable gets the payload and the expected type, and its result goes to
                // the host with no null check.
                final ConfirmRequest requestData = castIfAssignable(jsResponse.data, ConfirmRequest.class);
                final Activity activity = this.handlerProvider.getActivity();
                // This branch covers both a missing activity and an activity that does not
                // implement DialogHost.
                if (activity == null || !(activity instanceof DialogHost)) {
                    // fall back to the dialog host configured on the bridge
                    MtnbBridge hp = this.handlerProvider;
                    DialogHost configuredHost;
                    // Looking up the configured host can itself be redirected under the bridge's
                    // own id, and the redirect supplies the DialogHost used.
                    if (MtnbBridge.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], hp, MtnbBridge.changeQuickRedirect, false, 11432)) {
                        configuredHost = (DialogHost) PatchProxy.accessDispatch(new Object[0], hp, MtnbBridge.changeQuickRedirect, false, 11432);
                    } else {
                        configuredHost = hp.getConfig().dialogHandler != null ? hp.getConfig().dialogHandler : null;
                    }
                    // With no configured host, no dialog is shown and JavaScript never receives a
                    // reply for this request.
                    if (configuredHost != null) {
                        // Copied into a final local so the anonymous listeners can capture it.
                        final DialogHost dialogHost = configuredHost;
                        dialogHost.showConfirmDialog(requestData,
                                new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect redirector;

                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (redirector == null || !PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11486)) {
                                            // getTargetUrl is read when the button is clicked, not
                                            // when the dialog opens, so the host's value at click
                                            // time is what gets sent.
                                            confirmCallback(true, dialogHost.getTargetUrl(), jsResponse);
                                        } else {
                                            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11486);
                                        }
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect redirector;

                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (redirector == null || !PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11498)) {
                                            confirmCallback(false, dialogHost.getTargetUrl(), jsResponse);
                                        } else {
                                            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11498);
                                        }
                                    }
                                }
                        );
                    }
                    // Returning here keeps the cast below from running on an activity that is not
                    // a DialogHost.
                    return;
                }
                final DialogHost dialogHost3 = (DialogHost) activity;
                dialogHost3.showConfirmDialog(requestData,
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect redirector;

                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (redirector == null || !PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11491)) {
                                    confirmCallback(true, dialogHost3.getTargetUrl(), jsResponse);
                                } else {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11491);
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect redirector;

                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (redirector == null || !PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11497)) {
                                    confirmCallback(false, dialogHost3.getTargetUrl(), jsResponse);
                                } else {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, redirector, false, 11497);
                                }
                            }
                        }
                );
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, redirector, false, 11482);
        }
    }

    /**
     * Builds the reply as code 0, message "ok" and data holding confirmed and target. It stores
     * this in jsResponse.data, replacing the request payload, then serializes the whole response
     * with buildJson. For example, a click on the second button with a null target sends confirmed
     * false and target null.
     */
    private void confirmCallback(boolean confirmed, String targetUrl, JsResponse jsResponse) {
        if (redirector == null || !PatchProxy.isSupport(new Object[]{new Boolean(confirmed), targetUrl, jsResponse}, this, redirector, false, 11483)) {
            ConfirmResponse confirmResponse = new ConfirmResponse();
            confirmResponse.code = 0;
            confirmResponse.message = "ok";
            ConfirmResult confirmResult = new ConfirmResult();
            confirmResult.confirmed = confirmed;
            confirmResult.target = targetUrl;
            confirmResponse.data = confirmResult;
            // The same response object is reused, so its other fields go back unchanged alongside
            // the new data.
            jsResponse.data = confirmResponse;
            this.handlerProvider.sendToJs(buildJson(jsResponse));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(confirmed), targetUrl, jsResponse}, this, redirector, false, 11483);
    }

    /**
     * Reply payload placed in jsResponse.data, with code always 0 and message always "ok" as set
     * by confirmCallback.
     */
    final class ConfirmResponse {
        int code;
        String message;
        ConfirmResult data;
    }

    /**
     * Nested result: target holds the host's URL, and confirmed is true for the first listener and
     * false for the second.
     */
    final class ConfirmResult {
        String target;
        boolean confirmed;
    }
}
