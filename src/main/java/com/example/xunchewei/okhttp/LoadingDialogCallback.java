/*
 * OkGo string callback base that shows a progress dialog in onStart and dismisses it in onFinish,
 * so the dialog covers the whole request. Touching outside does not close it. Subclasses still
 * supply the response handling.
 */
package com.example.xunchewei.okhttp;

import android.app.Activity;
import android.app.ProgressDialog;

import com.example.xunchewei.utils.Constants;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * 请求开始到结束期间显示加载对话框
 */
public abstract class LoadingDialogCallback extends StringCallback {
    private final Activity activity;
    private final String text;
    private ProgressDialog dialog;

    public LoadingDialogCallback(Activity activity) {
        this(activity, Constants.LOADING_TXT);
    }

    public LoadingDialogCallback(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // A finishing activity can no longer show a window, so no dialog is created and the field
        // stays null.
        if (!activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(text);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        // The null check covers requests started while the activity was already finishing; the
        // destroyed check avoids dismissing on a window that is already gone.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
