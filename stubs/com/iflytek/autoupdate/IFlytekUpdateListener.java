// Stand-in for iFlytek's update-check callback (com.iflytek.autoupdate).
package com.iflytek.autoupdate;

public interface IFlytekUpdateListener {
    void onResult(int errorcode, UpdateInfo result);
}
