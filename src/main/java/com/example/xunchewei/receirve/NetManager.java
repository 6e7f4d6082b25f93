/*
 * Wraps a context to answer connectivity questions: whether any network is up comes from NetUtils,
 * and the Wi-Fi check adds a test of the active network's type.
 */
package com.example.xunchewei.receirve;

import android.content.Context;
import android.net.ConnectivityManager;

import com.example.xunchewei.utils.NetUtils;

/**
 * 网络状态查询
 */
public class NetManager {
    private final Context context;

    public NetManager(Context context) {
        this.context = context;
    }

    // WiFi 已连接
    public boolean isOpenWifi() {
        // Short-circuit: the network type is queried only after isOpenNetwork reports a
        // connection.
        return isOpenNetwork() && ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    // 有可用网络（任意类型）
    public boolean isOpenNetwork() {
        return NetUtils.isHasNet(context);
    }
}
