// Stand-in for iFlytek's update checker (com.iflytek.autoupdate); always answers that no update is needed.
package com.iflytek.autoupdate;

import android.content.Context;

public class IFlytekUpdate {
    public static IFlytekUpdate getInstance(Context context) {
        return new IFlytekUpdate();
    }

    public void setDebugMode(boolean debug) {
    }

    public void setParameter(String key, String value) {
    }

    /** Code 0 (checked) with an UpdateInfo of type NoNeed. */
    public void forceUpdate(Context context, IFlytekUpdateListener listener) {
        listener.onResult(0, new UpdateInfo());
    }

    /** Never reached: no update is ever offered. */
    public void showUpdateInfo(Context context, UpdateInfo info) {
    }
}
