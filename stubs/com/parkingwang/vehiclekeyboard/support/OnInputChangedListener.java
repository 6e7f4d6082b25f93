// Stand-in for the vehicle keyboard's input listener (com.parkingwang.vehiclekeyboard.support).
package com.parkingwang.vehiclekeyboard.support;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
