package com.example.xunchewei.listener;

import java.util.List;

/**
 * 权限申请回调
 */
public interface PermissionListener {

    // 用户接受权限
    void onGranted();

    // 用户拒接权限，并返回没有允许的权限
    void onDenied(List<String> deniedPermission);
}
