// Stand-in for the vehicle keyboard's key grid (com.parkingwang.vehiclekeyboard.view).
package com.parkingwang.vehiclekeyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parkingwang.vehiclekeyboard.core.KeyboardType;

public class KeyboardView extends LinearLayout {
    public static final String DELETE = "删除";
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD0D5DB);
        setClickable(true);
    }

    // 只有普通车牌键盘
    public void setKeyboardType(KeyboardType type) {
    }

    // 空号码给省份键，之后给字母数字键，末尾是删除键
    public void update(String number, OnClickListener keyListener) {
        removeAllViews();
        String keys = number.isEmpty() ? PROVINCES : CHARS;
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i <= keys.length(); i++) {
            if (i % 10 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(10);
                addView(row);
            }
            TextView key = new TextView(getContext());
            key.setText(i < keys.length() ? String.valueOf(keys.charAt(i)) : DELETE);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.BLACK);
            key.setBackgroundColor(Color.WHITE);
            key.setPadding(0, pad, 0, pad);
            key.setOnClickListener(keyListener);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, i < keys.length() ? 1 : 2);
            lp.setMargins(2, 2, 2, 2);
            row.addView(key, lp);
        }
    }
}
