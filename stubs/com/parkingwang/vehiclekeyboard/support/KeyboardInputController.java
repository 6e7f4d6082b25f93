// Stand-in for the vehicle keyboard's input controller (com.parkingwang.vehiclekeyboard.support).
package com.parkingwang.vehiclekeyboard.support;

import android.view.View;
import android.widget.TextView;

import com.parkingwang.vehiclekeyboard.view.InputView;
import com.parkingwang.vehiclekeyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController implements View.OnClickListener {
    private InputView inputView;
    private KeyboardView keyboardView;
    private List<OnInputChangedListener> listeners = new ArrayList<>();

    KeyboardInputController(InputView inputView, KeyboardView keyboardView) {
        this.inputView = inputView;
        this.keyboardView = keyboardView;
    }

    public void addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
    }

    // 7 位普通车牌、8 位新能源车牌；输满 7 位或 8 位时算输入完整
    @Override
    public void onClick(View key) {
        String number = inputView.getText().toString();
        String text = ((TextView) key).getText().toString();
        boolean delete = KeyboardView.DELETE.equals(text);
        if (delete ? number.isEmpty() : number.length() >= 8) {
            return;
        }
        number = delete ? number.substring(0, number.length() - 1) : number + text;
        inputView.updateNumber(number);
        keyboardView.update(number, this);
        boolean completed = number.length() >= 7;
        for (OnInputChangedListener listener : listeners) {
            listener.onChanged(number, completed);
            if (completed && !delete) {
                listener.onCompleted(number, true);
            }
        }
    }
}
