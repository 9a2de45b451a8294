/*
 * Checks in the background whether a newer payment plugin is offered, by overriding LoadTask
 * hooks. shouldRun requires an Activity, and onPrepare shows a progress dialog that is stored on
 * the shared AlipayPayer so onFinish can dismiss it. computeResult does the blocking network query
 * and returns updateUrl only when needUpdate is true, ignoring case; otherwise it returns null.
 * onSuccess starts a plugin download with that URL, and onError shows the failure.
 */
package com.meituan.android.cashier.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.meituan.android.cashier.base.LoadTask;

import org.json.JSONObject;

    public final class UpdateCheckTask extends LoadTask {
        final AlipayPayer payer;

        public UpdateCheckTask(AlipayPayer paramAlipayPayment) {
            super();
            this.payer = paramAlipayPayment;
        }

        @Override
        protected final void onSuccess(Object obj) {
            String downloadUrl;
            downloadUrl = (String) obj;
            // null means no update is needed or no reply arrived, so nothing is downloaded.
            if (downloadUrl == null) {
                return;
            }

            // The URL goes into the constructor slot named orderInfo, which AlipayPaymentTask
            // returns as its download URL.
            AlipayPaymentTask task = new AlipayPaymentTask(payer.activity, downloadUrl);
            task.downloadPlugin();
        }

        @Override
        protected final Object computeResult() throws Exception {
            String strUrl = "";
            AlipayInstallChecker checker = payer.checker;
            PackageInfo pluginPakcage = payer.checker.findAlipayPackage();
            JSONObject jsonUpdate = null;
            // without an installed plugin, ask for the update as version 1.0.0
            if (pluginPakcage == null) {
                jsonUpdate = checker.requestUpdateInfo("1.0.0");
            } else {
                jsonUpdate = checker.requestUpdateInfo(pluginPakcage.versionName);
            }
            // For example, a needUpdate value of "TRUE" counts as true. A reply without needUpdate
            // makes getString throw JSONException, which propagates out of computeResult instead
            // of producing null.
            if ((jsonUpdate != null) && (jsonUpdate.getString("needUpdate").equalsIgnoreCase("true"))) {
                strUrl = jsonUpdate.getString("updateUrl");
            } else {
                strUrl = null;
            }
            return strUrl;
        }

        @Override
        protected final boolean shouldRun() {
            // Without an Activity no dialog can be shown, so the check is skipped.
            return payer.activity != null;
        }

        @Override
        protected final void onPrepare() {
            payer.progressDialog = new ProgressDialog(payer.activity);
            payer.progressDialog.setMessage("正在检测....");
            payer.progressDialog.show();
        }

        @Override
        protected final void onError(Exception e) {
            // Shows the exception's message in a dialog whose only button dismisses it.
            new AlertDialog.Builder(payer.activity).setTitle("检测失败").setMessage(e.getMessage()).
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

        @Override
        protected final void onFinish() {
            // Guards against a dialog that was never created or is already dismissed.
            if (payer.progressDialog != null && payer.progressDialog.isShowing()) {
                payer.progressDialog.dismiss();
            }
        }

    }
