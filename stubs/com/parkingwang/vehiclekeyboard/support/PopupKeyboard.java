// Stand-in for the vehicle keyboard's popup (com.parkingwang.vehiclekeyboard.support): the key grid at the screen bottom.
package com.parkingwang.vehiclekeyboard.support;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.parkingwang.vehiclekeyboard.view.InputView;
import com.parkingwang.vehiclekeyboard.view.KeyboardView;

public class PopupKeyboard {
    private KeyboardView keyboardView;
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        keyboardView = new KeyboardView(context);
    }

    // 点车牌框弹出键盘，再点收起
    public void attach(final InputView inputView, final Activity activity) {
        controller = new KeyboardInputController(inputView, keyboardView);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShown()) {
                    dismiss(activity);
                    return;
                }
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                keyboardView.update(inputView.getText().toString(), controller);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        });
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public KeyboardInputController getController() {
        return controller;
    }

    public boolean isShown() {
        return keyboardView.getParent() != null;
    }

    public void dismiss(Activity activity) {
        ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
    }
}
