// Stand-in for iFlytek's error codes (com.iflytek.cloud); only the one the app reads.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
