/*
 * Reusable progress dialog: showProgress sets the message and shows the dialog if it is hidden,
 * and cancelProgress dismisses it.
 */
package com.example.xunchewei.uitls;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的等待框
 */
public class ProgressView {
    private final ProgressDialog dialog;

    public ProgressView(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showProgress(String msg) {
        dialog.setMessage(msg);
        // Repeated calls only change the text and do not show the dialog a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void cancelProgress() {
        dialog.dismiss();
    }
}
