// Stand-in for iFlytek's update description (com.iflytek.autoupdate); always "no update needed".
package com.iflytek.autoupdate;

public class UpdateInfo {
    public UpdateType getUpdateType() {
        return UpdateType.NoNeed;
    }
}
