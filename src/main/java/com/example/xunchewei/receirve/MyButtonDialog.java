/*
 * Dialog built entirely in code. A vertical layout holds a centred title, padded content text and
 * a row of two equally wide buttons. Both buttons forward to one ClickListenerInterface set after
 * construction, and neither click dismisses the dialog, so the listener decides when to close it.
 * With no listener set, taps do nothing.
 */
package com.example.xunchewei.receirve;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题、内容加确定/取消两个按钮的对话框
 */
public class MyButtonDialog extends Dialog {
    private ClickListenerInterface clickListener;

    public interface ClickListenerInterface {
        void doOk();

        void doCancel();
    }

    public MyButtonDialog(Context context, String title, String content, String okText, String cancelText) {
        super(context);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels: at density 3.0 this is 48px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        // The single-argument setTextSize uses sp units.
        titleTv.setTextSize(18);
        titleTv.setGravity(Gravity.CENTER);
        TextView contentTv = new TextView(context);
        contentTv.setText(content);
        contentTv.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        Button okBtn = new Button(context);
        okBtn.setText(okText);
        Button cancelBtn = new Button(context);
        cancelBtn.setText(cancelText);
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleTv);
        root.addView(contentTv);
        root.addView(buttons);
        setContentView(root);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setClicklistener works whenever it is
                // called before the tap.
                if (clickListener != null) {
                    clickListener.doOk();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }
}
