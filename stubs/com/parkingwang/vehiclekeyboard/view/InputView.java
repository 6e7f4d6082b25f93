// Stand-in for the vehicle keyboard's plate field (com.parkingwang.vehiclekeyboard.view): a text view holding the plate.
package com.parkingwang.vehiclekeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class InputView extends TextView {

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateNumber(String number) {
        setText(number);
    }
}
