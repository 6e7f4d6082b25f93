// Stand-in for iFlytek's dictation dialog (com.iflytek.cloud.ui); the app only declares a field of it.
package com.iflytek.cloud.ui;

public class RecognizerDialog {
}
