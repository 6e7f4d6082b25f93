/*
 * Broadcast receiver that recomputes connectivity on every intent it receives and overwrites the
 * global flag, without looking at the intent's action.
 */
package com.example.xunchewei.receirve;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.NetUtils;

/**
 * 网络变化时更新 Global.IS_NETWORK_CONTECT
 */
public class NetBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Global.IS_NETWORK_CONTECT = NetUtils.isHasNet(context);
    }
}
