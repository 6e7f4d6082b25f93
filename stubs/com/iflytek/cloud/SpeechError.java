// Stand-in for iFlytek's speech error (com.iflytek.cloud); carries a code only.
package com.iflytek.cloud;

public class SpeechError {
    private final int code;

    SpeechError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
