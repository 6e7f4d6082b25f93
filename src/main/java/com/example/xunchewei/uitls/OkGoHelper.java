package com.example.xunchewei.uitls;

import com.lzy.okgo.OkGo;

/**
 * OkGo 公共参数
 */
public class OkGoHelper {

    /**
     * 之后的每个 OkGo 请求都带上 userId；null 则不再发送
     */
    public static void setUserId(String userId) {
        OkGo.getInstance().getCommonParams().put("userId", userId);
    }
}
