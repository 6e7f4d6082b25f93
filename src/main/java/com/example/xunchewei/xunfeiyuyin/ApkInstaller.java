/*
 * Takes a Context and keeps nothing, so the class has no state.
 */
package com.example.xunchewei.xunfeiyuyin;

import android.content.Context;

/**
 * 语音组件安装助手。语音合成与识别由系统服务提供，无需另装组件，调用方只创建它。
 */
public class ApkInstaller {

    public ApkInstaller(Context context) {
    }
}
