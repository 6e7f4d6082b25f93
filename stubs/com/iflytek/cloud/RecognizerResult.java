// Stand-in for iFlytek's recognition result (com.iflytek.cloud); holds the result JSON.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
