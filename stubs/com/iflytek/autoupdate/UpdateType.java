// Stand-in for iFlytek's update kinds (com.iflytek.autoupdate); only the one the app compares with.
package com.iflytek.autoupdate;

public enum UpdateType {
    NoNeed
}
