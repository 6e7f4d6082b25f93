/*
 * An upload progress dialog. createDialog builds it centred, sizes it from the screen width and
 * stores it in a static field. Every setter then looks up its views in that stored instance and
 * returns it, whichever object the setter is called on. Progress can be shown as plain text or as
 * a percentage together with the custom progress bar.
 */
package com.example.xunchewei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.xunchewei.R;
import com.example.xunchewei.utils.Utils;
import com.example.xunchewei.view.CustomProgressBar;

public class UploadingDialog extends Dialog {
    private Context context = null;
    /**
     * Shared by all instances. Each createDialog call overwrites it, so the setters act on the
     * dialog created last.
     */
    private static UploadingDialog uploadingDialog;

    public UploadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Unlike the one-argument constructor, this one leaves the context field null. createDialog
     * uses this constructor.
     */
    public UploadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static UploadingDialog createDialog(Context context) {
        uploadingDialog = new UploadingDialog(context, R.style.DialogTheme);
        uploadingDialog.setContentView(R.layout.dialog_uploading);
        uploadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = uploadingDialog.getWindow()
                .getAttributes();
        // The width is 40 less than what Utils.getScreenW returns. The height wraps the content,
        // and the background is dimmed only lightly, at 0.2.
        lp.width = Utils.getScreenW(context) - 40;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.2f;
        uploadingDialog.getWindow().setAttributes(lp);
        return uploadingDialog;
    }

    /**
     * The title argument is not used. The call only returns the shared dialog.
     */
    public UploadingDialog setTitile(String strTitle) {

        return uploadingDialog;
    }

    public UploadingDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) uploadingDialog
                .findViewById(R.id.message_tv);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return uploadingDialog;
    }

    public UploadingDialog setMessage(int progress) {
        TextView tvMsg = (TextView) uploadingDialog
                .findViewById(R.id.message_tv);
        CustomProgressBar c_progressbar = (CustomProgressBar) uploadingDialog
                .findViewById(R.id.c_progressbar);

        // The bar is updated only when the message view exists. For progress 45, the text reads
        // "正在上传：45%".
        if (tvMsg != null) {
            c_progressbar.setProgress(progress);
            tvMsg.setText("正在上传：" + progress + "%");
        }
        return uploadingDialog;
    }
}
